// Stand-in for the video-meeting engine's meeting UI listener of the meeting instance (one instance).
package us.zoom.proguard;

public class MeetingUIListener extends BaseMeetingUIListener {
    private static final MeetingUIListener INSTANCE = new MeetingUIListener();

    public static MeetingUIListener getInstance() {
        return INSTANCE;
    }
}
