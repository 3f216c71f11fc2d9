/*
 * Supplies a new AddressFeaturesLoader on every get call, pulling one value from each of the five
 * injected providers at that moment, so nothing is cached between calls.
 */
package address;

import javax.inject.Provider;

import app.data.RequestCache;
import app.order2.InteractorProvider;
import app.order2.OrderInfoInteractor;
import app.order2.OrderInfoDependencies2;
import app.order2.RepositoryFactory;
import app.order2.WorkerSessionRepository;

import ru.rt.webcomponent.WebComponentSDK;

public final class SetIntervalCommandFactory implements Provider<AddressFeaturesLoader> {

    public final Provider<RequestCache> sessionProvider;
    /**
     * Typed as InteractorProvider, whose get result is cast to OrderInfoInteractor in get;
     * pocInteractorProvider is likewise cast to OrderInfoDependencies2.
     */
    public final InteractorProvider orderInfoProvider;
    public final Provider<WorkerSessionRepository> userInteractorProvider;
    public final RepositoryFactory pocInteractorProvider;
    public final Provider<WebComponentSDK> sdkProvider;

    public SetIntervalCommandFactory(Provider<RequestCache> sessionProvider, InteractorProvider orderInfoProvider, Provider<WorkerSessionRepository> userInteractorProvider, RepositoryFactory pocInteractorProvider, Provider<WebComponentSDK> sdkProvider) {
        this.sessionProvider = sessionProvider;
        this.orderInfoProvider = orderInfoProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.pocInteractorProvider = pocInteractorProvider;
        this.sdkProvider = sdkProvider;
    }

    @Override
    public AddressFeaturesLoader get() {
        // Argument order must match the loader constructor, and if an object supplied for either
        // cast is not of the target type, get fails with ClassCastException.
        return new AddressFeaturesLoader(
                sessionProvider.get(),
                (OrderInfoInteractor) orderInfoProvider.get(),
                userInteractorProvider.get(),
                (OrderInfoDependencies2) pocInteractorProvider.get(),
                sdkProvider.get()
        );
    }
}
