/*
 * Builds a new EquipmentPresenter on each get() call, taking an equipment interactor and an error
 * message resolver from the two injected providers.
 */
package app.equipment.view;

import interactor.EquipmentInteractor;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.equipment.EquipmentPresenter;

public final class EquipmentPresenterFactory implements javax.inject.Provider {
    public final javax.inject.Provider<EquipmentInteractor> equipmentInteractorProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageProvider;

    @Override
    public final Object get() {
        return new EquipmentPresenter((EquipmentInteractor) this.equipmentInteractorProvider.get(), this.errorMessageProvider.get());
    }

    /**
     * The error provider is raw, so its type is not checked when the factory is built.
     */
    public EquipmentPresenterFactory(javax.inject.Provider<EquipmentInteractor> equipmentInteractorProvider, javax.inject.Provider errorMessageFactoryProvider) {
        this.equipmentInteractorProvider = equipmentInteractorProvider;
        this.errorMessageProvider = errorMessageFactoryProvider;
    }
}
