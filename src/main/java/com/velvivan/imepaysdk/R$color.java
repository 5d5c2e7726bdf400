package com.velvivan.imepaysdk;

/**
 * Generated color resource IDs, assigned by the build.
 */
public final class R$color {
  /**
   * Primary color for IMEPay UI
   */
  public static final int ime_paycolorPrimary = 2131099835;

  /**
   * Primary Dark color for IMEPay UI
   */
  public static final int ime_paycolorPrimaryDark = 2131099836;
}
