/*
 * Builds a ConfigRootPresenter on demand for dependency injection. Each get call resolves all
 * eight providers from top to bottom and passes seven results to the presenter constructor, so
 * every call yields a new presenter built from whatever the providers return at that moment. Most
 * providers are raw types and are cast inside get, so a wrongly bound provider fails there with a
 * ClassCastException rather than when the factory is created.
 */
package app.config3;

import app.config2.ServerMockPrefs;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import javax.inject.Provider;
import app.order2.ApplicationServicesInteractor;
import app.order2.OrderInfoInteractor;
import app.order2.ServiceDirectoryChecker;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.config.ConfigRootPresenter;

public final class ConfigRootPresenterFactory implements Provider {
    public final Provider<ServerMockPrefs> appConfigProvider;
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<EventBus> busProvider;
    public final Provider contextProvider;
    /**
     * Its value is cast to ServiceDirectoryChecker in get and becomes the fourth constructor
     * argument.
     */
    public final Provider devicesInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider orderInfoInteractorProvider;
    public final Provider servicesInteractorProvider;

    /**
     * Only stores the providers; nothing is resolved until get runs.
     */
    public ConfigRootPresenterFactory(final Provider contextProvider, final Provider applicationRepositoryProvider, final Provider servicesInteractorProvider, final Provider devicesInteractorProvider, final Provider orderInfoInteractorProvider, final Provider busProvider, final Provider errorMessageFactoryProvider, final Provider appConfigProvider) {
        super();
        this.contextProvider = contextProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.servicesInteractorProvider = servicesInteractorProvider;
        this.devicesInteractorProvider = devicesInteractorProvider;
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.busProvider = busProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context)this.contextProvider.get();
        ApplicationRepository applicationRepository = this.applicationRepositoryProvider.get();
        ApplicationServicesInteractor servicesInteractor = (ApplicationServicesInteractor)this.servicesInteractorProvider.get();
        ServiceDirectoryChecker devicesInteractor = (ServiceDirectoryChecker)this.devicesInteractorProvider.get();
        OrderInfoInteractor orderInfoInteractor = (OrderInfoInteractor)this.orderInfoInteractorProvider.get();
        EventBus bus = this.busProvider.get();
        ErrorMessageResolver errorMessageFactory = this.errorMessageFactoryProvider.get();
        // the app config is resolved but not handed to the presenter
        this.appConfigProvider.get();
        // Argument order must match the ConfigRootPresenter constructor, with the context first
        // and the error message resolver last.
        return new ConfigRootPresenter(context, applicationRepository, servicesInteractor, devicesInteractor, orderInfoInteractor, bus, errorMessageFactory);
    }
}
