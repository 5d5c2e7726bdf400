// Stand-in for the video-meeting engine's message sync manager (base type).
package us.zoom.proguard;

public abstract class BaseMessageSyncMgr {
}
