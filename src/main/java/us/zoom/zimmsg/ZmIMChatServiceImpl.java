/*
 * Chat service implementation that mostly forwards calls to static chat and calendar helpers,
 * passing the application context to those that take one. It builds at most one chat module,
 * lazily, on the first createModule call and keeps it in a field. registerUI and unRegisterUI
 * delegate to that module, so they return false until createModule has run.
 */
package us.zoom.zimmsg;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import us.zoom.annotation.ZmRoute;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.api.chat.IIMChatService;
import us.zoom.proguard.ThreadUtils;
import us.zoom.proguard.CalendarChatHelper;
import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.MessageListener;
import us.zoom.proguard.Logger;
import us.zoom.proguard.ChatHelper;
import us.zoom.proguard.ChatShortcutHelper;
import us.zoom.proguard.ChatModule;
import us.zoom.proguard.ChatModuleImpl;
import us.zoom.proguard.EmojiDownloadHandler;

@ZmRoute(group = "videobox", name = "IIMChatService", path = "/zmsg/IIMChatService")
public class ZmIMChatServiceImpl implements IIMChatService {

    /**
     * Also returned as the module name by getModuleName.
     */
    private static final String TAG = "ZmIMChatServiceImpl";

    /**
     * Null until createModule runs; after that it is never reset here, so the same instance is
     * reused.
     */
    @Nullable
    private ChatModule mChatModule;

    @NonNull
    @Override
    public String getModuleName() {
        return TAG;
    }

    @Override
    public <T> void onMessageReceived(@NonNull MessageListener<T> listener) {

    }

    @Override
    public void composeText(boolean appendNewLine, String message) {
        ChatHelper.composeText(appendNewLine, message);
    }

    @Override
    public void appendCardToComposeV2(@Nullable byte[] data) {
        ChatHelper.appendCard(data);
    }

    @Nullable
    @Override
    public IModule createModule(@NonNull ZmMainboardType mainboardType) {
        // Later calls return the cached module whatever mainboardType they pass. For example, if
        // the first call passes type A and a later call passes type B, the later call still gets
        // the module built for A.
        if (mChatModule != null) {
            return mChatModule;
        }
        mChatModule = new ChatModuleImpl(mainboardType);
        return mChatModule;
    }

    @NonNull
    @Override
    public String getChatAppShortCutPicture(@Nullable Object item) {
        return ChatShortcutHelper.getShortCutPicture(AppContextHolder.getAppContext(), item);
    }

    @Nullable
    @Override
    public String getChatContext(String sessionId, String messageId, String key) {
        return ChatHelper.getContext(AppContextHolder.getAppContext(), sessionId, messageId, key);
    }

    @Override
    public void setChatContext(@NonNull String sessionId, @Nullable String context, @Nullable String value) {
        ChatHelper.setContext(AppContextHolder.getAppContext(), sessionId, context, value);
    }

    @Nullable
    @Override
    public String getChatMessage(String messageId, String sessionId) {
        return ChatHelper.getMessage(AppContextHolder.getAppContext(), messageId, sessionId);
    }

    @Override
    public void subscribeBuddyFromCalendar(Map<String, String> buddies) {
        CalendarChatHelper.subscribeBuddies(buddies, AppContextHolder.getAppContext());
    }

    @Override
    public void onCalendarStop() {
        CalendarChatHelper.onStop();
    }

    @NonNull
    @Override
    public Object createPTDownloadEmojiHandler() {
        // Builds a new handler on every call rather than reusing one.
        return new EmojiDownloadHandler();
    }

    @Nullable
    @Override
    public String getChatMessageType(String messageId, String sessionId) {
        return ChatHelper.getMessageType(AppContextHolder.getAppContext(),messageId, sessionId);
    }

    @Override
    public boolean registerUI() {
        // With no module yet there is nothing to register. The log line is written only when the
        // call comes from off the main thread, but false is returned in either case.
        if (mChatModule == null) {
            if (!ThreadUtils.isMainThread()) {
                Logger.log("it is not called in main thread");
            }
            return false;
        }
        // The result is whatever the module's own register call reports.
        return mChatModule.register();
    }

    @Override
    public boolean unRegisterUI() {
        // Same guard as registerUI: false and an off-main-thread log until createModule has built
        // the module.
        if (mChatModule == null) {
            if (!ThreadUtils.isMainThread()) {
                Logger.log("it is not called in main thread");
            }
            return false;
        }
        return mChatModule.unregister();
    }
}
