// Stand-in for the video-meeting engine's data UI of the meeting instance (one instance).
package us.zoom.proguard;

public class MeetingDataUI extends BaseDataUI {
    private static final MeetingDataUI INSTANCE = new MeetingDataUI();

    public static MeetingDataUI getInstance() {
        return INSTANCE;
    }
}
