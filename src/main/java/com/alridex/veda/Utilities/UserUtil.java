package com.alridex.veda.Utilities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.activities.LogIn;

public class UserUtil {
    /** The server no longer accepts this login: the user is logged out and sent to LogIn. */
    public void removeUnauthorizedLogin(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().remove("loggedIn" + prefs.getString("userName", "")).apply();
        activity.startActivity(new Intent(activity, LogIn.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
