// Stand-in for the video-meeting SDK's chat app shortcut helper: an item's picture is its text form.
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ChatShortcutHelper {
    private ChatShortcutHelper() {
    }

    @NonNull
    public static String getShortCutPicture(@Nullable Context context, @Nullable Object item) {
        return item == null ? "" : item.toString();
    }
}
