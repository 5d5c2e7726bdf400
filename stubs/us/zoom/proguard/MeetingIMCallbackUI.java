// Stand-in for the video-meeting engine's IM callback UI of the meeting instance (one instance).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.IMCallbackUI;

public class MeetingIMCallbackUI extends IMCallbackUI {
    private static final MeetingIMCallbackUI INSTANCE = new MeetingIMCallbackUI();

    public static MeetingIMCallbackUI getInstance() {
        return INSTANCE;
    }
}
