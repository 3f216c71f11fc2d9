/*
 * Holds the four injected providers needed to build an equipment-add presenter; the constructor
 * only stores them and resolves none.
 */
package app.equipment.add;

import javax.inject.Provider;
import javax.inject.Provider;
import app.order3.SalesInteractor;
import app.repository.EquipmentOrderStore;
import app.ui.ErrorMessageResolver;

public final class EquipmentAddPresenterFactory {
    public final Provider context;
    public final Provider<ErrorMessageResolver> errorMessageFactory;
    public final Provider<EquipmentOrderStore> orderRepository;
    public final Provider<SalesInteractor> equipmentOrderInteractor;

    /**
     * Arguments arrive in a different order than the fields are declared: context, order
     * repository, interactor, then error-message factory.
     */
    public EquipmentAddPresenterFactory(Provider contextProvider, Provider orderRepositoryProvider, Provider equipmentOrderInteractorProvider, Provider errorMessageFactoryProvider) {
        this.context = contextProvider;
        this.orderRepository = orderRepositoryProvider;
        this.equipmentOrderInteractor = equipmentOrderInteractorProvider;
        this.errorMessageFactory = errorMessageFactoryProvider;
    }
}
