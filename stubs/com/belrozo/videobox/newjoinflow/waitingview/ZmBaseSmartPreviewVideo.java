// Stand-in for the video-meeting SDK's waiting-room video preview: a plain view (the engine's video
// renders nothing here) with the hooks its conference handlers call.
package com.belrozo.videobox.newjoinflow.waitingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class ZmBaseSmartPreviewVideo extends FrameLayout {
    /** While set, preset audio and video status changes are not applied. */
    public boolean ignoreStatusChange;

    public ZmBaseSmartPreviewVideo(Context context) {
        super(context);
    }

    public ZmBaseSmartPreviewVideo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmBaseSmartPreviewVideo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZmBaseSmartPreviewVideo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void onVideoRotationChanged(int rotation) {
    }

    public void refreshAudioStatus() {
    }

    public void refreshVideoStatus() {
    }

    public void onSettingStatusChanged() {
    }
}
