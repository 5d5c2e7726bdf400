/*
 * Extends the smart preview video view so it reacts to meeting events while on screen:
 * waiting-room preset audio and video changes, setting status changes, and rotation of the user's
 * own video. On attach it registers one UI-command handler and one inner-message handler, each
 * filtered by a static type set, and on detach it unregisters them with the same arguments. The
 * handlers reach the view only through a weak reference, so a registered handler does not keep a
 * detached view alive, and they call back into refresh methods inherited from the base preview.
 */
package com.belrozo.videobox.newjoinflow.waitingview.oldui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.newjoinflow.waitingview.ZmBaseSmartPreviewVideo;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfInnerMsg;
import us.zoom.proguard.ConfUIListenerHelper;
import us.zoom.proguard.BaseWeakConfInnerHandler;
import us.zoom.proguard.BaseWeakConfUIHandler;
import us.zoom.proguard.ConfUICommand;

public class ZmJoinFlowSmartPreview extends ZmBaseSmartPreviewVideo {
    private static final String TAG = "ZmBaseJoinFlowSmartPreview";
    /**
     * Shared by every instance and filled once in the static block; they select which events reach
     * the handlers and are passed to both register and unregister.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();
    @Nullable
    private WeakConfUICommandHandler uiCommandHandler;
    @Nullable
    private WeakConfInnerHandler innerMsgHandler;

    static {
        uiCmdTypes.add(ZmConfUICmdType.JB_ON_WaitingRoomPresetAudioStatusChanged);
        uiCmdTypes.add(ZmConfUICmdType.JB_ON_WaitingRoomPresetVideoStatusChanged);
        uiCmdTypes.add(ZmConfUICmdType.SETTING_STATUS_CHANGED);

        innerMsgTypes.add(ZmConfInnerMsgType.MY_VIDEO_ROTATION_CHANGED);
    }

    public ZmJoinFlowSmartPreview(Context context) {
        super(context);
    }

    public ZmJoinFlowSmartPreview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmJoinFlowSmartPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZmJoinFlowSmartPreview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach creates the handler; a later attach reuses it and points it back at
        // this view.
        if (uiCommandHandler == null) {
            uiCommandHandler = new WeakConfUICommandHandler(this);
        } else {
            uiCommandHandler.setTarget(this);
        }
        if (uiCommandHandler != null) {
            // UI commands are registered under the View session type, while inner messages below
            // use the Texture session type.
            ConfUIListenerHelper.register(this, ZmUISessionType.View, uiCommandHandler, uiCmdTypes);
        }
        if (innerMsgHandler == null) {
            innerMsgHandler = new WeakConfInnerHandler(this);
        } else {
            innerMsgHandler.setTarget(this);
        }
        if (innerMsgHandler != null) {
            ConfUIListenerHelper.register(this, ZmUISessionType.Texture, innerMsgHandler, innerMsgTypes);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each handler is removed under the session type and type set it was registered with; the
        // handlers stay in their fields for the next attach.
        if (uiCommandHandler != null) {
            ConfUIListenerHelper.unregister(this, ZmUISessionType.View, uiCommandHandler, uiCmdTypes, true);
        }
        if (innerMsgHandler != null) {
            ConfUIListenerHelper.unregister(this, ZmUISessionType.Texture, innerMsgHandler, innerMsgTypes, true);
        }
    }


    /**
     * Handles the inner messages in innerMsgTypes, which hold only the rotation of the user's own
     * video.
     */
    private static class WeakConfInnerHandler extends BaseWeakConfInnerHandler<ZmJoinFlowSmartPreview> {
        private static final String TAG = "MyWeakConfInnerHandler in ZmJoinFlowSmartPreview";

        public WeakConfInnerHandler(@NonNull ZmJoinFlowSmartPreview target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + this.mRef, msg.toString());
            final WeakReference<ZmJoinFlowSmartPreview> targetRef = this.mRef;
            // If the reference is missing or the view has been collected, the message is left
            // unhandled by returning false.
            if (targetRef == null) {
                return false;
            }
            ZmJoinFlowSmartPreview preview = targetRef.get();
            if (preview == null) {
                return false;
            }

            ZmConfInnerMsgType msgType = msg.getMsgType();
            T data = msg.getData();
            if (msgType == ZmConfInnerMsgType.MY_VIDEO_ROTATION_CHANGED) {
                // Rotation data that is not an Integer is dropped, yet the message still counts as
                // handled; e.g. data 90 calls onVideoRotationChanged(90).
                if (data instanceof Integer) {
                    preview.onVideoRotationChanged(((Integer) data).intValue());
                }
                return true;
            }

            return false;
        }
    }

    /**
     * Routes the three UI commands in uiCmdTypes to the preview's refresh and settings methods.
     */
    private static class WeakConfUICommandHandler extends BaseWeakConfUIHandler<ZmJoinFlowSmartPreview> {
        public WeakConfUICommandHandler(@NonNull ZmJoinFlowSmartPreview target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
            ZMLog.d(this.getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            WeakReference<ZmJoinFlowSmartPreview> targetRef = this.mRef;
            if (targetRef == null) {
                return false;
            }
            ZmJoinFlowSmartPreview preview = targetRef.get();
            if (preview == null) {
                return false;
            }

            ZmConfUICmdType cmdType = cmd.getCmdInfo().getCmdType();
            // The returned data is not used by any branch below.
            cmd.getData();
            if (cmdType == ZmConfUICmdType.JB_ON_WaitingRoomPresetAudioStatusChanged) {
                // While the preview's ignoreStatusChange flag is set, preset audio and video
                // changes do not refresh the view; setting changes are forwarded regardless.
                if (!preview.ignoreStatusChange) {
                    preview.refreshAudioStatus();
                }
            } else if (cmdType == ZmConfUICmdType.JB_ON_WaitingRoomPresetVideoStatusChanged) {
                if (!preview.ignoreStatusChange) {
                    preview.refreshVideoStatus();
                }
            } else if (cmdType == ZmConfUICmdType.SETTING_STATUS_CHANGED) {
                preview.onSettingStatusChanged();
            }

            // Returns false for every command, including those handled above.
            return false;
        }
    }
}
