// Stand-in for the video-meeting SDK's UI session types that conference listeners register under.
package com.belrozo.videobox.conference.context;

public enum ZmUISessionType {
    View,
    Texture
}
