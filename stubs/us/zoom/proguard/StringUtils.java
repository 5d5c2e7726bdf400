// Stand-in for the video-meeting SDK's other name for its string helpers (ZmStringUtils).
package us.zoom.proguard;

public class StringUtils extends ZmStringUtils {
}
