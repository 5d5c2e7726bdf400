// Stand-in for the video-meeting engine's embedded file integration UI callback of the meeting
// instance (one instance, reached through its Companion).
package com.belrozo.videobox.ptapp;

public class MeetingEmbeddedFileIntegrationUICallback extends EmbeddedFileIntegrationUICallback {
    public static final Companion Companion = new Companion();
    private static final MeetingEmbeddedFileIntegrationUICallback INSTANCE = new MeetingEmbeddedFileIntegrationUICallback();

    public static final class Companion {
        public MeetingEmbeddedFileIntegrationUICallback getInstance() {
            return INSTANCE;
        }
    }
}
