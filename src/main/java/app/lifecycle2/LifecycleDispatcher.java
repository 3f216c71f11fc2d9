package app.lifecycle2;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Forwards each lifecycle callback to every observer currently in the set.
 */
public final class LifecycleDispatcher implements LifecycleCallbacks {

    /**
     * Backed by a WeakHashMap, so an observer stays registered only while something else holds a
     * strong reference to it.
     */
    public final Set<A1.g_2<?>> observers = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public final void onStart() {
        for (A1.g_2<?> observer : D1.i_2.e(observers)) {
            observer.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (A1.g_2<?> observer : D1.i_2.e(observers)) {
            observer.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        for (A1.g_2<?> observer : D1.i_2.e(observers)) {
            observer.onDestroy();
        }
    }
}
