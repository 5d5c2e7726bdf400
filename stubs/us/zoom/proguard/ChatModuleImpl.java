// Stand-in for the video-meeting SDK's chat module of a mainboard: register and unregister report
// whether they changed the registration.
package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.core.model.ZmMainboardType;

public class ChatModuleImpl implements ChatModule {
    private boolean registered;

    public ChatModuleImpl(@NonNull ZmMainboardType mainboardType) {
    }

    @Override
    public boolean register() {
        boolean changed = !registered;
        registered = true;
        return changed;
    }

    @Override
    public boolean unregister() {
        boolean changed = registered;
        registered = false;
        return changed;
    }
}
