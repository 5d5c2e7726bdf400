// Stand-in for the video-meeting SDK's collection helpers.
package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.util.Collection;

public final class ZmCollectionUtils {
    private ZmCollectionUtils() {
    }

    public static boolean isEmpty(@Nullable Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
