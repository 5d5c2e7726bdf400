// Stand-in for the video-meeting engine's message instance helper of the meeting instance.
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.msgapp.ZmMessageInstTypeInfo;

public class MeetingMsgInstHelper {
    public MeetingMsgInstHelper(@NonNull ZmMessageInstTypeInfo instTypeInfo) {
    }
}
