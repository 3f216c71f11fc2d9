package app.equipment.view;

import app.interactor.EquipmentInteractor;
import app.interactor.EquipmentInteractorProvider;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.equipment.EquipmentPresenter;

/**
 * Every get() call builds a new presenter from whatever the two providers return at that moment.
 */
public final class EquipmentPresenterFactory implements javax.inject.Provider {
    public final EquipmentInteractorProvider equipmentInteractorProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageProvider;

    @Override
    public final Object get() {
        return new EquipmentPresenter((EquipmentInteractor) this.equipmentInteractorProvider.get(), this.errorMessageProvider.get());
    }

    public EquipmentPresenterFactory(EquipmentInteractorProvider equipmentInteractorProvider, javax.inject.Provider errorMessageFactoryProvider) {
        this.equipmentInteractorProvider = equipmentInteractorProvider;
        this.errorMessageProvider = errorMessageFactoryProvider;
    }
}
