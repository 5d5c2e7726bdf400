package com.alridex.veda.model;

import java.util.List;

/** One page of the notification reply: its items and the URL of the next page ("" on the last). */
public class NotificationModelV2 {
    private List<Object> data;
    private String next_page_url;

    public List<Object> getData() {
        return data;
    }

    public String getNext_page_url() {
        return next_page_url;
    }
}
