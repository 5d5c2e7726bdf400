// Stand-in for the video-meeting engine's data UI (base type).
package us.zoom.proguard;

public abstract class BaseDataUI {
}
