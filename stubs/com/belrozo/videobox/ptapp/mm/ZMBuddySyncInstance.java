// Stand-in for the video-meeting engine's buddy sync instance (base type).
package com.belrozo.videobox.ptapp.mm;

public abstract class ZMBuddySyncInstance {
}
