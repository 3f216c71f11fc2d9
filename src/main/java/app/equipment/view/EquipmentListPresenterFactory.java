/*
 * Builds a new EquipmentListPresenter on every get() call. It takes an application repository, an
 * equipment interactor and an error message resolver from the three injected providers, asking
 * each provider again on every call.
 */
package app.equipment.view;

import interactor.EquipmentInteractor;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.equipment.EquipmentListPresenter;

public final class EquipmentListPresenterFactory implements javax.inject.Provider {
    public final javax.inject.Provider<ApplicationRepository> applicationRepositoryProvider;
    /**
     * Raw type, so the interactor is checked only by the cast in get(), which throws
     * ClassCastException for any other type.
     */
    public final javax.inject.Provider equipmentInteractorProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageProvider;

    @Override
    public final Object get() {
        return new EquipmentListPresenter(this.applicationRepositoryProvider.get(), (EquipmentInteractor) this.equipmentInteractorProvider.get(), this.errorMessageProvider.get());
    }

    /**
     * The parameter errorMessageFactoryProvider is stored as errorMessageProvider.
     */
    public EquipmentListPresenterFactory(javax.inject.Provider applicationRepositoryProvider, javax.inject.Provider equipmentInteractorProvider, javax.inject.Provider errorMessageFactoryProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.equipmentInteractorProvider = equipmentInteractorProvider;
        this.errorMessageProvider = errorMessageFactoryProvider;
    }
}
