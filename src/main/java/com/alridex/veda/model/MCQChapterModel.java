/*
 * A getter-only holder with snake_case field names. Every value, including the percentage, the
 * submitted flag and the review flag, is held as a String. Callers compare or parse the text
 * themselves, and any field can be null.
 */
package com.alridex.veda.model;

/** One MCQ chapter/exam as the server sends it. */
public class MCQChapterModel {
    private String subject_name, exam_detail_title, start_date, end_date, name, percent_obtained, is_submitted,
            can_review;

    public String getSubject_name() {
        return subject_name;
    }

    public String getExam_detail_title() {
        return exam_detail_title;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getName() {
        return name;
    }

    public String getPercent_obtained() {
        return percent_obtained;
    }

    public String getIs_submitted() {
        return is_submitted;
    }

    public String getCan_review() {
        return can_review;
    }
}
