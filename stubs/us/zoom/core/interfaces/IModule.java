// Stand-in for the video-meeting SDK's module type (what a service's createModule builds).
package us.zoom.core.interfaces;

public interface IModule {
}
