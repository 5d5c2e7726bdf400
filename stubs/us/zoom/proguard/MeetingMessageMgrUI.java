// Stand-in for the video-meeting engine's message manager UI of the meeting instance (one instance).
package us.zoom.proguard;

public class MeetingMessageMgrUI extends BaseMessageMgrUI {
    private static final MeetingMessageMgrUI INSTANCE = new MeetingMessageMgrUI();

    public static MeetingMessageMgrUI getInstance() {
        return INSTANCE;
    }
}
