// Stand-in for the video-meeting engine's messenger instance base: initialize starts the native
// messenger (libzMsgApp, loaded by the subclass first); the engine refuses a second start.
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.msgapp.ZmMessageInstTypeInfo;
import com.belrozo.msgapp.jni.ZmBaseMsgUI;
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.MentionGroupMgrUI;
import com.belrozo.videobox.ptapp.ThreadDataUI;
import com.belrozo.videobox.ptapp.TranslationMgrUI;
import com.belrozo.videobox.ptapp.ZoomMessageTemplateUI;
import com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;

public abstract class BaseMessengerInst {
    private long mNativeHandle;

    protected BaseMessengerInst(@NonNull ZmMessageInstTypeInfo instTypeInfo, @NonNull MeetingMsgInstHelper helper,
                                @NonNull ZmBaseMsgUI msgUI, @NonNull MeetingMsgInstDelegate delegate) {
    }

    public void initialize() {
        mNativeHandle = nativeInit();
    }

    public boolean isInitialized() {
        return mNativeHandle != 0;
    }

    private native long nativeInit();

    public abstract ZMBuddySyncInstance getBuddySyncInstance();

    public abstract BaseConfInstanceUI getConfInstanceUI();

    public abstract BaseDataUI getDataUI();

    public abstract EmbeddedFileIntegrationUICallback getEmbeddedFileIntegrationUICallback();

    public abstract BaseMessengerUIListenerMgr getMessengerUIListenerMgr();

    public abstract BaseMeetingUICallback getMeetingUICallback();

    public abstract IMCallbackUI getIMCallbackUI();

    public abstract BaseMeetingUIListener getMeetingUIListener();

    public abstract MentionGroupMgrUI getMentionGroupMgrUI();

    public abstract BaseMessageSyncMgr getMessageSyncMgr();

    public abstract BaseMessageUI getMessageUI();

    public abstract BaseMessageMgrUI getMessageMgrUI();

    public abstract ThreadDataUI getThreadDataUI();

    public abstract TranslationMgrUI getTranslationMgrUI();

    public abstract ZoomMessageTemplateUI getMessageTemplateUI();

    public abstract ZoomPublicRoomSearchUI getPublicRoomSearchUI();

    protected abstract String getTag();

    protected abstract void checkIfShouldCall(@NonNull String methodName);

    public abstract boolean trackingChatInteract(@Nullable byte[] id);
}
