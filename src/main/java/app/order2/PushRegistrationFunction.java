package app.order2;

import app.config2.PushCredentialsReader;
import app.config2.UserPushCredentials;
import app.di.contextual.SecurePreferences;
import app.crypto.keys.PushSdkConfig;
import app.crypto.keys.PushSdkWrapper;
import subscription.ResubscribeCallback;

public final class PushRegistrationFunction implements b1.g_2 {

    public final int kind;
    public final UserInteractor interactor;

    public PushRegistrationFunction(UserInteractor interactor, int kind) {
        this.kind = kind;
        this.interactor = interactor;
    }

    // Сохраняет учётные данные push и подписывает пользователя на уведомления
    @Override
    public final Object a(b1.h task) {
        switch (this.kind) {
            case 0:
                UserInteractor interactor = this.interactor;
                UserPushCredentials userPushCredentials = (UserPushCredentials) task.l();
                PushCredentialsReader store = interactor.userPushCredentialsStore;

                // The old credentials must be read before the new ones are written, or the
                // comparison below would always see equal values.
                UserPushCredentials readCredentials = store.readCredentials();
                String str = userPushCredentials != null ? userPushCredentials.userId : null;
                SecurePreferences securePreferences = store.store;
                // A null task result writes null for all three keys and leaves the push SDK
                // untouched.
                securePreferences.putString2("push_user_id", str);
                securePreferences.putString2("push_login", userPushCredentials != null ? userPushCredentials.pushLogin : null);
                securePreferences.putString2("push_password", userPushCredentials != null ? userPushCredentials.pushPassword : null);

                if (userPushCredentials != null) {

                    PushSdkConfig pushSdkConfig = new PushSdkConfig(userPushCredentials.pushLogin, userPushCredentials.pushPassword);
                    PushSdkWrapper pushSdk = interactor.pushSdk;
                    pushSdk.configure(pushSdkConfig);

                    // When different credentials were stored before, the old subscription is
                    // removed first, and the callback receives the new credentials.
                    if (readCredentials != null && !readCredentials.equals(userPushCredentials)) {
                        pushSdk.unsubscribe(new ResubscribeCallback(interactor, userPushCredentials));
                        return null;
                    }
                    pushSdk.subscribe(userPushCredentials.userId);
                    return null;
                }
                return null;
            default:
                // This kind ignores the task and fetches worker data from the network.
                return this.interactor.fetchWorkerDataFromNetwork();
        }
    }
}
