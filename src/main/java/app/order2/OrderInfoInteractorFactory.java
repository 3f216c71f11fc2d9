/*
 * Each get call builds a new ServiceDirectoryChecker around the OrderInfoInteractor taken from the
 * injected provider, using an unchecked cast.
 */
package app.order2;

public final class OrderInfoInteractorFactory implements javax.inject.Provider {
    public final InteractorProvider interactorProvider;

    public OrderInfoInteractorFactory(final InteractorProvider orderInfoInteractorProvider) {
        this.interactorProvider = orderInfoInteractorProvider;
    }

    @Override
    public final Object get() {
        return new ServiceDirectoryChecker((OrderInfoInteractor)this.interactorProvider.get());
    }
}
