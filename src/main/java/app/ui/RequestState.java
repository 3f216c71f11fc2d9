/*
 * Shared mutable state: a Handler bound to the Looper of the thread that creates it, an enabled
 * flag, and an atomic pending counter that CountingRunnable decrements.
 */
package app.ui;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestState {
    public final Handler handler = new Handler();
    public boolean enabled = true;
    public final AtomicInteger pendingCount = new AtomicInteger(0);
}
