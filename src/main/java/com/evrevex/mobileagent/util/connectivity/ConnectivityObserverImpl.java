/*
 * Lifecycle observer bound to an owner's resume, pause and destroy events. On resume it prepares
 * an intent filter covering both connectivity-change and airplane-mode broadcasts.
 */
package com.evrevex.mobileagent.util.connectivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ConnectivityObserverImpl implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void register() {
        // The filter carries two actions, so one receiver would see both kinds of change.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        throw null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void unregister() {
        throw null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        throw null;
    }
}
