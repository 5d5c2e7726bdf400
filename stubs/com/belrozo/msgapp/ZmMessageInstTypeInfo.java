// Stand-in for the video-meeting engine's message instance type (the stand-in engine holds one
// messenger, so it keeps nothing of it).
package com.belrozo.msgapp;

import java.io.Serializable;

public class ZmMessageInstTypeInfo implements Serializable {
    public ZmMessageInstTypeInfo(int instType, int sessionType) {
    }
}
