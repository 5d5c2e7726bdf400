// Stand-in for the video-meeting engine's personal-folder UI callback: the native peer it is bound to.
package com.belrozo.videobox.ptapp;

public class ZoomPersonalFolderUI {
    private final long mNativeHandle;

    public ZoomPersonalFolderUI(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }
}
