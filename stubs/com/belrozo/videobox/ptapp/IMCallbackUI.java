// Stand-in for the video-meeting engine's IM callback UI (base type).
package com.belrozo.videobox.ptapp;

public abstract class IMCallbackUI {
}
