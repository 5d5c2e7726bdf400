// Stand-in for the video-meeting engine's conference instance UI of the meeting instance (one instance).
package us.zoom.proguard;

public class MeetingConfInstanceUI extends BaseConfInstanceUI {
    private static final MeetingConfInstanceUI INSTANCE = new MeetingConfInstanceUI();

    public static MeetingConfInstanceUI getInstance() {
        return INSTANCE;
    }
}
