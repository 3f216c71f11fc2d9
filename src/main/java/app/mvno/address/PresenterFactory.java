/*
 * Supplies a new ResidentialAddressPresenter on every get(), built around whatever the wrapped
 * provider returns at that moment.
 */
package app.mvno.address;

import app.application.logic.AddressPresenter;
import javax.inject.Provider;

import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential.ResidentialAddressPresenter;

public final class PresenterFactory implements Provider {
    public final Provider interactorProvider;

    public PresenterFactory(Provider indexedProvider) {
        this.interactorProvider = indexedProvider;
    }

    @Override
    public final Object get() {
        // The inner provider's value must be an AddressPresenter or the cast throws.
        return new ResidentialAddressPresenter((AddressPresenter) this.interactorProvider.get());
    }
}
