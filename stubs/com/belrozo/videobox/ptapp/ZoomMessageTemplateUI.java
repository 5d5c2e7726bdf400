// Stand-in for the video-meeting engine's message template UI (base type).
package com.belrozo.videobox.ptapp;

public abstract class ZoomMessageTemplateUI {
}
