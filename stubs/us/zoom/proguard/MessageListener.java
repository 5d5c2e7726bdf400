// Stand-in for the video-meeting SDK's chat message listener type.
package us.zoom.proguard;

public interface MessageListener<T> {
}
