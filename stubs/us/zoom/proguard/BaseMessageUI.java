// Stand-in for the video-meeting engine's message UI (base type).
package us.zoom.proguard;

public abstract class BaseMessageUI {
}
