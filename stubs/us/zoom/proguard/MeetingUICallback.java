// Stand-in for the video-meeting engine's meeting UI callback of the meeting instance (one instance).
package us.zoom.proguard;

public class MeetingUICallback extends BaseMeetingUICallback {
    private static final MeetingUICallback INSTANCE = new MeetingUICallback();

    public static MeetingUICallback getInstance() {
        return INSTANCE;
    }
}
