// Stand-in for the video-meeting engine's contact: its JID.
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {
    private final String jid;

    public ZoomBuddy(String jid) {
        this.jid = jid;
    }

    public String getJid() {
        return jid;
    }
}
