// Stand-in for the video-meeting engine's message manager UI (base type).
package us.zoom.proguard;

public abstract class BaseMessageMgrUI {
}
