/*
 * Shows amounts on the account screens: a currency label from string resources, and numbers
 * regrouped in US style.
 */
package com.alridex.veda.Account;

import android.content.Context;

import com.alridex.noble.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** How the account screens show money. */
public class AccountHelper {
    public String getCurrencyUnit(Context context) {
        return context.getString(R.string.currency_unit_account);
    }

    /** "1500" and "1500.0" give "1,500"; "1234.5" gives "1,234.5". */
    public String formatAmount(String value) {
        // Locale.US keeps comma grouping and a dot whatever the device locale, and text that is
        // not a number throws NumberFormatException.
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(value));
    }
}
