/*
 * Holds a complaint's text fields, author, date, image and attached images. There are getters
 * only, so nothing in this class sets them.
 */
package com.alridex.veda.model;

import java.util.List;

/** A complaint that opens a reply thread. */
public class Complaint {
    private String title, description, name, date, image;
    /**
     * Null when it has never been set.
     */
    private List<ImageSuggestionModel> imageSuggestionModelList;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public List<ImageSuggestionModel> getImageSuggestionModelList() {
        return imageSuggestionModelList;
    }
}
