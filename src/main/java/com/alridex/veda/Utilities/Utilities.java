/*
 * Wraps three app-wide jobs: a connectivity check through the context given to the constructor,
 * date text turned into display patterns, and toasts that CustomToast shows on the application
 * context so that no activity is needed. Every date method, static or not, goes through the
 * private format helper, so a change there changes every date the screens show.
 */
package com.alridex.veda.Utilities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.alridex.veda.helper.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Connectivity, the server's yyyy-MM-dd dates as the screens show them, and the app's toasts. */
public class Utilities {
    private final Context context;

    public Utilities(Context context) {
        this.context = context;
    }

    public boolean hasInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and that case becomes "not connected" here instead of
        // throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "2024-03-05" gives "2024". */
    public String getYear(String date) {
        return format(date, "yyyy");
    }

    /** "2024-03-05" gives "05 Mar". */
    public String getDayAndMonth2(String date) {
        return format(date, "dd MMM");
    }

    /** "2024-03-05" gives "05 Mar, 2024". */
    public String getDate(String date) {
        return format(date, "dd MMM, yyyy");
    }

    /** "2024-03-05" gives "05 Mar". */
    public static String formatToClientDateDayAndMonth(String date) {
        return format(date, "dd MMM");
    }

    /** A date that is not yyyy-MM-dd is shown as it came. */
    private static String format(String date, String pattern) {
        // Null or empty input gives "" instead of being echoed back like other text that will not
        // parse.
        if (date == null || date.isEmpty()) return "";
        try {
            // Fresh formatters per call mean no SimpleDateFormat is shared between threads; the
            // default locale makes month names follow the device language. DateFormat.parse need
            // not use the whole string, so "2024-03-05 10:00" still gives "05 Mar".
            return new SimpleDateFormat(pattern, Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static boolean isActivityFinishing(Activity activity) {
        // A null activity counts as finishing, so one check covers both cases.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static class CustomToast {
        public static final int SUCCESS = 1;
        public static final int WARNING = 2;

        public static void show(String text, int kind) {
            // WARNING shows a long toast, and SUCCESS or any other int shows a short one.
            Toast.makeText(MyApplication.getInstance(), text, kind == WARNING ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }

        public static void networkErrorToast() {
            show("Network error. Please try again.", WARNING);
        }

        public static void parsingErrorToast() {
            show("Could not read the server's reply.", WARNING);
        }

        public static void noInternetConnectionToast() {
            show("No Internet Connection", WARNING);
        }

        public static void somethingWentWrongToast() {
            show("Something went wrong. Please try again.", WARNING);
        }
    }
}
