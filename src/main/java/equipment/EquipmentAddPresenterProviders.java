package equipment;

import app.repository.EquipmentOrderStore;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

/**
 * The providers that the sale's EquipmentAddPresenterFactory builds its presenter from: the
 * context, the sale's order store, the sales interactor and the error message resolver.
 */
public final class EquipmentAddPresenterProviders {
    public final Provider contextFactory;
    public final Provider<EquipmentOrderStore> equipmentOrderStoreProvider;
    public final Provider salesInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageResolverProvider;

    public EquipmentAddPresenterProviders(Provider contextFactory, Provider<EquipmentOrderStore> equipmentOrderStoreProvider,
            Provider salesInteractorProvider, Provider<ErrorMessageResolver> errorMessageResolverProvider) {
        this.contextFactory = contextFactory;
        this.equipmentOrderStoreProvider = equipmentOrderStoreProvider;
        this.salesInteractorProvider = salesInteractorProvider;
        this.errorMessageResolverProvider = errorMessageResolverProvider;
    }
}
