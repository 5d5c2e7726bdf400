package com.alridex.veda.Constants;

public class AppConstants {
    /** The school's id on the backend, sent with every request. */
    public static final String appId = "1";
}
