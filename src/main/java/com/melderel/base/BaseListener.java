package com.melderel.base;

/** The checkout SDK's listener base type: the listener contracts extend it. */
public interface BaseListener {
}
