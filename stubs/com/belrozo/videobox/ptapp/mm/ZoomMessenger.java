// Stand-in for the video-meeting engine's messenger: the state it holds for its callers (the signed-in
// user, the groups by id, the local storage interval of each session type, the IM setting option).
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.HashMap;
import java.util.Map;

public class ZoomMessenger {
    @Nullable
    public ZoomBuddy myself;
    public final Map<String, ZoomGroup> groups = new HashMap<>();
    /** By session type: 0 group chat, 1 channel, 2 notes to oneself. */
    public final IMProtos.LocalStorageTimeInterval[] localStorageTimeIntervals = new IMProtos.LocalStorageTimeInterval[3];
    public int imSettingOption;

    @Nullable
    public ZoomBuddy getMyself() {
        return myself;
    }

    @Nullable
    public ZoomGroup getGroupById(String groupId) {
        return groups.get(groupId);
    }

    @Nullable
    public IMProtos.LocalStorageTimeInterval getLocalStorageTimeInterval(int sessionType) {
        return sessionType >= 0 && sessionType < localStorageTimeIntervals.length ? localStorageTimeIntervals[sessionType] : null;
    }

    public int editIMSettingGetOption() {
        return imSettingOption;
    }
}
