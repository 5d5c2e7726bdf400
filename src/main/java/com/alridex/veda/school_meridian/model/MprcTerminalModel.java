/*
 * Holds one terminal report's type, title, GPA, average grade, remarks list and detail list, each
 * filled through its own setter with no checks. Because it is Serializable, writing it out also
 * writes both lists, so every element in them, and the list objects themselves, must be
 * serializable too.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;
import java.util.List;

public class MprcTerminalModel implements Serializable {
    private String mprcType;
    private String mprcTitle;
    /**
     * gpa and averageGrade are kept as text, so no number format or range is enforced here.
     */
    private String gpa;
    private String averageGrade;
    private List<RemarksModel> remarksModelList;
    private List<MprcTerminalDetailModel> mprcTerminalDetailModelList;

    public void setMprcType(String mprcType) {
        this.mprcType = mprcType;
    }

    public void setMprcTitle(String mprcTitle) {
        this.mprcTitle = mprcTitle;
    }

    public void setGpa(String gpa) {
        this.gpa = gpa;
    }

    public void setAverageGrade(String averageGrade) {
        this.averageGrade = averageGrade;
    }

    public void setRemarksModelList(List<RemarksModel> remarksModelList) {
        this.remarksModelList = remarksModelList;
    }

    public void setMprcTerminalDetailModelList(List<MprcTerminalDetailModel> mprcTerminalDetailModelList) {
        this.mprcTerminalDetailModelList = mprcTerminalDetailModelList;
    }
}
