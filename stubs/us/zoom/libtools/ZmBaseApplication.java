// Stand-in for the video-meeting SDK's application holder: the app context, handed over by the app's
// Application (helper.MyApplication.onCreate).
package us.zoom.libtools;

import android.content.Context;

import androidx.annotation.Nullable;

public final class ZmBaseApplication {
    @Nullable
    private static Context appContext;

    private ZmBaseApplication() {
    }

    @Nullable
    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(@Nullable Context context) {
        appContext = context;
    }
}
