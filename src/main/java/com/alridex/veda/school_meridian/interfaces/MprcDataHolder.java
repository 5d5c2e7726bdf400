/*
 * Receives the raw reply string, or the fallback false status.
 */
package com.alridex.veda.school_meridian.interfaces;

public interface MprcDataHolder {
    void setMprcDataHolder(String response);
}
