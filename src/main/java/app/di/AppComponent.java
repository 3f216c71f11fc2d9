package app.di;

import android.app.Application;

import app.config2.PushCredentialsReader;
import app.config2.SecureStoreFactory;
import app.di.contextual.SecurePreferences;
import app.task.LifecycleComposite;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The app's object graph, written by hand: one provider per dependency that the screens read, each
 * creating the app's real classes. AndroidApplication builds it once and stores it in
 * AppComponentHolder.component.
 */
public final class AppComponent {

    public final Application application;

    // --- part app ---
    public final Provider<LifecycleComposite> lifecycleCompositeProvider;
    public final Provider<SecurePreferences> securedStoreProvider;
    public final Provider<PushCredentialsReader> userPushCredentialsProvider;

    public AppComponent(Application application) {
        this.application = application;

        // --- part app ---
        lifecycleCompositeProvider = DoubleCheck.provider(() -> new LifecycleComposite(application));
        securedStoreProvider = () -> new SecurePreferences(application);
        userPushCredentialsProvider = new SecureStoreFactory(securedStoreProvider);
    }
}
