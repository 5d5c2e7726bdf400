// Stand-in for the video-meeting SDK's chat helper on the engine's chat state: the compose box (text
// and cards), the chat context values (kept per session and key in the app's preferences) and the
// engine's messages (session id -> message id -> {text, type}).
package us.zoom.proguard;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatHelper {
    public static final StringBuilder composeBox = new StringBuilder();
    public static final List<byte[]> composeCards = new ArrayList<>();
    public static final Map<String, Map<String, String[]>> messages = new HashMap<>();

    private ChatHelper() {
    }

    public static void composeText(boolean appendNewLine, String message) {
        if (appendNewLine && composeBox.length() > 0) composeBox.append('\n');
        composeBox.append(message);
    }

    public static void appendCard(@Nullable byte[] data) {
        if (data != null) composeCards.add(data);
    }

    @Nullable
    public static String getContext(Context context, String sessionId, String messageId, String key) {
        return contexts(context).getString(sessionId + '/' + key, null);
    }

    public static void setContext(Context context, String sessionId, @Nullable String key, @Nullable String value) {
        contexts(context).edit().putString(sessionId + '/' + key, value).apply();
    }

    @Nullable
    public static String getMessage(Context context, String messageId, String sessionId) {
        String[] message = message(messageId, sessionId);
        return message == null ? null : message[0];
    }

    @Nullable
    public static String getMessageType(Context context, String messageId, String sessionId) {
        String[] message = message(messageId, sessionId);
        return message == null ? null : message[1];
    }

    @Nullable
    private static String[] message(String messageId, String sessionId) {
        Map<String, String[]> session = messages.get(sessionId);
        return session == null ? null : session.get(messageId);
    }

    private static SharedPreferences contexts(Context context) {
        return context.getSharedPreferences("zm_chat_context", Context.MODE_PRIVATE);
    }
}
