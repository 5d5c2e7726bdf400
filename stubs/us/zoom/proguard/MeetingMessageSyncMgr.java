// Stand-in for the video-meeting engine's message sync manager of the meeting instance (one instance).
package us.zoom.proguard;

public class MeetingMessageSyncMgr extends BaseMessageSyncMgr {
    private static final MeetingMessageSyncMgr INSTANCE = new MeetingMessageSyncMgr();

    public static MeetingMessageSyncMgr getInstance() {
        return INSTANCE;
    }
}
