// Stand-in for the video-meeting SDK's text command helper: its command and hint types (TextStyleInfo
// only keeps them).
package com.belrozo.videobox.util;

public class TextCommandHelper {
    public static class CommandItem {
    }

    public static class CommandHint {
    }
}
