// Stand-in for the video-meeting SDK's emoji download handler (the stand-in engine downloads nothing).
package us.zoom.proguard;

public class EmojiDownloadHandler {
}
