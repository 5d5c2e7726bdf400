/*
 * Serializable per-subject row with setters only: sn, subject, three mprc values, final grade, gp
 * and pats, all strings. Any field type added later must also be serializable, or serializing the
 * object fails.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;

public class MprcTerminalDetailModel implements Serializable {
    private String sn;
    private String subject;
    private String mprc1;
    private String mprc2;
    private String mprc3;
    private String finalGrade;
    private String gp;
    private String pats;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setMprc1(String mprc1) {
        this.mprc1 = mprc1;
    }

    public void setMprc2(String mprc2) {
        this.mprc2 = mprc2;
    }

    public void setMprc3(String mprc3) {
        this.mprc3 = mprc3;
    }

    public void setFinalGrade(String finalGrade) {
        this.finalGrade = finalGrade;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    public void setPats(String pats) {
        this.pats = pats;
    }
}
