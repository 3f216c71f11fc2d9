/*
 * Fans activity state saving and restoring out to a fixed list of components. The constructor
 * registers one callback for the lifecycle of every activity in the application. Whenever any
 * activity saves its state or is created, every component receives the same nested bundle, in the
 * order it was passed in. Because that bundle is shared, the components must use distinct keys.
 */
package app.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public final class LifecycleComposite implements LifecycleComponent {
    public final List<? extends LifecycleComponent> components;

    public LifecycleComposite(
            Application application,
            LifecycleComponent... components) {
        // Arrays.asList wraps the varargs array, so the list has a fixed size and components
        // cannot be added after construction.
        this.components = Arrays.asList(components);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // savedInstanceState is null on a fresh launch, and restoreState then does
                // nothing; the callback fires for every activity, not only for the first one.
                LifecycleComposite.this.restoreState(savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // Runs for each activity that saves its state, so every component writes its state
                // into that activity's bundle.
                LifecycleComposite.this.saveState(outState);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void saveState(Bundle state) {
        Bundle globalState = new Bundle();
        for(LifecycleComponent component : components) {
            component.saveState(globalState);
        }
        // Component keys go into their own bundle under "global-state", which keeps them apart
        // from the activity's own saved keys.
        state.putBundle("global-state", globalState);
    }

    @Override
    public void restoreState(Bundle state) {
        if (state != null){
            Bundle stateBundle = state.getBundle("global-state");
            // A saved bundle without the "global-state" entry skips the restore, so no component
            // is called, rather than each getting an empty bundle.
            if (stateBundle != null){
                for (LifecycleComponent component : components) {
                    component.restoreState(stateBundle);
                }
            }
        }
    }
}
