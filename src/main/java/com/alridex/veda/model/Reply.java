/*
 * Reply model with getters only; author, message and date are null unless filled from outside.
 */
package com.alridex.veda.model;

/** One reply in a complaint thread. */
public class Reply {
    private String replyBy, replyMessage, replyAddedDate;

    public String getReplyBy() {
        return replyBy;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public String getReplyAddedDate() {
        return replyAddedDate;
    }
}
