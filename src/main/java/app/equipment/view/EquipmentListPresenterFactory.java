package app.equipment.view;

import app.interactor.EquipmentInteractor;
import app.interactor.EquipmentInteractorProvider;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.equipment.EquipmentListPresenter;

/**
 * Every get() call builds a new presenter from whatever the three providers return at that moment.
 */
public final class EquipmentListPresenterFactory implements V8.d_2 {
    public final V8.d_2<ApplicationRepository> applicationRepositoryProvider;
    public final EquipmentInteractorProvider equipmentInteractorProvider;
    public final V8.d_2<ErrorMessageResolver> errorMessageProvider;

    @Override
    public final Object get() {
        return new EquipmentListPresenter(this.applicationRepositoryProvider.get(), (EquipmentInteractor) this.equipmentInteractorProvider.get(), this.errorMessageProvider.get());
    }

    /**
     * The provider passed as errorMessageFactoryProvider supplies the ErrorMessageResolver for the
     * presenter.
     */
    public EquipmentListPresenterFactory(V8.d_2 applicationRepositoryProvider, EquipmentInteractorProvider equipmentInteractorProvider, V8.d_2 errorMessageFactoryProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.equipmentInteractorProvider = equipmentInteractorProvider;
        this.errorMessageProvider = errorMessageFactoryProvider;
    }
}
