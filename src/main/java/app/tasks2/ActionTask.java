/*
 * Wraps one of eight actions in a Runnable chosen by kind, and casts target to the type that
 * action needs. Kinds 0 to 6 each have their own branch, and any other value falls to the default,
 * which scrolls a ClientSearchFragment2's view. Two branches call private helpers. One syncs the
 * stored installation entry with the registrar and reports the outcome. The other syncs the
 * proxy_retention setting for FirebaseMessaging on API 29 and above. The task holds no state
 * beyond its two final fields.
 */
package app.tasks2;

import app.tasks4.AppTask;
import app.tasks4.AppTasks;

import app.locationupdates.LocationListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.widget.ScrollView;

import androidx.activity.ComponentActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import app.messaging.PlayServicesHelper;
import app.messaging.PreferenceStore;
import app.messaging.ProxyRetentionListener;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.cloudmessaging.FcmClient;
import app.cloudmessaging.MessengerClient;
import app.cloudmessaging.ProxyRetentionRequest;

import app.taskutil.NoOpListener;

import ru.rt.widgets.calendar.view.CalendarView;

import app.messages.FileLockHolder;

import c8.InstallationEntry;
import c8.c_2;

import app.installations.InstallationRegistrar;
import app.installations.RegistrationException;

import app.coroutines.CoroutineBuilders;

import app.roomsupport.InvalidationRefreshBlock;

import androidx.room.h;

import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2;

public final class ActionTask implements Runnable {

    /**
     * Selects the branch in run, so it must match the runtime type of target.
     */
    public final int kind;

    /**
     * Cast without a check in run, so a type that does not match kind throws ClassCastException.
     */
    public final Object target;

    public ActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final LocationListener listener = (LocationListener)this.target;
                // pendingUpdate is cleared before the callback runs, so the listener handles the
                // null location with no pending update left on it.
                listener.pendingUpdate = null;
                listener.onLocationChanged((Location)null);
                break;
            }
            case 1: {
                ((AtomicBoolean)this.target).set(true);
                break;
            }
            case 2: {
                this.callScheduledExecutor();
                break;
            }
            case 3: {
                ((ComponentActivity)this.target).invalidateOptionsMenu();
                break;
            }
            case 4: {
                this.issueTokenRequest();
                break;
            }
            case 5: {
                CalendarView.refresh((CalendarView)this.target);
                break;
            }
            case 6: {
                h tracker = (h)this.target;
                // The flag is set only when the count is above zero, because the count is checked
                // before compareAndSet runs.
                boolean active = tracker.c > 0;
                // launches the refresh only once and only while there is something to refresh
                if (active && tracker.o.compareAndSet(false, true)) {
                    InvalidationRefreshBlock block = new InvalidationRefreshBlock(tracker, null);
                    CoroutineBuilders.launch(tracker.l.a, tracker.r, null, block, 2);
                }
                break;
            }
            default: {
                ScrollView scrollView = ((ClientSearchFragment2)this.target).scrollableView;
                // 130 is View.FOCUS_DOWN, so the view scrolls to its bottom.
                scrollView.fullScroll(130);
                break;
            }
        }
    }

    /**
     * Reads the stored installation entry, then registers or refreshes it with the registrar,
     * saves the result and reports it through notifyComplete or notifyError.
     */
    private void callScheduledExecutor() {
        final InstallationRegistrar registrar = (InstallationRegistrar)this.target;
        InstallationEntry prefs;
        // the stored entry is read under the cross-process file lock
        synchronized (InstallationRegistrar.lock) {
            u7.e_2 app = registrar.app;
            app.a();
            // acquire may return null, so release runs only when a lock was obtained; the finally
            // block releases it even if readEntry throws.
            FileLockHolder fileLock = FileLockHolder.acquire(app.a);
            try {
                prefs = registrar.store.readEntry();
            } finally {
                if (fileLock != null) {
                    fileLock.release();
                }
            }
        }
        InstallationEntry persisted;
        try {
            c_2.a_2 status = prefs.getStatus();
            // An entry in REGISTER_ERROR or UNREGISTERED is registered afresh. Any other status is
            // refreshed only when the token checker asks for it; otherwise the method returns
            // without saving or notifying.
            if (status != c_2.a_2.REGISTER_ERROR && prefs.getStatus() != c_2.a_2.UNREGISTERED) {
                if (!registrar.tokenChecker.needsRefresh(prefs))
                    return;
                persisted = registrar.refreshToken(prefs);
            } else {
                persisted = registrar.register(prefs);
            }
        } catch (RegistrationException e) {
            registrar.notifyError(e);
            return;
        }
        // The new entry is saved and passed with the old one to handleIdChange before any
        // notification is sent.
        registrar.saveEntry(persisted);
        registrar.handleIdChange(prefs, persisted);
        // Only a REGISTERED entry updates the cached id.
        if (persisted.getStatus() == c_2.a_2.REGISTERED)
            registrar.setCachedId(persisted.id);
        // REGISTER_ERROR, NOT_GENERATED and ATTEMPT_MIGRATION are reported as errors; every other
        // status completes with the saved entry.
        if (persisted.getStatus() == c_2.a_2.REGISTER_ERROR) {
            registrar.notifyError(new RegistrationException());
        } else if (persisted.status == c_2.a_2.NOT_GENERATED || persisted.status == c_2.a_2.ATTEMPT_MIGRATION) {
            registrar.notifyError(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
        } else {
            registrar.notifyComplete(persisted);
        }
    }

    /**
     * On API 29 and above, sends the current value of messaging.i() as proxy_retention when the
     * stored preference is missing or differs from it. Afterwards it calls messaging.g() if i()
     * returns true.
     */
    private void issueTokenRequest() {
        final FirebaseMessaging messaging = (FirebaseMessaging)this.target;
        final Context context = messaging.c;
        PlayServicesHelper.initialize(context);
        boolean value = messaging.i();
        if (Build.VERSION.SDK_INT >= 29) {
            final SharedPreferences sharedPreferences = PreferenceStore.getPreferences(context);
            if (!sharedPreferences.contains("proxy_retention") || sharedPreferences.getBoolean("proxy_retention", false) != value) {
                FcmClient client = messaging.d.c;
                AppTask task;
                // Clients below version 241100000 get a task that has already failed with
                // SERVICE_NOT_AVAILABLE, and no request is sent.
                if (client.metadata.getVersion() >= 241100000) {
                    final Bundle data = new Bundle();
                    data.putBoolean("proxy_retention", value);
                    MessengerClient messenger = MessengerClient.getInstance(client.context);
                    int requestId;
                    synchronized (messenger) {
                        // The id is read and incremented under the messenger's lock, so concurrent
                        // requests get distinct ids.
                        requestId = messenger.nextId++;
                    }
                    task = messenger.send(new ProxyRetentionRequest(requestId, 4, data));
                } else {
                    task = AppTasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
                }
                // The same listener pair is attached to either task, so the already-failed task
                // also passes through ProxyRetentionListener.
                task.addListener(new NoOpListener(), new ProxyRetentionListener(context, value));
            }
        }
        if (messaging.i()) {
            messaging.g();
        }
    }

}
