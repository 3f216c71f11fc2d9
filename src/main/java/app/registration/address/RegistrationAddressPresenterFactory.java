/*
 * Supplies RegistrationAddressPresenter instances for injection. Each get call pulls an
 * AddressPresenter from the stored provider and passes it to a new presenter.
 */
package app.registration.address;

import app.application.logic.AddressPresenter;
import javax.inject.Provider;

import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.registration.RegistrationAddressPresenter;

public final class RegistrationAddressPresenterFactory implements Provider {
    public final Provider interactorProvider;

    public RegistrationAddressPresenterFactory(Provider interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The provider is untyped, so a wrong element type shows up only here, as a
        // ClassCastException.
        return new RegistrationAddressPresenter((AddressPresenter) this.interactorProvider.get());
    }
}
