// Stand-in for the video-meeting engine's thread data UI of the meeting instance (one instance).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ThreadDataUI;

public class MeetingThreadDataUI extends ThreadDataUI {
    private static final MeetingThreadDataUI INSTANCE = new MeetingThreadDataUI();

    public static MeetingThreadDataUI getInstance() {
        return INSTANCE;
    }
}
