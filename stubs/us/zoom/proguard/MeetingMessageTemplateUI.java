// Stand-in for the video-meeting engine's message template UI of the meeting instance (one instance).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ZoomMessageTemplateUI;

public class MeetingMessageTemplateUI extends ZoomMessageTemplateUI {
    private static final MeetingMessageTemplateUI INSTANCE = new MeetingMessageTemplateUI();

    public static MeetingMessageTemplateUI getInstance() {
        return INSTANCE;
    }
}
