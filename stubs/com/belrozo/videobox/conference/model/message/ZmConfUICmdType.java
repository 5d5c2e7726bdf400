// Stand-in for the video-meeting SDK's conference UI command types.
package com.belrozo.videobox.conference.model.message;

public enum ZmConfUICmdType {
    JB_ON_WaitingRoomPresetAudioStatusChanged,
    JB_ON_WaitingRoomPresetVideoStatusChanged,
    SETTING_STATUS_CHANGED
}
