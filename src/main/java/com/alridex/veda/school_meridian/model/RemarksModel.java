/*
 * Pairs a title with its remarks text, so that MprcTerminalModel's remarks list can be serialized
 * along with it.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;

public class RemarksModel implements Serializable {
    private String title;
    private String remarks;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
