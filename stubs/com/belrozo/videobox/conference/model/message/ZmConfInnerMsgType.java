// Stand-in for the video-meeting SDK's conference inner message types.
package com.belrozo.videobox.conference.model.message;

public enum ZmConfInnerMsgType {
    MY_VIDEO_ROTATION_CHANGED
}
