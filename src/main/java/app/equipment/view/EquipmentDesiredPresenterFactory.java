/*
 * Builds a new EquipmentDesiredPresenter on every get() call. Each call asks the three injected
 * providers for a state holder, an equipment interactor and an error message resolver. Whether
 * presenters share these dependencies depends on what those providers return.
 */
package app.equipment.view;

import interactor.EquipmentInteractor;
import app.repository.EquipmentStateHolder;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.equipment.EquipmentDesiredPresenter;

public final class EquipmentDesiredPresenterFactory implements javax.inject.Provider {
    public final javax.inject.Provider<EquipmentStateHolder> equipmentRepositoryProvider;
    public final javax.inject.Provider<EquipmentInteractor> equipmentInteractorProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageProvider;

    @Override
    public final Object get() {
        return new EquipmentDesiredPresenter(this.equipmentRepositoryProvider.get(), (EquipmentInteractor) this.equipmentInteractorProvider.get(), this.errorMessageProvider.get());
    }

    /**
     * Raw provider types are accepted unchecked, so a provider of the wrong type fails only when
     * get() uses its result.
     */
    public EquipmentDesiredPresenterFactory(javax.inject.Provider equipmentRepositoryProvider, javax.inject.Provider<EquipmentInteractor> equipmentInteractorProvider, javax.inject.Provider errorMessageFactoryProvider) {
        this.equipmentRepositoryProvider = equipmentRepositoryProvider;
        this.equipmentInteractorProvider = equipmentInteractorProvider;
        this.errorMessageProvider = errorMessageFactoryProvider;
    }
}
