/*
 * Bundles three dependencies for building a presenter: a delivery terms presenter factory, and
 * providers for a location provider and an error message resolver.
 */
package app.delivery.pickup;

import app.delivery3.DeliveryTermsPresenterFactory;
import app.order2.LocationProvider;
import app.ui.ErrorMessageResolver;

/**
 * Receives presenter dependencies
 */
public final class PresenterDependencies {
    public final javax.inject.Provider<LocationProvider> locationInteractorProvider;
    public final DeliveryTermsPresenterFactory pickupPointsInteractorProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    /**
     * Argument order differs from field order: the factory comes first, then the location and
     * error message providers.
     */
    public PresenterDependencies(DeliveryTermsPresenterFactory pickupPointsInteractorProvider,
                          javax.inject.Provider locationInteractorProvider,
                          javax.inject.Provider errorMessageFactoryProvider) {
        this.pickupPointsInteractorProvider = pickupPointsInteractorProvider;
        this.locationInteractorProvider = locationInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}
