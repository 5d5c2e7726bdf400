// Stand-in for the video-meeting SDK's provider of a messenger instance's messenger.
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public interface MessengerInstProvider {
    @Nullable
    ZoomMessenger getZoomMessenger();
}
