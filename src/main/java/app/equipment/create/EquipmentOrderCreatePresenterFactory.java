/*
 * Creates a fresh EquipmentOrderCreatePresenter on every get, pulling current values from two
 * injected providers and placing the EquipmentOrderValidator singleton between them.
 */
package app.equipment.create;

import app.repository.EquipmentOrderStore;
import app.repository.SubscriptionServiceStore;

import javax.inject.Provider;

import com.evrevex.mobileagent.ui.feature.equipment_sale.create.EquipmentOrderCreatePresenter;

public final class EquipmentOrderCreatePresenterFactory implements Provider {
    public final Provider<EquipmentOrderStore> orderRepositoryProvider;
    public final Provider<SubscriptionServiceStore> orderValidatorProvider;

    public EquipmentOrderCreatePresenterFactory(Provider provider, Provider provider2) {
        this.orderRepositoryProvider = provider;
        this.orderValidatorProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The argument order is the order store, then the validator singleton, then the
        // SubscriptionServiceStore that the orderValidatorProvider field supplies.
        return new EquipmentOrderCreatePresenter(this.orderRepositoryProvider.get(), EquipmentOrderValidator.INSTANCE, this.orderValidatorProvider.get());
    }
}
