package com.velvivan.imepaysdk;

public final class R {
  /**
   * Generated resource IDs; the values are assigned by the build, so do not edit them by hand.
   */
  public static final class anim {
    public static final int enter_from_right = 2130771998;

    public static final int exit_to_left = 2130771999;
  }

  /**
   * Generated color resource IDs, assigned by the build.
   */
  public static final class color {
    /**
     * Primary color for IMEPay UI
     */
    public static final int ime_paycolorPrimary = 2131099835;

    /**
     * Primary Dark color for IMEPay UI
     */
    public static final int ime_paycolorPrimaryDark = 2131099836;
  }

  /**
   * Generated view IDs for the IME Pay layouts; they are assigned by the build and must match the
   * layout files.
   */
  public static final class id {
    public static final int activity_sajilo_pay_viewcontainer = 2131361931;

    public static final int fragmentConfirmation_btnCancel = 2131363641;

    public static final int fragmentConfirmation_btnSubmit = 2131363642;

    /**
     * PIN of the wallet.
     * 
     */
    public static final int fragmentConfirmation_edTxtWalletPin = 2131363643;

    /**
     * Payment amount
     * 
     */
    public static final int fragmentConfirmation_txtAmount = 2131363645;

    /**
     * Merchant Name
     * 
     */
    public static final int fragmentConfirmation_txtMerchantName = 2131363646;

    /**
     * Customer's mobile no.
     * 
     */
    public static final int fragmentConfirmation_txtMobile = 2131363647;

    public static final int fragmentMsisdnPrompt_btnSubmit = 2131363651;

    public static final int fragmentMsisdnPrompt_edTxtMsisdn = 2131363652;

    /**
     * OTP entry.
     * 
     */
    public static final int fragmentOTP_edTxtOtp = 2131363653;

    public static final int fragmentOTP_submitBtn = 2131363654;

    public static final int fragmentSplash_imgViewLogo = 2131363655;

    public static final int fragmentSplash_prgBarLoading = 2131363656;

    public static final int fragmentSplash_prgView = 2131363657;

    public static final int fragmentTryAgain_btnTryAgain = 2131363659;

    public static final int fragmentTryAgain_txtMessage = 2131363660;

    public static final int imageView = 2131363953;

    public static final int imePayProgressDialog = 2131363964;

    public static final int imeProgressDialogTextView = 2131363965;

    public static final int resultFragmentCancelTxtView = 2131366130;

    public static final int rlCashbackLayout = 2131366167;

    public static final int tv_cashback = 2131367077;
  }

  /**
   * Generated layout resource IDs for the IME Pay screens, assigned by the build.
   */
  public static final class layout {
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
}
