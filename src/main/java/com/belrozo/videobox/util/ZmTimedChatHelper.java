/*
 * Finds a chat session's message retention period and turns it into display text. getSessionType
 * classifies a session id as 0, 1 or 2. That number selects the interval from the messenger and,
 * in getRetentionHint, also picks a pair of string resources through RetentionHintRes.
 * getRetentionText formats the interval alone, getRetentionInterval returns the raw interval
 * without needing a context, and getRetentionHint builds a hint sentence only for short retention
 * periods. The three retention methods return null when no messenger is available.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.MessengerInstProvider;
import us.zoom.proguard.RetentionTimeFormatter;
import us.zoom.proguard.ZmErrorReporter;
import us.zoom.videomeetings.R;

public class ZmTimedChatHelper {
    private static final String logTag = "";

    public static int getSessionType(@NonNull ZoomMessenger zoomMessenger, @Nullable String sessionId) {
        // An empty or null id gives 0, the user's own jid gives 2 and a group whose isRoom is true
        // gives 1; any other id, such as a group that is not a room or an unknown id, stays 0.
        int sessionType = 0;
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        }

        ZoomBuddy myself = zoomMessenger.getMyself();
        // The own-jid check runs before the group lookup, so an id equal to the user's jid is type
        // 2 even if a group with that id exists.
        if (myself != null && !TextUtils.isEmpty(sessionId) && TextUtils.equals(sessionId, myself.getJid())) {
            sessionType = 2;
        } else {
            ZoomGroup zoomGroup = zoomMessenger.getGroupById(sessionId);
            if (zoomGroup != null && zoomGroup.isRoom()) {
                sessionType = 1;
            }
        }
        return sessionType;
    }

    /**
     * Get the retention text for a given chat session
     * @return null if there is no context, no zoom messenger object or no
     * retention period for the session, otherwise return the retention text
     */
    @Nullable
    public static CharSequence getRetentionText(
            @Nullable final Context context,
            @Nullable final String sessionId,
            @NonNull final MessengerInstProvider zmMsgInstTypeProvider
            ) {
        if (context == null) {
            return null;
        }

        ZoomMessenger zoomMessenger = zmMsgInstTypeProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        int type = getSessionType(zoomMessenger, sessionId);
        // The interval is looked up by session type rather than by session id, so sessions of the
        // same type get the same retention period.
        IMProtos.LocalStorageTimeInterval interval = zoomMessenger.getLocalStorageTimeInterval(type);

        if (interval == null) {
            ZMLog.w(logTag, "Can not get the retention period for type: " + type);
            return null;
        }

        // Year, month and day are formatted together, and the result is returned as given, while
        // getRetentionHint parses its text as HTML.
        return RetentionTimeFormatter.formatInterval(context,
                interval.getYear(),
                interval.getMonth(),
                interval.getDay()
        );
    }

    @Nullable
    public static IMProtos.LocalStorageTimeInterval getRetentionInterval(
            @Nullable final String sessionId,
            @NonNull final MessengerInstProvider zmMsgInstTypeProvider
            ) {
        // Does the same lookup as getRetentionText but needs no context, and it returns null if
        // the messenger has no interval for the type.
        ZoomMessenger zoomMessenger = zmMsgInstTypeProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        int type = getSessionType(zoomMessenger, sessionId);
        return zoomMessenger.getLocalStorageTimeInterval(type);
    }


    /**
     * Get the retention hint for a given chat session
     * @return null if there is no zoom messenger object or sessionId couldn't
     * be recognized or retention is long enough to need no hint, otherwise
     * return the retention hint
     */
    @Nullable
    public static CharSequence getRetentionHint(@Nullable final Context context, @Nullable final String sessionId, @NonNull final MessengerInstProvider zmMsgInstTypeProvider) {
        if (context == null) {
            return null;
        }

        ZoomMessenger zoomMessenger = zmMsgInstTypeProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        int type = getSessionType(zoomMessenger, sessionId);

        IMProtos.LocalStorageTimeInterval interval = zoomMessenger.getLocalStorageTimeInterval(type);

        if (interval == null) {
            ZMLog.w(logTag, "Can not get the retention period for type: " + type);
            return null;
        }

        // no hint is shown once the retention exceeds 0 years, 1 month and 30 days
        if (interval.getYear() > 0 || interval.getMonth() > 1 || interval.getDay() > 30) {
            // For example, an interval of 0/1/30 goes on to get a hint, while 0/2/0 or 0/0/31 ends
            // here.
            ZMLog.w(logTag, "Retention is long enough and there is no need to show hint for type: " + type + ", retention period:" + interval.getYear() + "/" + interval.getMonth() + "/" + interval.getDay());
            return null;
        }

        // The session type is used directly as the enum index, so 0 picks MUC, 1 picks CHANNEL and
        // 2 picks NOTE; the user's own session (type 2) therefore gets the notes strings.
        RetentionHintRes retentionHintRes = RetentionHintRes.from(type);
        if (retentionHintRes == null) {
            ZmErrorReporter.report(logTag, "Missing string resource definition for type: " + type);
            return null;
        }
        // The formatted interval is the first format argument of both hint strings.
        String timeInterval = RetentionTimeFormatter.formatInterval(context,
                interval.getYear(),
                interval.getMonth(),
                interval.getDay()
        );

        int setting = zoomMessenger.editIMSettingGetOption();
        // An option value of 1 selects the variant that includes both the change-settings and
        // learn-more strings; any other value uses the second variant, which includes only
        // learn-more. Html.fromHtml turns markup in the formatted resource into styled text.
        if (setting == 1) {
            return Html.fromHtml(context.getString(
                    retentionHintRes.hintRes,
                    timeInterval,
                    context.getString(R.string.zm_zoom_change_settings),
                    context.getString(R.string.zm_zoom_learn_more)));
        }
        return Html.fromHtml(context.getString(
                retentionHintRes.hintRes2,
                timeInterval,
                context.getString(R.string.zm_zoom_learn_more)));
    }

    /**
     * Holds a pair of hint string resources for each session type. The declaration order must
     * match the numbers from getSessionType, because from() indexes values() by type.
     */
    private enum RetentionHintRes {
        MUC(
            R.string.zm_mm_msg_timed_group_chat_463064,
            R.string.zm_mm_msg_timed_group_chat2_463064
        ),
        CHANNEL(
            R.string.zm_mm_msg_timed_channel_chat_463064,
            R.string.zm_mm_msg_timed_channel_chat2_463064
        ),
        NOTE(
            R.string.zm_mm_msg_timed_notes_chat_463064,
            R.string.zm_mm_msg_timed_notes_chat2_463064
        )
        ;

        /**
         * hintRes is used when the change-settings text is included, and hintRes2 when it is not.
         */
        final int hintRes;
        final int hintRes2;

        RetentionHintRes(final int hintRes, final int hintRes2) {
            this.hintRes = hintRes;
            this.hintRes2 = hintRes2;
        }

        /**
         * get retention text resources of a given session type
         * @param type type defined in {@code getSessionType()}
         * @return null if type is invalid
         */
        @Nullable
        public static RetentionHintRes from(int type) {
            // Negative types and types at or above the number of constants (3) return null instead
            // of throwing ArrayIndexOutOfBoundsException.
            return (type < 0 || type >= RetentionHintRes.values().length) ? null : RetentionHintRes.values()[type];
        }
    }
}
