/*
 * Injection provider that builds either a StatsLoader (kind 0) or an OfflineModeInteractor (kind
 * 1), making a new instance from its four providers on each get call. The constructor used fixes
 * the kind. The one taking InteractorProvider and DeliveryInfoInteractorProvider sets kind 0, and
 * the all-generic one sets kind 1. Each field supplies a different type in each kind, so the field
 * names do not describe what kind 1 receives.
 */
package app.order2;

import app.config2.OfflineSettings;
import app.data.RequestCache;
import app.delivery3.DeliveryInfoInteractor;
import app.delivery3.DeliveryInfoInteractorProvider;

public final class ServiceFactory2 implements javax.inject.Provider {
    public final javax.inject.Provider workerInfoProvider;
    public final javax.inject.Provider lazyFactory;
    public final javax.inject.Provider sessionProvider;
    public final javax.inject.Provider cacheProvider;
    public final int kind;

    @Override
    public final Object get() {
        switch (kind) {
            // Kind 0 reads workerInfoProvider as the worker session repository, lazyFactory as the
            // order-info interactor, sessionProvider as the delivery info interactor and
            // cacheProvider as the request cache.
            case 0: {
                Object object = this.workerInfoProvider.get();
                WorkerSessionRepository sessionRepository = (WorkerSessionRepository) object;
                object = this.lazyFactory.get();
                OrderInfoInteractor rules = (OrderInfoInteractor) object;
                object = this.sessionProvider.get();
                DeliveryInfoInteractor deliveryInfoInteractor = (DeliveryInfoInteractor) object;
                object = this.cacheProvider.get();
                RequestCache requestCache = (RequestCache) object;
                StatsLoader statsLoader = new StatsLoader(sessionRepository, rules, deliveryInfoInteractor, requestCache);
                return statsLoader;
            }
            default: {
                Object object = this.workerInfoProvider.get();
                OfflineSettings offlineSettings = (OfflineSettings) object;
                object = this.cacheProvider.get();
                OfflineRequestsInteractor moneyFormatter = (OfflineRequestsInteractor) object;
                object = this.lazyFactory.get();
                WorkerSessionRepository workerSessionRepository = (WorkerSessionRepository) object;
                object = this.sessionProvider.get();
                RequestCache cache = (RequestCache) object;
                OfflineModeInteractor offlineModeInteractor = new OfflineModeInteractor(offlineSettings, moneyFormatter, workerSessionRepository, cache);
                return offlineModeInteractor;
            }
        }
    }

    /**
     * This constructor's parameter order (workerInfo, cache, lazy, session) matches the argument
     * order kind 1 passes to OfflineModeInteractor. Callers therefore give the offline settings,
     * the offline requests interactor, the worker session repository and the request cache, in
     * that order.
     */
    public ServiceFactory2(javax.inject.Provider workerInfoProvider, javax.inject.Provider cacheProvider, javax.inject.Provider lazyFactory, javax.inject.Provider sessionProvider) {
        super();
        kind = 1;
        this.workerInfoProvider = workerInfoProvider;
        this.cacheProvider = cacheProvider;
        this.lazyFactory = lazyFactory;
        this.sessionProvider = sessionProvider;
    }

    public ServiceFactory2(javax.inject.Provider workerInfoProvider, InteractorProvider lazyFactory, DeliveryInfoInteractorProvider sessionProvider, javax.inject.Provider cacheProvider) {
        super();
        kind = 0;
        this.workerInfoProvider = workerInfoProvider;
        this.lazyFactory = lazyFactory;
        this.sessionProvider = sessionProvider;
        this.cacheProvider = cacheProvider;
    }
}
