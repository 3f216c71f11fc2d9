package app.order3;

import app.repository.CallbackRegistry;

/**
 * Provides the sale's order-create holder (EquipmentOrdersHolder) over the equipment orders
 * repository, as SummaryPresenterFactory asks for it.
 */
public final class OrderCreateInteractorProvider implements javax.inject.Provider<EquipmentOrdersHolder> {

    public final javax.inject.Provider<CallbackRegistry> equipmentOrdersRepositoryProvider;

    public OrderCreateInteractorProvider(javax.inject.Provider<CallbackRegistry> equipmentOrdersRepositoryProvider) {
        this.equipmentOrdersRepositoryProvider = equipmentOrdersRepositoryProvider;
    }

    @Override
    public EquipmentOrdersHolder get() {
        return new EquipmentOrdersHolder(this.equipmentOrdersRepositoryProvider.get());
    }
}
