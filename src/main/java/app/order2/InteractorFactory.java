/*
 * Provider that builds a new OperatorConnectInteractor on every get call, using an
 * OrderInfoInteractor and a WorkerSessionRepository taken from the two injected providers.
 */
package app.order2;

public final class InteractorFactory implements javax.inject.Provider {
    public final javax.inject.Provider orderInfoInteractorProvider;
    public final javax.inject.Provider<WorkerSessionRepository> userInteractorProvider;

    public InteractorFactory(javax.inject.Provider orderInfoInteractorProvider, javax.inject.Provider userInteractorProvider) {
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.userInteractorProvider = userInteractorProvider;
    }

    @Override
    public final Object get() {
        // The first provider is untyped, so its result is cast.
        OrderInfoInteractor orderInfoInteractor = (OrderInfoInteractor) orderInfoInteractorProvider.get();
        WorkerSessionRepository userInteractor = userInteractorProvider.get();
        return new OperatorConnectInteractor(orderInfoInteractor, userInteractor);
    }
}
