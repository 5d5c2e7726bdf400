/*
 * A mutable notification record filled through setters. id has a setter but no getter, so it can
 * be stored but not read back through this class. canAttend is plain text like the other fields.
 */
package com.alridex.veda.model;

public class Notification {
    /**
     * teacher_name is snake_case while the others are camelCase; its getter and setter follow that
     * spelling.
     */
    private String id, header, message, imagePath, imageThumbPath, canAttend, teacher_name, date;

    public void setId(String id) {
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageThumbPath() {
        return imageThumbPath;
    }

    public void setImageThumbPath(String imageThumbPath) {
        this.imageThumbPath = imageThumbPath;
    }

    public String getCanAttend() {
        return canAttend;
    }

    public void setCanAttend(String canAttend) {
        this.canAttend = canAttend;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
