// Stand-in for the video-meeting engine's mention group manager UI of the meeting instance (one instance).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.MentionGroupMgrUI;

public class MeetingMentionGroupMgrUI extends MentionGroupMgrUI {
    private static final MeetingMentionGroupMgrUI INSTANCE = new MeetingMentionGroupMgrUI();

    public static MeetingMentionGroupMgrUI getInstance() {
        return INSTANCE;
    }
}
