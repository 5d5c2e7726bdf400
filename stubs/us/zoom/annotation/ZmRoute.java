// Stand-in for the video-meeting SDK's service route annotation (group, name and lookup path).
package us.zoom.annotation;

public @interface ZmRoute {
    String group();

    String name();

    String path();
}
