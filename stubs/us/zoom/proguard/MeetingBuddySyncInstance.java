// Stand-in for the video-meeting engine's buddy sync instance of the meeting instance (one instance).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;

public class MeetingBuddySyncInstance extends ZMBuddySyncInstance {
    private static final MeetingBuddySyncInstance INSTANCE = new MeetingBuddySyncInstance();

    public static MeetingBuddySyncInstance getInstance() {
        return INSTANCE;
    }
}
