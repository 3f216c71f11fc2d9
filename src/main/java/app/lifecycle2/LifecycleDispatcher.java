/*
 * Fans Glide lifecycle callbacks out to registered targets held in a set backed by a WeakHashMap,
 * so a target no longer referenced elsewhere drops out without explicit removal.
 */
package app.lifecycle2;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements LifecycleListener {

    public final Set<Target<?>> observers = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public final void onStart() {
        // Iterating over a snapshot lets a target add or remove observers during its callback
        // without disturbing this loop.
        for (Target<?> observer : Util.getSnapshot(observers)) {
            observer.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (Target<?> observer : Util.getSnapshot(observers)) {
            observer.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        for (Target<?> observer : Util.getSnapshot(observers)) {
            observer.onDestroy();
        }
    }
}
