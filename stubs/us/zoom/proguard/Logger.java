// Stand-in for the video-meeting SDK's logger: writes to the Android log under the tag "Logger".
package us.zoom.proguard;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
