/*
 * Injection provider that builds a new object on every get call, choosing what to build by kind.
 * Kind 0 makes ApplicationRepositories from an application repository and a request cache. Any
 * other kind makes OrderInfoDependencies2 from a request cache and an order-info interactor.
 */
package app.order2;

import app.data.RequestCache;
import app.repository.ApplicationRepository;

public final class RepositoryFactory implements javax.inject.Provider {
    public final javax.inject.Provider first;
    public final javax.inject.Provider second;
    public final int kind;

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Object object = this.first.get();
                ApplicationRepository applicationRepository = (ApplicationRepository) object;
                object = this.second.get();
                RequestCache requestCache = (RequestCache) object;
                ApplicationRepositories repositories = new ApplicationRepositories(applicationRepository, requestCache);
                return repositories;
            }
            // The provider roles flip here: first supplies the request cache and second the
            // interactor, the reverse of the order the built object's constructor takes them in.
            default: {
                Object object = this.first.get();
                RequestCache requestCache = (RequestCache) object;
                object = this.second.get();
                OrderInfoInteractor serviceConnectRules = (OrderInfoInteractor) object;
                OrderInfoDependencies2 orderInfoDependencies = new OrderInfoDependencies2(serviceConnectRules, requestCache);
                return orderInfoDependencies;
            }
        }
    }

    public RepositoryFactory(javax.inject.Provider first, javax.inject.Provider second, int kind) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
