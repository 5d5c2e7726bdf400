/*
 * Supplies the single messenger instance used inside a meeting, wiring the shared base messenger
 * to meeting-side collaborators. One object is built when the class loads, and the same type info
 * is handed to its helper, message UI and delegate. Each getter override answers the base class
 * with a meeting-specific object fetched from that class's static accessor, so no getter builds
 * anything itself. Before use, initialize() must load the native messaging libraries once, ahead
 * of the base initialization.
 */
package com.belrozo.videobox.model.msg;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.msgapp.ZmMessageInstTypeInfo;
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.MeetingEmbeddedFileIntegrationUICallback;
import com.belrozo.videobox.ptapp.MentionGroupMgrUI;
import com.belrozo.videobox.ptapp.ThreadDataUI;
import com.belrozo.videobox.ptapp.TranslationMgrUI;
import com.belrozo.videobox.ptapp.ZoomMessageTemplateUI;
import com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;

import us.zoom.proguard.ThreadUtils;
import us.zoom.proguard.BaseMeetingUICallback;
import us.zoom.proguard.MeetingIMCallbackUI;
import us.zoom.proguard.MeetingDataUI;
import us.zoom.proguard.MeetingMentionGroupMgrUI;
import us.zoom.proguard.MeetingMessageMgrUI;
import us.zoom.proguard.BaseMessengerUIListenerMgr;
import us.zoom.proguard.MeetingBuddySyncInstance;
import us.zoom.proguard.MeetingUICallback;
import us.zoom.proguard.MeetingPublicRoomSearchUI;
import us.zoom.proguard.BaseMessageUI;
import us.zoom.proguard.MeetingThreadDataUI;
import us.zoom.proguard.MeetingTranslationMgrUI;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MeetingMessageTemplateUI;
import us.zoom.proguard.MeetingUIListener;
import us.zoom.proguard.MeetingMessageSyncMgr;
import us.zoom.proguard.MeetingMessengerUIListenerMgr;
import us.zoom.proguard.MeetingConfInstanceUI;
import us.zoom.proguard.MeetingMsgInstDelegate;
import us.zoom.proguard.BaseMessengerInst;
import us.zoom.proguard.MeetingMsgInstHelper;
import us.zoom.proguard.BaseDataUI;
import us.zoom.proguard.MeetingMessageUI;
import us.zoom.proguard.BaseConfInstanceUI;
import us.zoom.proguard.BaseMeetingUIListener;
import us.zoom.proguard.BaseMessageMgrUI;
import us.zoom.proguard.BaseMessageSyncMgr;

public class MeetingMessengerInst extends BaseMessengerInst {
    /**
     * Built eagerly at class load and assigned nowhere else in this class, so getInstance() needs
     * no null check or locking and every caller gets the same object.
     */
    @NonNull
    private static MeetingMessengerInst sInstance = new MeetingMessengerInst(new ZmMessageInstTypeInfo(2, 1));
    private static final String TAG = "ZmMeetingMessengerInst";

    /**
     * Private, so sInstance is the only instance; the same instTypeInfo reaches the base class and
     * the helper, message UI and delegate built here, tying all four to one instance type.
     */
    private MeetingMessengerInst(@NonNull ZmMessageInstTypeInfo instTypeInfo) {
        super(instTypeInfo, new MeetingMsgInstHelper(instTypeInfo), new ZmMeetingMsgUI(instTypeInfo), new MeetingMsgInstDelegate(instTypeInfo));
    }

    @NonNull
    public static BaseMessengerInst getInstance() {
        // Typed as BaseMessengerInst, so callers reach meeting-specific behaviour only through the
        // overridden base methods.
        return sInstance;
    }

    @Override
    @NonNull
    public ZMBuddySyncInstance getBuddySyncInstance() {
        return MeetingBuddySyncInstance.getInstance();
    }

    @Override
    @NonNull
    public BaseConfInstanceUI getConfInstanceUI() {
        return MeetingConfInstanceUI.getInstance();
    }

    @Override
    @NonNull
    public BaseDataUI getDataUI() {
        return MeetingDataUI.getInstance();
    }

    @Override
    public EmbeddedFileIntegrationUICallback getEmbeddedFileIntegrationUICallback() {
        // Unlike the other collaborator getters, this one is not marked @NonNull, and it reaches
        // its object through the Kotlin companion of the callback class.
        return MeetingEmbeddedFileIntegrationUICallback.Companion.getInstance();
    }

    @Override
    @NonNull
    public BaseMessengerUIListenerMgr getMessengerUIListenerMgr() {
        return MeetingMessengerUIListenerMgr.getInstance();
    }

    @Override
    @NonNull
    public BaseMeetingUICallback getMeetingUICallback() {
        return MeetingUICallback.getInstance();
    }

    @Override
    @NonNull
    public IMCallbackUI getIMCallbackUI() {
        return MeetingIMCallbackUI.getInstance();
    }

    @Override
    public void initialize() {
        // Guarded by isInitialized(), so repeated calls neither load the libraries again nor rerun
        // the base initialization.
        if (!this.isInitialized()) {
            // Running off the main thread is only logged; initialization still goes ahead.
            if (!ThreadUtils.isMainThread()) {
                Logger.error("it is not called in main thread");
            }

            // Load the messaging native libraries before the base initialization
            System.loadLibrary("zMsgAppCommon");
            // Loaded in the order zMsgAppCommon, zMsgApp, zMsgUI; if one cannot be found,
            // System.loadLibrary throws UnsatisfiedLinkError and super.initialize() is not
            // reached.
            System.loadLibrary("zMsgApp");
            System.loadLibrary("zMsgUI");
            super.initialize();
        }
    }

    @Override
    @NonNull
    public BaseMeetingUIListener getMeetingUIListener() {
        return MeetingUIListener.getInstance();
    }

    @Override
    @NonNull
    public MentionGroupMgrUI getMentionGroupMgrUI() {
        return MeetingMentionGroupMgrUI.getInstance();
    }

    @Override
    @NonNull
    public BaseMessageSyncMgr getMessageSyncMgr() {
        return MeetingMessageSyncMgr.getInstance();
    }

    @Override
    @NonNull
    public BaseMessageUI getMessageUI() {
        return MeetingMessageUI.getInstance();
    }

    @Override
    @NonNull
    public BaseMessageMgrUI getMessageMgrUI() {
        return MeetingMessageMgrUI.getInstance();
    }

    @Override
    @NonNull
    public ThreadDataUI getThreadDataUI() {
        return MeetingThreadDataUI.getInstance();
    }

    @Override
    @NonNull
    public TranslationMgrUI getTranslationMgrUI() {
        return MeetingTranslationMgrUI.getInstance();
    }

    @Override
    @NonNull
    public ZoomMessageTemplateUI getMessageTemplateUI() {
        return MeetingMessageTemplateUI.getInstance();
    }

    @Override
    @NonNull
    public ZoomPublicRoomSearchUI getPublicRoomSearchUI() {
        return MeetingPublicRoomSearchUI.getInstance();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Empty override: whatever method name is passed, this instance performs no check and nothing
     * is logged or thrown.
     */
    @Override
    protected void checkIfShouldCall(@NonNull String methodName) {
        //ignore
    }

    @Override
    public boolean trackingChatInteract(@Nullable byte[] id) {
        // Always false for this instance, whatever id is given, including null.
        return false;
    }
}
