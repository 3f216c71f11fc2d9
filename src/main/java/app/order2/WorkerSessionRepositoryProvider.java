/*
 * Injection provider that builds a WorkerSessionRepository from thirteen dependency providers. The
 * constructor only stores the providers, and each is asked for its value only when get() runs.
 * Every get() call creates a new repository instance, so sharing one instance is left to whatever
 * scope wraps this provider.
 */
package app.order2;

import app.config2.PushCredentialsReader;
import app.config2.StorageHolder;
import app.config2.UserContext;
import app.crypto.keys.PushSdkWrapper;
import app.data.RequestCache;
import javax.inject.Provider;
import app.logging.HttpLogStore;
import app.repository.ApplicationRepository;
import app.repository.EquipmentOrderStore;
import app.repository.NotificationRepository;
import app.repository.OrderRepository;
import app.repository.RegionRepository;
import app.repository.SubscriptionServiceStore;
import app.ui.ScreenChain;

public final class WorkerSessionRepositoryProvider implements Provider {

    public final Provider<ScreenChain> screenChainHolderProvider;
    public final Provider<UserContext> userContextProvider;
    /**
     * Supplies the RequestCache that the repository uses for all of its loads.
     */
    public final Provider<RequestCache> providerProvider;
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<OrderRepository> applicationsRepositoryProvider;
    public final Provider<SubscriptionServiceStore> subscriptionServiceRepositoryProvider;
    public final Provider<RegionRepository> directoryRepositoryProvider;
    public final Provider<EquipmentOrderStore> equipmentOrderRepositoryProvider;
    /**
     * Supplies the notification store whose cache and signal the repository resets.
     */
    public final Provider<NotificationRepository> notificationsRepositoryProvider;
    /**
     * Supplies the reader whose store holds the push credentials removed on logout.
     */
    public final Provider<PushCredentialsReader> userPushCredentialsStoreProvider;
    public final Provider<PushSdkWrapper> pushSdkProvider;
    public final Provider<StorageHolder> notificationSystemProvider;
    public final Provider<HttpLogStore> httpLoggingStoreProvider;

    /**
     * Storing providers rather than values defers every dependency lookup until get(), so building
     * this provider creates none of them.
     */
    public WorkerSessionRepositoryProvider(Provider<ScreenChain> screenChainHolderProvider, Provider<UserContext> userContextProvider, Provider<RequestCache> providerProvider, Provider<ApplicationRepository> applicationRepositoryProvider, Provider<OrderRepository> applicationsRepositoryProvider, Provider<SubscriptionServiceStore> subscriptionServiceRepositoryProvider, Provider<RegionRepository> directoryRepositoryProvider, Provider<EquipmentOrderStore> equipmentOrderRepositoryProvider, Provider<NotificationRepository> notificationsRepositoryProvider, Provider<PushCredentialsReader> userPushCredentialsStoreProvider, Provider<PushSdkWrapper> pushSdkProvider, Provider<StorageHolder> notificationSystemProvider, Provider<HttpLogStore> httpLoggingStoreProvider) {
        this.screenChainHolderProvider = screenChainHolderProvider;
        this.userContextProvider = userContextProvider;
        this.providerProvider = providerProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.applicationsRepositoryProvider = applicationsRepositoryProvider;
        this.subscriptionServiceRepositoryProvider = subscriptionServiceRepositoryProvider;
        this.directoryRepositoryProvider = directoryRepositoryProvider;
        this.equipmentOrderRepositoryProvider = equipmentOrderRepositoryProvider;
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
        this.userPushCredentialsStoreProvider = userPushCredentialsStoreProvider;
        this.pushSdkProvider = pushSdkProvider;
        this.notificationSystemProvider = notificationSystemProvider;
        this.httpLoggingStoreProvider = httpLoggingStoreProvider;
    }

    /**
     * Pulls one value from each provider in constructor-parameter order and passes them
     * positionally; each provider decides whether its value is new or shared, while the repository
     * itself is new on each call.
     */
    @Override
    public Object get() {
        ScreenChain screenChainHolder = this.screenChainHolderProvider.get();
        UserContext userContext = this.userContextProvider.get();
        RequestCache provider = this.providerProvider.get();
        ApplicationRepository applicationRepository = this.applicationRepositoryProvider.get();
        OrderRepository applicationsRepository = this.applicationsRepositoryProvider.get();
        SubscriptionServiceStore subscriptionServiceRepository = this.subscriptionServiceRepositoryProvider.get();
        RegionRepository directoryRepository = this.directoryRepositoryProvider.get();
        EquipmentOrderStore equipmentOrderRepository = this.equipmentOrderRepositoryProvider.get();
        NotificationRepository notificationsRepository = this.notificationsRepositoryProvider.get();
        PushCredentialsReader userPushCredentialsStore = this.userPushCredentialsStoreProvider.get();
        PushSdkWrapper pushSdk = this.pushSdkProvider.get();
        StorageHolder notificationSystem = this.notificationSystemProvider.get();
        HttpLogStore httpLoggingStore = this.httpLoggingStoreProvider.get();
        return new WorkerSessionRepository(screenChainHolder, userContext, provider, applicationRepository, applicationsRepository, subscriptionServiceRepository, directoryRepository, equipmentOrderRepository, notificationsRepository, userPushCredentialsStore, pushSdk, notificationSystem, httpLoggingStore);
    }
}
