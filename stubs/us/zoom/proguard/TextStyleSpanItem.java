// Stand-in for the video-meeting SDK's text style span (TextStyleInfo only keeps them by key).
package us.zoom.proguard;

public class TextStyleSpanItem {
}
