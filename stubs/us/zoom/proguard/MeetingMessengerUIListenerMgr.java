// Stand-in for the video-meeting engine's messenger UI listener manager of the meeting instance (one instance).
package us.zoom.proguard;

public class MeetingMessengerUIListenerMgr extends BaseMessengerUIListenerMgr {
    private static final MeetingMessengerUIListenerMgr INSTANCE = new MeetingMessengerUIListenerMgr();

    public static MeetingMessengerUIListenerMgr getInstance() {
        return INSTANCE;
    }
}
