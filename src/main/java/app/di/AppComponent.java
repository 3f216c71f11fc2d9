package app.di;

import android.app.Application;

import app.config2.PushCredentialsReader;
import app.config2.SecureStoreFactory;
import app.di.contextual.SecurePreferences;
import app.task.LifecycleComposite;

import dagger.internal.DoubleCheck;

import app.messages.MessageChannel;
import app.navigation.Analytics;
import app.navigation.EventRegistry;
import app.ui.ScreenChain;
import com.evrevex.mobileagent.util.ContextHolder;
import app.config2.AuthenticationFactory;
import app.config2.OfflineSettings;
import app.config2.UserContext;
import app.config2.UserContextFactory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import app.data.RamDataSource;
import app.data.RamDataSourceFactory;
import cache.Cache;
import cache.DiskCache;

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
    // --- part ui ---
    public final Provider<MessageChannel> messageChannelProvider;
    public final Provider<EventRegistry> eventRegistryProvider;
    public final Provider<ScreenChain> screenChainProvider;
    public final Provider<Analytics> eventSubscriberProvider;
    public final Provider<ContextHolder> contextHolderProvider;
    // the same objects under the names LoginActivity, SplashActivity and FactoryActivity read
    public final Provider<MessageChannel> connectivityStateProvider;
    public final Provider<EventRegistry> eventBusProvider;
    public final Provider<ScreenChain> trackerProvider;
    public final Provider<MessageChannel> appPreferencesProvider;
    public final Provider<EventRegistry> navigatorProvider;
    public final Provider<ScreenChain> analyticsProvider;
    public final Provider<MessageChannel> sessionManagerProvider;
    public final Provider<EventRegistry> preferencesStoreProvider;
    // --- part data ---
    public final Provider<UserContext> userContextProvider;
    // --- part rest ---
    public final Provider<Cache> diskCacheProvider;
    public final Provider<RamDataSource> ramDataSourceProvider;

    public AppComponent(Application application) {
        this.application = application;

        // --- part app ---
        lifecycleCompositeProvider = DoubleCheck.provider(() -> new LifecycleComposite(application));
        securedStoreProvider = () -> new SecurePreferences(application);
        userPushCredentialsProvider = new SecureStoreFactory(securedStoreProvider);
        // --- part ui ---
        messageChannelProvider = DoubleCheck.provider(MessageChannel::new);
        eventRegistryProvider = DoubleCheck.provider(EventRegistry::new);
        screenChainProvider = DoubleCheck.provider(() -> new ScreenChain(application));
        eventSubscriberProvider = () -> Analytics.INSTANCE;
        contextHolderProvider = DoubleCheck.provider(() -> new ContextHolder(application));
        connectivityStateProvider = messageChannelProvider;
        eventBusProvider = eventRegistryProvider;
        trackerProvider = screenChainProvider;
        appPreferencesProvider = messageChannelProvider;
        navigatorProvider = eventRegistryProvider;
        analyticsProvider = screenChainProvider;
        sessionManagerProvider = messageChannelProvider;
        preferencesStoreProvider = eventRegistryProvider;
        // --- part data ---
        Provider<Application> contextInstance = InstanceFactory.create(application);
        Provider<SecurePreferences> secureStore = securedStoreProvider;
        Provider<OfflineSettings> offlineSettings = DoubleCheck.provider(() -> new OfflineSettings(application));
        userContextProvider = DoubleCheck.provider(new UserContextFactory(contextInstance, secureStore,
                new AuthenticationFactory(contextInstance, secureStore), offlineSettings));
        // --- part rest ---
        // One ram store and one disk cache for the app: the request cache reads what the remote
        // source writes.
        diskCacheProvider = DoubleCheck.provider(() -> new DiskCache(application.getCacheDir()));
        ramDataSourceProvider = DoubleCheck.provider(RamDataSourceFactory.InstanceHolder.INSTANCE);
    }
}
