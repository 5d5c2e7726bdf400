/*
 * Declares no members; implementing it means implementing BaseListener alone.
 */
package com.melderel.checkout.dialog;

import com.melderel.base.BaseListener;

public interface DialogListener extends BaseListener {
}
