package app.equipment.view;

import app.interactor.EquipmentInteractor;
import app.interactor.EquipmentInteractorProvider;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.equipment.EquipmentPresenter;

/**
 * Every get() call builds a new presenter from whatever the two providers return at that moment.
 */
public final class EquipmentPresenterFactory implements V8.d_2 {
    public final EquipmentInteractorProvider equipmentInteractorProvider;
    public final V8.d_2<ErrorMessageResolver> errorMessageProvider;

    @Override
    public final Object get() {
        return new EquipmentPresenter((EquipmentInteractor) this.equipmentInteractorProvider.get(), this.errorMessageProvider.get());
    }

    public EquipmentPresenterFactory(EquipmentInteractorProvider equipmentInteractorProvider, V8.d_2 errorMessageFactoryProvider) {
        this.equipmentInteractorProvider = equipmentInteractorProvider;
        this.errorMessageProvider = errorMessageFactoryProvider;
    }
}
