package app.di;

import android.app.Application;

import app.config2.AuthenticationFactory;
import app.config2.OfflineSettings;
import app.config2.UserContext;
import app.config2.UserContextFactory;
import app.di.contextual.SecurePreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * The app's object graph, written by hand: one provider per dependency that the screens read, each
 * creating the app's real classes. AndroidApplication builds it once and stores it in
 * AppComponentHolder.component.
 */
public final class AppComponent {

    public final Application application;

    // --- part data ---
    public final Provider<UserContext> userContextProvider;

    public AppComponent(Application application) {
        this.application = application;

        // --- part data ---
        Provider<Application> contextInstance = InstanceFactory.create(application);
        Provider<SecurePreferences> secureStore = () -> new SecurePreferences(application);
        Provider<OfflineSettings> offlineSettings = DoubleCheck.provider(() -> new OfflineSettings(application));
        userContextProvider = DoubleCheck.provider(new UserContextFactory(contextInstance, secureStore,
                new AuthenticationFactory(contextInstance, secureStore), offlineSettings));
    }
}
