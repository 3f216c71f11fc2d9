/*
 * Mirrors the owner's started state into the registry's f flag. ON_START sets it to true, ON_STOP
 * sets it to false, and every other lifecycle event leaves it unchanged. The observer must be
 * registered on the lifecycle whose start and stop should drive that flag.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.a_2;

public final class SavedStateStartStopObserver implements LifecycleEventObserver {
    public final a_2 registry;

    public SavedStateStartStopObserver(a_2 registry) {
        this.registry = registry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        a_2 registry = this.registry;
        if (event == Lifecycle.Event.ON_START) {
            registry.f = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.f = false;
        }
    }
}
