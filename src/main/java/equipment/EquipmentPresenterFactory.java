/*
 * Holds the search use case factory and the error message and context providers that an equipment
 * presenter needs; it exposes them as public fields and builds nothing itself.
 */
package equipment;

import app.ui.ErrorMessageResolver;
import app.search2.EquipmentSearchUseCaseFactory;

import javax.inject.Provider;
import javax.inject.Provider;

public final class EquipmentPresenterFactory {

    public final EquipmentSearchUseCaseFactory equipmentInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    /**
     * The context provider is a raw Provider, so its element type is not checked.
     */
    public final Provider contextProvider;

    public EquipmentPresenterFactory(
            EquipmentSearchUseCaseFactory equipmentInteractorProvider,
            Provider errorMessageFactoryProvider,
            Provider contextProvider) {
        this.equipmentInteractorProvider = equipmentInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
    }
}
