// Stand-in for the video-meeting SDK's calendar chat helper: the buddies the calendar subscribed
// (JID -> name), dropped when the calendar stops.
package us.zoom.proguard;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CalendarChatHelper {
    public static final Map<String, String> subscribed = new LinkedHashMap<>();

    private CalendarChatHelper() {
    }

    public static void subscribeBuddies(Map<String, String> buddies, Context context) {
        subscribed.putAll(buddies);
    }

    public static void onStop() {
        subscribed.clear();
    }
}
