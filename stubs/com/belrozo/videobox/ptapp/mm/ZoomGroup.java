// Stand-in for the video-meeting engine's chat group: whether it is a room (channel).
package com.belrozo.videobox.ptapp.mm;

public class ZoomGroup {
    private final boolean room;

    public ZoomGroup(boolean room) {
        this.room = room;
    }

    public boolean isRoom() {
        return room;
    }
}
