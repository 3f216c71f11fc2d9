package app.talveren;

import V8.d_2;
import app.myapplications.MyApplicationsAdapterFactory;
import app.navigation.MainNavigator;
import app.order2.InteractorProvider;
import app.order2.ServiceConnectRules;
import app.repository.ApplicationRepository;
import app.repository.OrderRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.myapplications.ApplicationsDataMapper;
import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter;

/**
 * Builds a new presenter on every get() and caches nothing, so each caller gets its own instance.
 */
public final class DeferredApplicationsPresenterFactory implements d_2 {
    public final MyApplicationsAdapterFactory dataMapperProvider;
    public final d_2<ApplicationRepository> applicationRepositoryProvider;
    public final d_2<ErrorMessageResolver> errorMessageFactoryProvider;
    public final d_2<MainNavigator> routerProvider;
    public final d_2<OrderRepository> repositoryProvider;
    public final InteractorProvider orderInfoInteractorProvider;

    public DeferredApplicationsPresenterFactory(d_2 repositoryProvider, d_2 applicationRepositoryProvider, InteractorProvider orderInfoInteractorProvider, MyApplicationsAdapterFactory dataMapperProvider, d_2 errorMessageFactoryProvider, d_2 routerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.dataMapperProvider = dataMapperProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.routerProvider = routerProvider;
    }

    /**
     * The presenter takes its arguments in a different order from this constructor: order
     * repository, application repository, interactor, mapper, error resolver, router. The two
     * casts must match what those providers return, or get() throws ClassCastException.
     */
    @Override
    public final Object get() {
        return new ApplicationsDeferredPresenter(repositoryProvider.get(), applicationRepositoryProvider.get(),
                (ServiceConnectRules) orderInfoInteractorProvider.get(), (ApplicationsDataMapper) dataMapperProvider.get(), errorMessageFactoryProvider.get(), routerProvider.get());
    }
}
