// Stand-in for the video-meeting engine's thread data UI (base type).
package com.belrozo.videobox.ptapp;

public abstract class ThreadDataUI {
}
