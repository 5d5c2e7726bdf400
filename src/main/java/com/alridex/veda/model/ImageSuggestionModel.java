package com.alridex.veda.model;

/** An image attached to a complaint, with its caption. */
public class ImageSuggestionModel {
    private String file, caption;

    public String getFile() {
        return file;
    }

    public String getCaption() {
        return caption;
    }
}
