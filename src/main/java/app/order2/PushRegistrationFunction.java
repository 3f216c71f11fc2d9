/*
 * Continuation with two behaviours chosen by kind. Kind 0 takes push credentials from the previous
 * task, stores them in secure preferences and configures the push SDK. It then either subscribes
 * the user or, if different credentials were stored before, unsubscribes. Any other kind returns
 * the task from fetchWorkerDataFromNetwork.
 */
package app.order2;

import app.config2.PushCredentialsReader;
import app.config2.UserPushCredentials;
import app.di.contextual.SecurePreferences;
import app.crypto.keys.PushSdkConfig;
import app.crypto.keys.PushSdkWrapper;
import androidx.core.util.Pair;

import bolts.Continuation;
import bolts.Task;

public final class PushRegistrationFunction implements Continuation {

    public final int kind;
    public final WorkerSessionRepository interactor;

    public PushRegistrationFunction(WorkerSessionRepository interactor, int kind) {
        this.kind = kind;
        this.interactor = interactor;
    }

    // Сохраняет учётные данные push и подписывает пользователя на уведомления
    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                WorkerSessionRepository interactor = this.interactor;
                UserPushCredentials userPushCredentials = (UserPushCredentials) task.getResult();
                PushCredentialsReader store = interactor.userPushCredentialsStore;

                // Called before the puts below, so the comparison further down is made against the
                // credentials stored earlier.
                UserPushCredentials readCredentials = store.readCredentials();
                // Null credentials still overwrite all three keys with null.
                String str = userPushCredentials != null ? userPushCredentials.userId : null;
                SecurePreferences securePreferences = store.store;
                securePreferences.put("push_user_id", str);
                securePreferences.put("push_login", userPushCredentials != null ? userPushCredentials.pushLogin : null);
                securePreferences.put("push_password", userPushCredentials != null ? userPushCredentials.pushPassword : null);

                if (userPushCredentials != null) {

                    PushSdkConfig pushSdkConfig = new PushSdkConfig(userPushCredentials.pushLogin, userPushCredentials.pushPassword);
                    PushSdkWrapper pushSdk = interactor.pushSdk;
                    pushSdk.configure(pushSdkConfig);

                    // Changed credentials lead to unsubscribe with the interactor and the new
                    // credentials, and this call returns without subscribing. Equal credentials,
                    // or none stored before, lead straight to subscribe by user id.
                    if (readCredentials != null && !readCredentials.equals(userPushCredentials)) {
                        pushSdk.unsubscribe(new Pair<>(interactor, userPushCredentials));
                        return null;
                    }
                    pushSdk.subscribe(userPushCredentials.userId);
                    return null;
                }
                return null;
            default:
                // The fetch task itself becomes the continuation's result.
                return this.interactor.fetchWorkerDataFromNetwork();
        }
    }
}
