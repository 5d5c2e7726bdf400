package com.velvivan.imepaysdk;

/**
 * Generated layout resource IDs for the IME Pay screens, assigned by the build.
 */
public final class R$layout {
  public static final int activity_ime_pay = 2131558491;

  public static final int dialog_imeprogressbar = 2131558637;

  /**
   * Confirmation Fragment
   * 
   */
  public static final int fragment_confirmation = 2131558690;

  /**
   * Fragment allowing user to enter mobile number.
   * 
   */
  public static final int fragment_msisdn_prompt = 2131558727;

  public static final int fragment_otp_validation = 2131558732;

  public static final int fragment_splash = 2131558744;

  public static final int fragment_tryagain = 2131558747;
}
