/*
 * Connects registry change notifications to the orders presenter: whenever the CallbackRegistry
 * reports a change through onChanged, the presenter reloads its orders by calling loadOrders with
 * true.
 */
package equipment.orders;

import app.repository.CallbackRegistry;

import com.evrevex.mobileagent.ui.feature.equipment_sale.orders.EquipmentOrdersPresenter;

public final class OrdersReloadCallback implements CallbackRegistry.RegistryListener {

    public final EquipmentOrdersPresenter presenter;

    public OrdersReloadCallback(EquipmentOrdersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        this.presenter.loadOrders(true);
    }
}
