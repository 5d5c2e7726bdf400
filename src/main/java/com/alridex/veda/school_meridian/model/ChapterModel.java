/*
 * Serializable pair of chapter and marks strings; with setters only, nothing here reads them back.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;

public class ChapterModel implements Serializable {
    private String chapter;
    private String marks;

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }
}
