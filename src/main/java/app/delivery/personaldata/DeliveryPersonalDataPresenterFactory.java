/*
 * Builds a DeliveryPersonalDataPresenter each time get() is called, combining the
 * connection-address state from the directory provider, a new AddressMapper and an
 * ErrorMessageResolver from the second provider.
 */
package app.delivery.personaldata;

import app.mapping.AddressMapper;

import app.order2.ConnectionAddressState;
import app.order2.DirectoryRepositoryProvider;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter;

public final class DeliveryPersonalDataPresenterFactory implements javax.inject.Provider {

    public final DirectoryRepositoryProvider addressInteractorProvider;
    public final javax.inject.Provider<ErrorMessageResolver> addressDataMapperProvider;

    public DeliveryPersonalDataPresenterFactory(
            DirectoryRepositoryProvider addressInteractorProvider,
            javax.inject.Provider<ErrorMessageResolver> addressDataMapperProvider
    ) {
        this.addressInteractorProvider = addressInteractorProvider;
        this.addressDataMapperProvider = addressDataMapperProvider;
    }

    @Override
    public DeliveryPersonalDataPresenter get() {
        // The directory provider's result is cast to ConnectionAddressState, so a provider that
        // yields any other type fails here with ClassCastException.
        return new DeliveryPersonalDataPresenter((ConnectionAddressState) addressInteractorProvider.get(), new AddressMapper(), addressDataMapperProvider.get());
    }
}
