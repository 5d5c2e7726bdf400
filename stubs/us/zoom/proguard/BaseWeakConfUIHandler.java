// Stand-in for the video-meeting SDK's conference UI command handler that holds its target weakly.
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class BaseWeakConfUIHandler<V> {
    @Nullable
    protected WeakReference<V> mRef;

    public BaseWeakConfUIHandler(@NonNull V target) {
        setTarget(target);
    }

    public void setTarget(@NonNull V target) {
        mRef = new WeakReference<>(target);
    }

    public abstract <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd);
}
