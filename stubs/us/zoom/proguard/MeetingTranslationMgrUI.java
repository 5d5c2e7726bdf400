// Stand-in for the video-meeting engine's translation manager UI of the meeting instance (one instance).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.TranslationMgrUI;

public class MeetingTranslationMgrUI extends TranslationMgrUI {
    private static final MeetingTranslationMgrUI INSTANCE = new MeetingTranslationMgrUI();

    public static MeetingTranslationMgrUI getInstance() {
        return INSTANCE;
    }
}
