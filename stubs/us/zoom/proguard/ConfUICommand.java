// Stand-in for the video-meeting SDK's conference UI command: its command info (type) and data.
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

public class ConfUICommand<T> {
    @NonNull
    private final CmdInfo cmdInfo;
    @Nullable
    private final T data;

    public ConfUICommand(@NonNull ZmConfUICmdType cmdType, @Nullable T data) {
        this.cmdInfo = new CmdInfo(cmdType);
        this.data = data;
    }

    @NonNull
    public CmdInfo getCmdInfo() {
        return cmdInfo;
    }

    @Nullable
    public T getData() {
        return data;
    }

    public static class CmdInfo {
        @NonNull
        private final ZmConfUICmdType cmdType;

        CmdInfo(@NonNull ZmConfUICmdType cmdType) {
            this.cmdType = cmdType;
        }

        @NonNull
        public ZmConfUICmdType getCmdType() {
            return cmdType;
        }
    }
}
