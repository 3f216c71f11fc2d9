/*
 * Supplies DeliveryTermsHolder instances for injection, each built around an interactor taken from
 * the stored DeliveryTermsInteractorFactory.
 */
package app.delivery3;

import javax.inject.Provider;

public final class DeliveryTermsPresenterFactory implements Provider {
    public final DeliveryTermsInteractorFactory deliveryTermsInteractorFactory;

    public DeliveryTermsPresenterFactory(DeliveryTermsInteractorFactory deliveryTermsInteractorProvider) {
        this.deliveryTermsInteractorFactory = deliveryTermsInteractorProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Each call asks the factory for a new interactor and wraps it in a new holder; nothing is
        // cached here.
        return new DeliveryTermsHolder((DeliveryTermsInteractor) this.deliveryTermsInteractorFactory.get());
    }
}
