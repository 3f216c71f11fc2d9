package app.order2;

import app.config2.OfflineSettings;
import app.data.RequestCache;
import app.delivery3.DeliveryInfoInteractor;
import app.delivery3.DeliveryInfoProvider;

public final class ServiceFactory2 implements V8.d_2 {
    public final V8.d_2 workerInfoProvider;
    public final V8.d_2 lazyFactory;
    public final V8.d_2 sessionProvider;
    public final V8.d_2 cacheProvider;
    public final int kind;

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Object object = this.workerInfoProvider.get();
                WorkerSessionRepository sessionRepository = (WorkerSessionRepository) object;
                object = this.lazyFactory.get();
                ServiceConnectRules rules = (ServiceConnectRules) object;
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
                MoneyFormatter moneyFormatter = (MoneyFormatter) object;
                object = this.lazyFactory.get();
                WorkerSessionRepository workerSessionRepository = (WorkerSessionRepository) object;
                object = this.sessionProvider.get();
                RequestCache cache = (RequestCache) object;
                OfflineModeInteractor offlineModeInteractor = new OfflineModeInteractor(offlineSettings, moneyFormatter, workerSessionRepository, cache);
                return offlineModeInteractor;
            }
        }
    }

    public ServiceFactory2(V8.d_2 workerInfoProvider, V8.d_2 cacheProvider, V8.d_2 lazyFactory, V8.d_2 sessionProvider) {
        super();
        kind = 1;
        this.workerInfoProvider = workerInfoProvider;
        this.cacheProvider = cacheProvider;
        this.lazyFactory = lazyFactory;
        this.sessionProvider = sessionProvider;
    }

    public ServiceFactory2(V8.d_2 workerInfoProvider, InteractorProvider lazyFactory, DeliveryInfoProvider sessionProvider, V8.d_2 cacheProvider) {
        super();
        kind = 0;
        this.workerInfoProvider = workerInfoProvider;
        this.lazyFactory = lazyFactory;
        this.sessionProvider = sessionProvider;
        this.cacheProvider = cacheProvider;
    }
}
