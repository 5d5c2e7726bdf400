package com.melderel.checkout.banking.helper;

/** The banking data that the checkout SDK's banking screen and session hand on. */
public class BankingData {
}
