// Stand-in for the video-meeting SDK's conference listener registry: keeps each registered handler
// with the command or message types it takes, so that the engine's sendUICommand and sendInnerMsg
// deliver to them.
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ConfUIListenerHelper {
    private static final Map<BaseWeakConfUIHandler<?>, Set<ZmConfUICmdType>> uiHandlers = new LinkedHashMap<>();
    private static final Map<BaseWeakConfInnerHandler<?>, Set<ZmConfInnerMsgType>> innerHandlers = new LinkedHashMap<>();

    private ConfUIListenerHelper() {
    }

    public static void register(@NonNull Object owner, @NonNull ZmUISessionType sessionType,
                                @NonNull BaseWeakConfUIHandler<?> handler, @NonNull Set<ZmConfUICmdType> types) {
        uiHandlers.computeIfAbsent(handler, h -> new HashSet<>()).addAll(types);
    }

    public static void register(@NonNull Object owner, @NonNull ZmUISessionType sessionType,
                                @NonNull BaseWeakConfInnerHandler<?> handler, @NonNull Set<ZmConfInnerMsgType> types) {
        innerHandlers.computeIfAbsent(handler, h -> new HashSet<>()).addAll(types);
    }

    public static void unregister(@NonNull Object owner, @NonNull ZmUISessionType sessionType,
                                  @NonNull BaseWeakConfUIHandler<?> handler, @NonNull Set<ZmConfUICmdType> types, boolean removeAll) {
        remove(uiHandlers, handler, types);
    }

    public static void unregister(@NonNull Object owner, @NonNull ZmUISessionType sessionType,
                                  @NonNull BaseWeakConfInnerHandler<?> handler, @NonNull Set<ZmConfInnerMsgType> types, boolean removeAll) {
        remove(innerHandlers, handler, types);
    }

    private static <H, T> void remove(Map<H, Set<T>> handlers, H handler, Set<T> types) {
        Set<T> taken = handlers.get(handler);
        if (taken != null && taken.removeAll(types) && taken.isEmpty()) handlers.remove(handler);
    }

    /** The engine's delivery of a UI command: true if a handler took it. */
    public static <T> boolean sendUICommand(@NonNull ConfUICommand<T> cmd) {
        boolean handled = false;
        for (Map.Entry<BaseWeakConfUIHandler<?>, Set<ZmConfUICmdType>> e : new ArrayList<>(uiHandlers.entrySet())) {
            if (e.getValue().contains(cmd.getCmdInfo().getCmdType())) handled |= e.getKey().handleUICommand(cmd);
        }
        return handled;
    }

    /** The engine's delivery of an inner message: true if a handler took it. */
    public static <T> boolean sendInnerMsg(@NonNull ConfInnerMsg<T> msg) {
        boolean handled = false;
        for (Map.Entry<BaseWeakConfInnerHandler<?>, Set<ZmConfInnerMsgType>> e : new ArrayList<>(innerHandlers.entrySet())) {
            if (e.getValue().contains(msg.getMsgType())) handled |= e.getKey().handleInnerMsg(msg);
        }
        return handled;
    }
}
