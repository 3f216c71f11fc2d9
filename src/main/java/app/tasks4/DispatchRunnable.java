/*
 * Packs one of five deferred actions into a Runnable, with first and second holding its two
 * operands and kind choosing the action. Kind 0 delivers a task result to a SuccessNotifier's
 * listener, kind 1 runs a Callable into a TaskCompleter, kind 2 removes a key from a screen's
 * registry map, kind 3 finishes wiring a service connection from a binder, and any other kind
 * drains a reference queue. The two typed constructors fix operand order for kinds 0 and 2; the
 * general constructor relies on the caller to pair kind with matching operand types, because run()
 * casts without checks.
 */
package app.tasks4;

import android.os.IBinder;
import android.os.RemoteException;

import app.messaging.ServiceConnectionState;
import app.messaging.ServiceMessenger;
import app.refs.TrackedReference;
import app.runnables.ConnectionRunnable;
import app.task2.TaskCompleter;
import app.ui.BaseScreen;

import com.google.android.gms.internal.measurement.cc;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.ReferenceQueue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public final class DispatchRunnable implements Runnable {
    // selects which action run() performs with first and second
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public DispatchRunnable(SuccessNotifier successNotifier, com.google.android.gms.tasks.Task task) {
        this.kind = 0;
        this.first = task;
        Objects.requireNonNull(successNotifier);
        this.second = successNotifier;
    }

    public DispatchRunnable(BaseScreen screen, cc key) {
        this.kind = 2;
        this.first = key;
        Objects.requireNonNull(screen);
        this.second = screen;
    }

    /**
     * Blocks on the queue in first until the set in second is empty, so the loop ends only once
     * every tracked reference has been removed from it.
     */
    private final void drainReferenceQueue() {
        final ReferenceQueue referenceQueue = (ReferenceQueue) this.first;
        while (!((Set) this.second).isEmpty()) {
            try {
                TrackedReference refExposingReference = (TrackedReference) referenceQueue.remove();
                // A reference is cleared only if it was still in its owners set, so a reference
                // already removed elsewhere is not processed twice.
                if (refExposingReference.owners.remove(refExposingReference)) {
                    refExposingReference.clear();
                    refExposingReference.payload.getClass();
                }
            } catch (InterruptedException e10) {
                // interrupted while waiting; keep draining until the set is empty
            }
        }
    }

    /**
     * Holding the connection's monitor makes the null check, messenger, state update and follow-up
     * post one step for other threads locking the same connection; a RemoteException from building
     * the messenger fails the connection with that message instead.
     */
    private final void handleServiceConnected() {
        ServiceConnectionState connection = (ServiceConnectionState) this.first;
        IBinder iBinder = (IBinder) this.second;
        synchronized (connection) {
            if (iBinder == null) {
                connection.fail("Null service connection");
                return;
            }
            try {
                connection.messenger = new ServiceMessenger(iBinder);
                connection.state = 2;
                connection.client.executor.execute(new ConnectionRunnable(1, connection));
            } catch (RemoteException e10) {
                connection.fail(e10.getMessage());
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SuccessNotifier successNotifier = (SuccessNotifier) this.second;
                // The listener is read under the same lock SuccessNotifier uses; getResult is safe
                // here because SuccessNotifier only creates kind 0 after isSuccessful().
                synchronized (successNotifier.lock) {
                    ServicesViewModel servicesViewModel = successNotifier.listener;
                    if (servicesViewModel != null) {
                        servicesViewModel.onSuccess(((com.google.android.gms.tasks.Task) this.first).getResult());
                    }
                }
                return;
            case 1:
                TaskCompleter taskCompleter = (TaskCompleter) this.first;
                // A CancellationException marks the completer canceled, any other Exception fails
                // it, and Errors are not caught here.
                try {
                    taskCompleter.setResult(((Callable) this.second).call());
                } catch (CancellationException e10) {
                    taskCompleter.setCanceled();
                } catch (Exception e11) {
                    taskCompleter.setException(e11);
                }
                return;
            case 2:
                ((ConcurrentHashMap) ((BaseScreen) this.second).registry).remove((cc) this.first);
                return;
            case 3:
                handleServiceConnected();
                return;
            default:
                drainReferenceQueue();
                return;
        }
    }
}
