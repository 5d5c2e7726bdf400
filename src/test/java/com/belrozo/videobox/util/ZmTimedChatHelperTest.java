/*
 * Checks how the timed chat helper picks a session type from a stub messenger and turns that
 * type's stored retention interval into text and a linked hint. The messenger is a plain object
 * whose public fields the tests set directly, and a provider lambda hands it to the helper. JUnit
 * makes a fresh test instance for each method, so those fields start out unset in each test.
 */
package com.belrozo.videobox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.belrozo.videobox.ptapp.IMProtos.LocalStorageTimeInterval;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MessengerInstProvider;

@RunWith(RobolectricTestRunner.class)
public class ZmTimedChatHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ZoomMessenger messenger = new ZoomMessenger();
    private final MessengerInstProvider provider = () -> messenger;

    private static LocalStorageTimeInterval interval(int year, int month, int day) {
        return LocalStorageTimeInterval.newBuilder().setYear(year).setMonth(month).setDay(day).build();
    }

    /**
     * Collects the URLs of the link spans in a hint, in the order getSpans returns them, so the
     * tests can check which links a hint carries.
     */
    private static List<String> links(CharSequence hint) {
        List<String> urls = new ArrayList<>();
        for (URLSpan span : ((Spanned) hint).getSpans(0, hint.length(), URLSpan.class)) urls.add(span.getURL());
        return urls;
    }

    @Test
    public void sessionTypeIsTwoForOneselfOneForARoom() {
        messenger.myself = new ZoomBuddy("me@school");
        messenger.groups.put("me@school", new ZoomGroup(true));
        messenger.groups.put("room", new ZoomGroup(true));
        messenger.groups.put("group", new ZoomGroup(false));
        // me@school is also a room group yet yields 2, so the check for oneself wins over the room
        // flag.
        assertEquals(2, ZmTimedChatHelper.getSessionType(messenger, "me@school"));
        assertEquals(1, ZmTimedChatHelper.getSessionType(messenger, "room"));
        assertEquals(0, ZmTimedChatHelper.getSessionType(messenger, "group"));
        // Unknown and empty session ids fall back to 0, like a non-room group.
        assertEquals(0, ZmTimedChatHelper.getSessionType(messenger, "unknown"));
        assertEquals(0, ZmTimedChatHelper.getSessionType(messenger, ""));
    }

    @Test
    public void retentionTextAndHintComeFromTheMessenger() {
        messenger.groups.put("room", new ZoomGroup(true));
        // The array is indexed by session type: slot 1 is what a room reads, and slot 2 is used
        // for oneself further down.
        messenger.localStorageTimeIntervals[1] = interval(0, 1, 30);
        // Year 0, month 1, day 30 renders as "1 month, 30 days", leaving out the zero year.
        assertEquals("1 month, 30 days", ZmTimedChatHelper.getRetentionText(context, "room", provider).toString());
        assertSame(messenger.localStorageTimeIntervals[1], ZmTimedChatHelper.getRetentionInterval("room", provider));
        assertNull(ZmTimedChatHelper.getRetentionText(context, "group", provider));

        // Option 1 puts a change-settings link before the learn-more link. Option 2 drops it, as
        // the next hint shows.
        messenger.imSettingOption = 1;
        CharSequence hint = ZmTimedChatHelper.getRetentionHint(context, "room", provider);
        assertEquals("Messages in this channel are kept for 1 month, 30 days. Change settings Learn more", hint.toString());
        assertEquals(List.of("change_settings", "learn_more"), links(hint));
        messenger.imSettingOption = 2;
        hint = ZmTimedChatHelper.getRetentionHint(context, "room", provider);
        assertEquals("Messages in this channel are kept for 1 month, 30 days. Learn more", hint.toString());
        assertEquals(List.of("learn_more"), links(hint));

        messenger.myself = new ZoomBuddy("me@school");
        messenger.localStorageTimeIntervals[2] = interval(0, 0, 7);
        assertEquals("Your notes are kept for 7 days. Learn more",
                ZmTimedChatHelper.getRetentionHint(context, "me@school", provider).toString());

        // Each of these intervals is expected to suppress the hint entirely, whereas one month and
        // 30 days still gave one.
        for (LocalStorageTimeInterval longer : List.of(interval(1, 0, 0), interval(0, 2, 0), interval(0, 0, 31))) {
            messenger.localStorageTimeIntervals[1] = longer;
            assertNull(ZmTimedChatHelper.getRetentionHint(context, "room", provider));
        }
        // A provider with no messenger, or a null context, also gives a null hint rather than an
        // exception.
        assertNull(ZmTimedChatHelper.getRetentionHint(context, "room", () -> null));
        assertNull(ZmTimedChatHelper.getRetentionHint(null, "room", provider));
    }
}
