package com.belrozo.videobox.model.msg;

import androidx.annotation.NonNull;

import com.belrozo.msgapp.ZmMessageInstTypeInfo;
import com.belrozo.msgapp.jni.ZmBaseMsgUI;

import java.io.Serializable;

/**
 * Message UI bound to the instance type info supplied by its owner.
 */
public class ZmMeetingMsgUI extends ZmBaseMsgUI implements Serializable {
    private static final String TAG = "ZmMeetingMsgUI";

    protected ZmMeetingMsgUI(@NonNull ZmMessageInstTypeInfo zmMessageInstTypeInfo) {
        super(zmMessageInstTypeInfo);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
