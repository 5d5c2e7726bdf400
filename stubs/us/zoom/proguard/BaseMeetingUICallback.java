// Stand-in for the video-meeting engine's meeting UI callback (base type).
package us.zoom.proguard;

public abstract class BaseMeetingUICallback {
}
