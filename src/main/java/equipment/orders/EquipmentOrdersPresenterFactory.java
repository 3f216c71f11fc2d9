/*
 * Supplies EquipmentOrdersPresenter instances through the javax.inject.Provider contract. It holds
 * three upstream providers and resolves them only when get() is called. Each get() resolves every
 * upstream provider again and builds a new presenter, so whether presenters share collaborators
 * depends on how those providers are scoped.
 */
package equipment.orders;

import app.ui.ErrorMessageResolver;
import app.order3.DeviceOrdersInteractor;
import app.order3.DeviceOrdersInteractorProvider;
import app.repository.CallbackRegistry;

import com.evrevex.mobileagent.ui.feature.equipment_sale.orders.EquipmentOrdersPresenter;

public final class EquipmentOrdersPresenterFactory implements javax.inject.Provider {

    public final javax.inject.Provider<CallbackRegistry> ordersRepositoryProvider;
    public final DeviceOrdersInteractorProvider ordersInteractorProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public EquipmentOrdersPresenterFactory(javax.inject.Provider ordersRepositoryProvider, DeviceOrdersInteractorProvider ordersInteractorProvider, javax.inject.Provider errorMessageFactoryProvider) {
        this.ordersRepositoryProvider = ordersRepositoryProvider;
        this.ordersInteractorProvider = ordersInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public final Object get() {
        // The interactor provider's result is cast to DeviceOrdersInteractor. Arguments go in the
        // constructor's order: registry, interactor, error resolver.
        return new EquipmentOrdersPresenter(this.ordersRepositoryProvider.get(), (DeviceOrdersInteractor) this.ordersInteractorProvider.get(), this.errorMessageFactoryProvider.get());
    }
}
