/*
 * Extends BaseListener without adding members, so it only names that contract.
 */
package com.melderel.checkout.banking.session;

import com.melderel.base.BaseListener;

public interface SessionListener extends BaseListener {
}
