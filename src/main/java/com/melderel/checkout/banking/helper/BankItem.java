package com.melderel.checkout.banking.helper;

/** One bank of the checkout SDK's banking list. */
public class BankItem {
}
