// Stand-in for the video-meeting SDK's chat service interface (the members its implementation overrides).
package us.zoom.module.api.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.MessageListener;

/**
 * Declares the chat service members an implementation overrides, from composing text and cards to
 * chat context, calendar buddies, module creation and UI registration.
 */
public interface IIMChatService {
    @NonNull
    String getModuleName();

    <T> void onMessageReceived(@NonNull MessageListener<T> listener);

    void composeText(boolean appendNewLine, String message);

    void appendCardToComposeV2(@Nullable byte[] data);

    @Nullable
    IModule createModule(@NonNull ZmMainboardType mainboardType);

    @NonNull
    String getChatAppShortCutPicture(@Nullable Object item);

    @Nullable
    String getChatContext(String sessionId, String messageId, String key);

    void setChatContext(@NonNull String sessionId, @Nullable String context, @Nullable String value);

    @Nullable
    String getChatMessage(String messageId, String sessionId);

    void subscribeBuddyFromCalendar(Map<String, String> buddies);

    void onCalendarStop();

    @NonNull
    Object createPTDownloadEmojiHandler();

    @Nullable
    String getChatMessageType(String messageId, String sessionId);

    boolean registerUI();

    boolean unRegisterUI();
}
