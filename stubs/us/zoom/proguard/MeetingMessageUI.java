// Stand-in for the video-meeting engine's message UI of the meeting instance (one instance).
package us.zoom.proguard;

public class MeetingMessageUI extends BaseMessageUI {
    private static final MeetingMessageUI INSTANCE = new MeetingMessageUI();

    public static MeetingMessageUI getInstance() {
        return INSTANCE;
    }
}
