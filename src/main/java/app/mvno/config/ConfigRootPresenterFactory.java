/*
 * Injection provider that builds a new ConfigRootPresenter on each get call. Each call resolves
 * every held provider once, in field order. The repository holder and organizations providers are
 * raw types, so their results are cast at runtime. A binding of another type therefore fails in
 * get with a ClassCastException.
 */
package app.mvno.config;

import app.application.logic.ProviderHandle;
import app.application.logic.RepositoryHolder;
import app.application.logic.RepositoryHolderProvider;
import app.documents.contract.ApplicationRepository;
import app.order2.WorkerSessionRepository;
import app.repository.RegionRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.mvno.application.config.ConfigRootPresenter;

public final class ConfigRootPresenterFactory implements javax.inject.Provider {

    public final RepositoryHolderProvider applicationInteractor;
    public final javax.inject.Provider<ApplicationRepository> applicationRepository;
    public final javax.inject.Provider<WorkerSessionRepository> userInteractor;
    public final javax.inject.Provider organizationsInteractor;
    public final javax.inject.Provider<RegionRepository> directoryRepository;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactory;
    public final javax.inject.Provider<org.greenrobot.eventbus.EventBus> bus;

    /**
     * Raw Provider parameters are assigned to typed fields unchecked. Their element types are only
     * tested when get uses the values.
     */
    public ConfigRootPresenterFactory(RepositoryHolderProvider applicationInteractor, javax.inject.Provider applicationRepository, javax.inject.Provider userInteractor, javax.inject.Provider organizationsInteractor, javax.inject.Provider directoryRepository, javax.inject.Provider errorMessageFactory, javax.inject.Provider bus) {
        this.applicationInteractor = applicationInteractor;
        this.applicationRepository = applicationRepository;
        this.userInteractor = userInteractor;
        this.organizationsInteractor = organizationsInteractor;
        this.directoryRepository = directoryRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.bus = bus;
    }


    @Override
    public final Object get() {
        // Holds only if the injected provider yields a RepositoryHolder. The same applies to the
        // ProviderHandle cast below.
        RepositoryHolder repositoryHolder = (RepositoryHolder) applicationInteractor.get();
        ApplicationRepository repository = applicationRepository.get();
        WorkerSessionRepository user = userInteractor.get();
        ProviderHandle organizations = (ProviderHandle) organizationsInteractor.get();
        RegionRepository regions = directoryRepository.get();
        // resolved but not passed to the presenter
        errorMessageFactory.get();
        org.greenrobot.eventbus.EventBus eventBus = bus.get();
        // The arguments must follow the presenter constructor's order: holder, application
        // repository, session, organizations, regions, bus.
        return new ConfigRootPresenter(
                repositoryHolder,
                repository,
                user,
                organizations,
                regions,
                eventBus
        );
    }
}
