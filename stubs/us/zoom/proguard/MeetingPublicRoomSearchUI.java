// Stand-in for the video-meeting engine's public room search UI of the meeting instance (one instance).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI;

public class MeetingPublicRoomSearchUI extends ZoomPublicRoomSearchUI {
    private static final MeetingPublicRoomSearchUI INSTANCE = new MeetingPublicRoomSearchUI();

    public static MeetingPublicRoomSearchUI getInstance() {
        return INSTANCE;
    }
}
