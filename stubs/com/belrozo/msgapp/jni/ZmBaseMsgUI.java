// Stand-in for the video-meeting engine's message UI base: bound to an instance type, named by its tag.
package com.belrozo.msgapp.jni;

import androidx.annotation.NonNull;

import com.belrozo.msgapp.ZmMessageInstTypeInfo;

public abstract class ZmBaseMsgUI {
    protected ZmBaseMsgUI(@NonNull ZmMessageInstTypeInfo instTypeInfo) {
    }

    protected abstract String getTag();
}
