// Stand-in for the video-meeting engine's mention group manager UI (base type).
package com.belrozo.videobox.ptapp;

public abstract class MentionGroupMgrUI {
}
