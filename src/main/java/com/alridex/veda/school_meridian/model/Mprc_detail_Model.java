/*
 * Carries one entry's subject, GPA, comments, path and chapter list, set one by one through
 * setters and never parsed or checked. Being Serializable, it also writes out the chapter list
 * when serialized.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;
import java.util.List;

public class Mprc_detail_Model implements Serializable {
    private String subject;
    private String gpa;
    private String comments;
    private String path;
    private List<ChapterModel> chapterModelList;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setGpa(String gpa) {
        this.gpa = gpa;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChapterModelList(List<ChapterModel> chapterModelList) {
        this.chapterModelList = chapterModelList;
    }
}
