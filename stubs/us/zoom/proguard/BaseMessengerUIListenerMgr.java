// Stand-in for the video-meeting engine's messenger UI listener manager (base type).
package us.zoom.proguard;

public abstract class BaseMessengerUIListenerMgr {
}
