/*
 * Builds a new EquipmentListPresenter on each get call from three injected providers, passing the
 * shared EquipmentOrderValidator.INSTANCE as the second argument rather than a provided value.
 */
package lorvolia;

import app.equipment.create.EquipmentOrderValidator;
import app.repository.EquipmentOrderStore;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.EquipmentListPresenter;

public final class EquipmentListPresenterFactory implements javax.inject.Provider<EquipmentListPresenter> {

    public final javax.inject.Provider<EquipmentOrderStore> orderRepository;
    /**
     * Supplies the EventBus passed as the presenter's third argument.
     */
    public final javax.inject.Provider<org.greenrobot.eventbus.EventBus> orderValidator;
    /**
     * Supplies the ErrorMessageResolver passed as the last argument.
     */
    public final javax.inject.Provider<ErrorMessageResolver> bus;

    public EquipmentListPresenterFactory(javax.inject.Provider<EquipmentOrderStore> orderRepository, javax.inject.Provider<org.greenrobot.eventbus.EventBus> orderValidator, javax.inject.Provider<ErrorMessageResolver> bus) {
        this.orderRepository = orderRepository;
        this.orderValidator = orderValidator;
        this.bus = bus;
    }

    @Override
    public EquipmentListPresenter get() {
        // Argument order must match the presenter constructor: store, validator, event bus, error
        // resolver.
        return new EquipmentListPresenter(
                orderRepository.get(),
                EquipmentOrderValidator.INSTANCE,
                orderValidator.get(),
                bus.get()
        );
    }

}
