// Stand-in for the video-meeting SDK's error reporter: reports go to the Android log as errors.
package us.zoom.proguard;

import android.util.Log;

public final class ZmErrorReporter {
    private ZmErrorReporter() {
    }

    public static void report(String tag, String message) {
        Log.e(tag, message);
    }
}
