// Stand-in for the video-meeting engine's public room search UI (base type).
package com.belrozo.videobox.ptapp;

public abstract class ZoomPublicRoomSearchUI {
}
