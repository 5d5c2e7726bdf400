/*
 * Checks that the join-flow preview reacts to conference messages and UI commands only while it is
 * attached to a window. It also checks that ignoreStatusChange suppresses the audio and video
 * refreshes but not rotation or setting changes. A subclass records each base hook it is called
 * through, and sendAll broadcasts a fixed batch through the shared listener helper, so each batch
 * adds a known number of entries.
 */
package com.belrozo.videobox.newjoinflow.waitingview.oldui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ConfInnerMsg;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIListenerHelper;

@RunWith(RobolectricTestRunner.class)
public class ZmJoinFlowSmartPreviewTest {
    /** The preview with its base view's hooks recorded. */
    static class Preview extends ZmJoinFlowSmartPreview {
        final List<String> calls = new ArrayList<>();

        Preview(Context context) {
            super(context);
        }

        @Override
        public void onVideoRotationChanged(int rotation) {
            calls.add("rotation " + rotation);
        }

        @Override
        public void refreshAudioStatus() {
            calls.add("audio");
        }

        @Override
        public void refreshVideoStatus() {
            calls.add("video");
        }

        @Override
        public void onSettingStatusChanged() {
            calls.add("setting");
        }
    }

    /**
     * Sends the rotation once as an Integer and once as a String. Each batch expects a single
     * rotation entry, so only the Integer payload reaches onVideoRotationChanged. Every command
     * type goes out with null data.
     */
    private static void sendAll() {
        ConfUIListenerHelper.sendInnerMsg(new ConfInnerMsg<>(ZmConfInnerMsgType.MY_VIDEO_ROTATION_CHANGED, 90));
        ConfUIListenerHelper.sendInnerMsg(new ConfInnerMsg<>(ZmConfInnerMsgType.MY_VIDEO_ROTATION_CHANGED, "90"));
        for (ZmConfUICmdType type : ZmConfUICmdType.values()) ConfUIListenerHelper.sendUICommand(new ConfUICommand<>(type, null));
    }

    @Test
    public void attachedPreviewTakesMessagesAndCommands() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Preview preview = new Preview(activity);
        // The view is not attached yet, so this batch must leave calls empty.
        sendAll();
        activity.setContentView(preview);
        sendAll();
        assertEquals(List.of("rotation 90", "audio", "video", "setting"), preview.calls);

        preview.ignoreStatusChange = true;
        sendAll();
        assertEquals(List.of("rotation 90", "audio", "video", "setting", "rotation 90", "setting"), preview.calls);

        ((ViewGroup) preview.getParent()).removeView(preview);
        preview.ignoreStatusChange = false;
        sendAll();
        // Detached, the batch adds nothing and the count stays at six. Reattached with the flag
        // cleared, the next batch adds all four entries again, giving ten.
        assertEquals(6, preview.calls.size());
        activity.setContentView(preview);
        sendAll();
        assertEquals(10, preview.calls.size());
    }
}
