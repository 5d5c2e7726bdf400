// Stand-in for the video-meeting engine's meeting UI listener (base type).
package us.zoom.proguard;

public abstract class BaseMeetingUIListener {
}
