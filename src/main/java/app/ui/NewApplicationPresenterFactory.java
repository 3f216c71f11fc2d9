/*
 * Provider that builds a new NewApplicationPresenter on every get call, asking each of its six
 * dependency providers once per call. Whether the dependencies are shared between presenters
 * depends on the providers passed in. Instances are neither cached nor reused by this class.
 */
package app.ui;

import app.repository.ApplicationRepository;
import app.order2.OrderInteractor2;
import app.config2.OfflineSettings;
import app.concurrent.AppContextHolder;
import app.coordinator.Coordinator;
import app.coordinator.CoordinatorProvider;
import javax.inject.Provider;

import com.evrevex.mobileagent.io.model.ApplicationTabModel;
import com.evrevex.mobileagent.io.model.ApplicationTabModel_Factory;
import com.evrevex.mobileagent.ui.NewApplicationPresenter;

public final class NewApplicationPresenterFactory implements Provider {
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final ApplicationTabModel_Factory applicationTabModelProvider;
    public final Provider<OrderInteractor2> applicationInteractorProvider;
    public final Provider<OfflineSettings> settingsProvider;
    public final Provider<AppContextHolder> resourcesProvider;
    public final CoordinatorProvider coordinatorProvider;

    /**
     * The raw Provider parameters go into typed fields, so their element types are only checked
     * when get uses the results.
     */
    public NewApplicationPresenterFactory(Provider applicationRepositoryProvider,
                                          ApplicationTabModel_Factory applicationTabModelProvider,
                                          Provider
                                                  applicationInteractorProvider,
                                          Provider settingsProvider,
                                          Provider resourcesProvider,
                                          CoordinatorProvider coordinatorProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.applicationTabModelProvider = applicationTabModelProvider;
        this.applicationInteractorProvider = applicationInteractorProvider;
        this.settingsProvider = settingsProvider;
        this.resourcesProvider = resourcesProvider;
        this.coordinatorProvider = coordinatorProvider;
    }

    @Override
    public final Object get() {
        // Dependencies are resolved in the order of the presenter constructor's arguments.
        ApplicationRepository applicationRepository = applicationRepositoryProvider.get();
        ApplicationTabModel applicationTabModel = (ApplicationTabModel) applicationTabModelProvider.get();
        OrderInteractor2 applicationInteractor = applicationInteractorProvider.get();
        OfflineSettings settings = settingsProvider.get();
        AppContextHolder resources = resourcesProvider.get();
        Coordinator coordinator = (Coordinator) coordinatorProvider.get();
        return new NewApplicationPresenter(applicationRepository, applicationTabModel, applicationInteractor,
                settings, resources, coordinator);
    }
}
