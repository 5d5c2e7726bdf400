// Stand-in for the video-meeting SDK's conference inner message: its type and data.
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

public class ConfInnerMsg<T> {
    @NonNull
    private final ZmConfInnerMsgType msgType;
    @Nullable
    private final T data;

    public ConfInnerMsg(@NonNull ZmConfInnerMsgType msgType, @Nullable T data) {
        this.msgType = msgType;
        this.data = data;
    }

    @NonNull
    public ZmConfInnerMsgType getMsgType() {
        return msgType;
    }

    @Nullable
    public T getData() {
        return data;
    }
}
