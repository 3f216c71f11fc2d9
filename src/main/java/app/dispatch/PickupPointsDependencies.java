package app.dispatch;

import app.delivery3.DeliveryTermsPresenterFactory;
import app.ui.ErrorMessageResolver;

import V8.d_2;

/**
 * Only holds the two providers. Nothing is created or checked, so either may be null.
 */
public final class PickupPointsDependencies {
    public final DeliveryTermsPresenterFactory pickupPointsSearchProvider;
    public final d_2<ErrorMessageResolver> pickupPointsInteractorProvider;

    /**
     * The raw d_2 argument is stored into the typed field without any check.
     */
    public PickupPointsDependencies(DeliveryTermsPresenterFactory pickupPointsSearchProvider, d_2 pickupPointsInteractorProvider) {
        this.pickupPointsSearchProvider = pickupPointsSearchProvider;
        this.pickupPointsInteractorProvider = pickupPointsInteractorProvider;
    }
}
