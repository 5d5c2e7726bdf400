// Stand-in for the video-meeting engine's message instance delegate of the meeting instance.
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.msgapp.ZmMessageInstTypeInfo;

public class MeetingMsgInstDelegate {
    public MeetingMsgInstDelegate(@NonNull ZmMessageInstTypeInfo instTypeInfo) {
    }
}
