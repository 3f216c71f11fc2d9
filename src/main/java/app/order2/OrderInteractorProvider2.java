package app.order2;

import app.data.RequestCache;
import app.concurrent.AppContextHolder;

/**
 * Builds a new InstallmentChecker on each get(). The constructor takes interactorProvider last,
 * after resourcesProvider, so arguments must follow that order.
 */
public final class OrderInteractorProvider2 implements V8.d_2 {

    public final V8.d_2<RequestCache> providerProvider;
    public final InteractorProvider interactorProvider;
    public final V8.d_2<UserInteractor> userInteractorProvider;
    public final V8.d_2<AppContextHolder> resourcesProvider;

    public OrderInteractorProvider2(V8.d_2 providerProvider,
            V8.d_2 userInteractorProvider,
            V8.d_2 resourcesProvider,
            InteractorProvider interactorProvider) {
        this.providerProvider = providerProvider;
        this.interactorProvider = interactorProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public final Object get() {
        RequestCache provider = providerProvider.get();
        OrderInfoInteractor orderInfoInteractor = (OrderInfoInteractor) interactorProvider.get();
        UserInteractor userInteractor = userInteractorProvider.get();
        AppContextHolder resources = resourcesProvider.get();
        return new InstallmentChecker(provider, orderInfoInteractor, userInteractor, resources);
    }
}
