/*
 * Creates a new ApplicationsDeferredPresenter on each get() from six providers, reading each one
 * afresh per call. The results of InteractorProvider and MyApplicationsAdapterFactory are cast to
 * OrderInfoInteractor and OrderMapper; if a factory yields another type, get() throws
 * ClassCastException.
 */
package app.talveren;

import javax.inject.Provider;
import app.myapplications.MyApplicationsAdapterFactory;
import app.navigation.MainNavigator;
import app.order2.InteractorProvider;
import app.order2.OrderInfoInteractor;
import app.repository.ApplicationRepository;
import app.repository.OrderRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.myapplications.OrderMapper;
import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter;

public final class DeferredApplicationsPresenterFactory implements Provider {
    public final MyApplicationsAdapterFactory dataMapperProvider;
    /**
     * Typed as OrderRepository, the same as repositoryProvider; the presenter receives the two
     * values as its first and second arguments.
     */
    public final Provider<OrderRepository> applicationRepositoryProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<MainNavigator> routerProvider;
    public final Provider<OrderRepository> repositoryProvider;
    public final InteractorProvider orderInfoInteractorProvider;

    /**
     * Parameter order matches the presenter's argument order in get(), not the field order.
     * Callers must pass the two OrderRepository providers in this order, since their types cannot
     * tell them apart.
     */
    public DeferredApplicationsPresenterFactory(Provider repositoryProvider, Provider applicationRepositoryProvider, InteractorProvider orderInfoInteractorProvider, MyApplicationsAdapterFactory dataMapperProvider, Provider errorMessageFactoryProvider, Provider routerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.dataMapperProvider = dataMapperProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public final Object get() {
        return new ApplicationsDeferredPresenter(repositoryProvider.get(), applicationRepositoryProvider.get(),
                (OrderInfoInteractor) orderInfoInteractorProvider.get(), (OrderMapper) dataMapperProvider.get(), errorMessageFactoryProvider.get(), routerProvider.get());
    }
}
