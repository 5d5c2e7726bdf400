// Stand-in for the video-meeting SDK's chat module: registers the chat UI with the engine.
package us.zoom.proguard;

import us.zoom.core.interfaces.IModule;

public interface ChatModule extends IModule {
    boolean register();

    boolean unregister();
}
