/*
 * Serializable report-card entry with setters only: a heading string, a type string and its detail
 * rows. The list is stored as the same reference that was passed in.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;
import java.util.List;

public class MPRC_Model implements Serializable {
    private String mprc;
    private String type;
    private List<Mprc_detail_Model> mprc_detailListModels;

    public void setMprc(String mprc) {
        this.mprc = mprc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMprc_detailListModels(List<Mprc_detail_Model> mprc_detailListModels) {
        this.mprc_detailListModels = mprc_detailListModels;
    }
}
