// Stand-in for the video-meeting engine's conference instance UI (base type).
package us.zoom.proguard;

public abstract class BaseConfInstanceUI {
}
