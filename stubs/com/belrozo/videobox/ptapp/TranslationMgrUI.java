// Stand-in for the video-meeting engine's translation manager UI (base type).
package com.belrozo.videobox.ptapp;

public abstract class TranslationMgrUI {
}
