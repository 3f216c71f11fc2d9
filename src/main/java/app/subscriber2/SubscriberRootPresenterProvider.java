/*
 * Builds a SubscriberRootPresenter for dependency injection, resolving all six providers on every
 * get() and returning a new presenter each time. The presenter is built from four of them: the
 * repository, the interactor, the event bus and the context. The constructor only stores the
 * providers, so any failure surfaces in get().
 */
package app.subscriber2;

import app.order2.ExistingServicesInteractor;
import app.order2.ServiceInfoInteractorProvider;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;
import app.config2.ServerMockPrefs;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.subscriber.SubscriberRootPresenter;

public final class SubscriberRootPresenterProvider implements Provider {

    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final ServiceInfoInteractorProvider solraLiaInteractorProvider;
    public final Provider<EventBus> busProvider;
    public final InstanceFactory contextProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<ServerMockPrefs> appConfigProvider;

    /**
     * Raw Provider arguments go into typed fields as an unchecked conversion, so a provider of the
     * wrong type fails with ClassCastException only when get() reads it.
     */
    public SubscriberRootPresenterProvider(Provider applicationRepositoryProvider,
                                    ServiceInfoInteractorProvider solraLiaInteractorProvider, Provider busProvider,
                                    InstanceFactory contextProvider,
                                    Provider errorMessageFactoryProvider,
                                    Provider appConfigProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.solraLiaInteractorProvider = solraLiaInteractorProvider;
        this.busProvider = busProvider;
        this.contextProvider = contextProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public Object get() {
        ApplicationRepository applicationRepository = applicationRepositoryProvider.get();
        // The interactor provider's result is cast to ExistingServicesInteractor; any other type
        // throws ClassCastException before the presenter is built.
        ExistingServicesInteractor solraLiaInteractor = (ExistingServicesInteractor) solraLiaInteractorProvider.get();
        EventBus bus = busProvider.get();
        // The context is read from contextProvider.get().
        Context context = (Context) contextProvider.get();
        // resolved, but not passed to the presenter
        errorMessageFactoryProvider.get();
        // The config is fetched the same way and its value is dropped too, so any work its
        // provider does when creating the value still runs.
        appConfigProvider.get();
        return new SubscriberRootPresenter(applicationRepository,
                solraLiaInteractor,
                bus,
                context);
    }

}
