// Stand-in for the video-meeting SDK's mainboard (host process) types.
package us.zoom.core.model;

public enum ZmMainboardType {
    App,
    Meeting
}
