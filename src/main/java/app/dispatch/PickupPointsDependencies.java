/*
 * Holds two injected collaborators for the pickup points flow as public final fields that the
 * constructor sets once: a DeliveryTermsPresenterFactory and a Provider whose get() yields
 * ErrorMessageResolver instances.
 */
package app.dispatch;

import app.delivery3.DeliveryTermsPresenterFactory;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

public final class PickupPointsDependencies {
    public final DeliveryTermsPresenterFactory pickupPointsSearchProvider;
    public final Provider<ErrorMessageResolver> pickupPointsInteractorProvider;

    /**
     * The raw Provider argument is stored into the typed field without any check.
     */
    public PickupPointsDependencies(DeliveryTermsPresenterFactory pickupPointsSearchProvider, Provider pickupPointsInteractorProvider) {
        this.pickupPointsSearchProvider = pickupPointsSearchProvider;
        this.pickupPointsInteractorProvider = pickupPointsInteractorProvider;
    }
}
