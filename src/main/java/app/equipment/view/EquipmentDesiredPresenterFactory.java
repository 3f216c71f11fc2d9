package app.equipment.view;

import app.interactor.EquipmentInteractor;
import app.interactor.EquipmentInteractorProvider;
import app.repository.EquipmentStateHolder;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.equipment.EquipmentDesiredPresenter;

/**
 * Every get() call builds a new presenter from whatever the three providers return at that moment.
 */
public final class EquipmentDesiredPresenterFactory implements V8.d_2 {
    public final V8.d_2<EquipmentStateHolder> equipmentRepositoryProvider;
    public final EquipmentInteractorProvider equipmentInteractorProvider;
    public final V8.d_2<ErrorMessageResolver> errorMessageProvider;

    @Override
    public final Object get() {
        return new EquipmentDesiredPresenter(this.equipmentRepositoryProvider.get(), (EquipmentInteractor) this.equipmentInteractorProvider.get(), this.errorMessageProvider.get());
    }

    /**
     * The provider passed as errorMessageFactoryProvider supplies the ErrorMessageResolver for the
     * presenter.
     */
    public EquipmentDesiredPresenterFactory(V8.d_2 equipmentRepositoryProvider, EquipmentInteractorProvider equipmentInteractorProvider, V8.d_2 errorMessageFactoryProvider) {
        this.equipmentRepositoryProvider = equipmentRepositoryProvider;
        this.equipmentInteractorProvider = equipmentInteractorProvider;
        this.errorMessageProvider = errorMessageFactoryProvider;
    }
}
