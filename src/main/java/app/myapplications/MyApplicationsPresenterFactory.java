/*
 * Dependency provider that builds a fresh MyApplicationsPresenter on each get call. The
 * constructor only stores fourteen providers. get resolves every one of them in turn, casts each
 * result to the type the presenter expects, and passes twelve of them to the presenter
 * constructor. Three fields are concrete factory classes rather than plain providers, but they are
 * used the same way. Whether repeated get calls share repositories depends on what each injected
 * provider returns.
 */
package app.myapplications;

import app.ui.ErrorMessageResolver;

import android.content.Context;

import app.navigation.MainNavigator;
import app.order2.DelegatingProvider;
import app.order2.DocumentInteractor;
import app.order2.InteractorProvider;
import app.order2.OfflineModeInteractor;
import interactor.OrderInfoInteractor;
import app.order2.ServiceFactory2;
import app.order2.WorkerSessionRepository;
import repository.ApplicationRepository;
import app.repository.OfflineOrderRepository;
import app.repository.OrderRepository;
import app.config2.OfflineSettings;
import app.config2.UserContext;

import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;
import com.evrevex.mobileagent.ui.feature.myapplications.OrderMapper;

import coordinator.Coordinator;
import coordinator.CoordinatorProvider;

import javax.inject.Provider;
import javax.inject.Provider;

public final class MyApplicationsPresenterFactory implements Provider {
    public final Provider<OfflineOrderRepository> offlineRepositoryProvider;
    public final Provider<OrderRepository> repositoryProvider;
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final InteractorProvider orderInfoInteractorProvider;
    public final DelegatingProvider notificationsInteractorProvider;
    public final ServiceFactory2 settingsInteractorProvider;
    public final Provider<OfflineSettings> settingsProvider;
    public final Provider<UserContext> userContextProvider;
    public final Provider<WorkerSessionRepository> userInteractorProvider;
    public final CoordinatorProvider coordinatorProvider;
    public final Provider contextProvider;
    public final MyApplicationsAdapterFactory dataMapperProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<MainNavigator> routerProvider;
    /**
     * The parameter order differs from both the field order and the presenter's argument order, so
     * callers must match this exact sequence, from user context first to settings last.
     */
    public MyApplicationsPresenterFactory(Provider userContextProvider, Provider repositoryProvider, Provider applicationRepositoryProvider, Provider offlineRepositoryProvider, InteractorProvider orderInfoInteractorProvider, Provider userInteractorProvider, ServiceFactory2 settingsInteractorProvider, DelegatingProvider notificationsInteractorProvider, MyApplicationsAdapterFactory dataMapperProvider, Provider errorMessageFactoryProvider, Provider contextProvider, Provider routerProvider, CoordinatorProvider coordinatorProvider, Provider settingsProvider) {
        this.userContextProvider = userContextProvider;
        this.repositoryProvider = repositoryProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.offlineRepositoryProvider = offlineRepositoryProvider;
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.settingsInteractorProvider = settingsInteractorProvider;
        this.notificationsInteractorProvider = notificationsInteractorProvider;
        this.dataMapperProvider = dataMapperProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
        this.routerProvider = routerProvider;
        this.coordinatorProvider = coordinatorProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Every provider is called once per get, including the two whose results are discarded, so any
     * side effect of resolving them still happens.
     */
    @Override
    public final Object get() {
        // The user context and user interactor are resolved but not passed to the presenter
        UserContext userContext = (UserContext) this.userContextProvider.get();
        OrderRepository orderRepository = this.repositoryProvider.get();
        ApplicationRepository applicationRepository = this.applicationRepositoryProvider.get();
        OfflineOrderRepository offlineOrderRepository = this.offlineRepositoryProvider.get();
        // Each cast assumes its provider yields exactly that type; a mismatch fails here with
        // ClassCastException before any presenter is built.
        OrderInfoInteractor orderInfoInteractor = (OrderInfoInteractor)orderInfoInteractorProvider.get();
        WorkerSessionRepository userInteractor = (WorkerSessionRepository)userInteractorProvider.get();
        // The code sets the real roles, whatever the field names suggest:
        // settingsInteractorProvider supplies the OfflineModeInteractor and
        // notificationsInteractorProvider the DocumentInteractor.
        OfflineModeInteractor offlineModeInteractor = (OfflineModeInteractor)settingsInteractorProvider.get();
        DocumentInteractor documentInteractor = (DocumentInteractor) this.notificationsInteractorProvider.get();
        // dataMapperProvider is the MyApplicationsAdapterFactory, so every presenter receives its
        // own newly created OrderMapper.
        OrderMapper orderMapper = (OrderMapper)dataMapperProvider.get();
        ErrorMessageResolver errorMessageFactory = (ErrorMessageResolver) this.errorMessageFactoryProvider.get();
        Context context = (Context)this.contextProvider.get();
        MainNavigator router = (MainNavigator) this.routerProvider.get();
        Coordinator coordinator = (Coordinator)coordinatorProvider.get();
        OfflineSettings settings = (OfflineSettings) this.settingsProvider.get();
        // Arguments follow the presenter constructor's order: repositories, interactors, mapper,
        // error resolver, context, navigator, coordinator, settings.
        return new MyApplicationsPresenter(orderRepository, applicationRepository, offlineOrderRepository, orderInfoInteractor, offlineModeInteractor, documentInteractor, orderMapper, errorMessageFactory, context, router, coordinator, settings);
    }
}
