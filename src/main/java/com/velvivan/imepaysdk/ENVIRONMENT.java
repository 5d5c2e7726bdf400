package com.velvivan.imepaysdk;

/**
 * The platform that IMEPayment points UrlConfig at.
 */
public enum ENVIRONMENT {
    TEST, LIVE
}
