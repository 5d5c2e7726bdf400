/*
 * Adds no members of its own; implementers need only satisfy BaseListener.
 */
package com.melderel.checkout.banking;

import com.melderel.base.BaseListener;

public interface BankingListener extends BaseListener {
}
