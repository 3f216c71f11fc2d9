/*
 * Callable that clears worker state held in the session repository's stores. Kind 0 empties the
 * notification response cache and signals observers; any other kind turns off fingerprint use and
 * the PIN suggestion, removes the stored PIN and password and the push credentials, and returns
 * true.
 */
package app.order2;

import app.config2.AuthPreferences;
import app.di.contextual.SecurePreferences;
import app.repository.NotificationRepository;
import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

public final class ResetStateCallable implements Callable {

    public final int kind;
    public final WorkerSessionRepository repository;

    public ResetStateCallable(WorkerSessionRepository repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0:
                NotificationRepository notifications = repository.notificationsRepository;
                // The cache is replaced before the signal is posted, so a reload triggered by the
                // signal finds it already empty.
                notifications.responseCache = new LinkedHashMap<>();
                // Observers reload the notifications and their unread count.
                notifications.refreshSignal.postValue(Unit.INSTANCE);
                return null;
            default:
                AuthPreferences appPrefs = repository.userContext.authentication;
                // Both flags are written with commit, so they are persisted before the secure
                // entries below are removed.
                appPrefs.preferences.edit()
                        .putBoolean("pref_use_fingerprint", false)
                        .putBoolean("pref_pin_code_suggested", false)
                        .commit();
                SecurePreferences securedStore = appPrefs.storage;
                securedStore.remove("pref_pin_code");
                securedStore.remove("pref_password");

                SecurePreferences prefs = repository.userPushCredentialsStore.store;
                prefs.remove("push_user_id");
                prefs.remove("push_login");
                prefs.remove("push_password");

                return true;
        }
    }
}
