package com.alridex.veda.helper;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import us.zoom.libtools.ZmBaseApplication;

/** The app's Application: a handle on the app context and its default shared preferences. */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ZmBaseApplication.setAppContext(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getSharedPreference() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }
}
