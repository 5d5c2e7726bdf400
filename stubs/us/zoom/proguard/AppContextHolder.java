// Stand-in for the video-meeting SDK's app context holder: the context the app hands to ZmBaseApplication.
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.Nullable;

import us.zoom.libtools.ZmBaseApplication;

public final class AppContextHolder {
    private AppContextHolder() {
    }

    @Nullable
    public static Context getAppContext() {
        return ZmBaseApplication.getAppContext();
    }
}
