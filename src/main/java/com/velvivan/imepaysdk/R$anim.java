package com.velvivan.imepaysdk;

/**
 * Generated resource IDs; the values are assigned by the build, so do not edit them by hand.
 */
public final class R$anim {
  public static final int enter_from_right = 2130771998;

  public static final int exit_to_left = 2130771999;
}
