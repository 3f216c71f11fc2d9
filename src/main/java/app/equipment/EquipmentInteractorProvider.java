package app.equipment;

import app.repository.ApplicationRepository;
import app.repository.EquipmentStateHolder;
import interactor.EquipmentInteractor;
import javax.inject.Provider;

/**
 * Builds the application's equipment interactor on each get, from the current repository and
 * equipment state holder (the order interactors' factories take it).
 */
public final class EquipmentInteractorProvider implements Provider<EquipmentInteractor> {
    public final Provider<ApplicationRepository> repositoryProvider;
    public final Provider<EquipmentStateHolder> stateHolderProvider;

    public EquipmentInteractorProvider(Provider<ApplicationRepository> repositoryProvider,
                                       Provider<EquipmentStateHolder> stateHolderProvider) {
        this.repositoryProvider = repositoryProvider;
        this.stateHolderProvider = stateHolderProvider;
    }

    @Override
    public EquipmentInteractor get() {
        return new EquipmentInteractor(repositoryProvider.get(), stateHolderProvider.get());
    }
}
