// Stand-in for the video-meeting SDK's string helpers: null and "" count as the same (empty) string.
package us.zoom.proguard;

import androidx.annotation.Nullable;

public class ZmStringUtils {
    public static boolean isEmptyOrNull(@Nullable String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isSameString(@Nullable String a, @Nullable String b) {
        return isEmptyOrNull(a) ? isEmptyOrNull(b) : a.equals(b);
    }
}
