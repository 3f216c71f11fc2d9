package app.subscriber2;

import app.order2.ServiceInfoInteractor;
import app.order2.ServiceInfoInteractorProvider;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;
import app.config2.ServerMockPrefs;

import dagger.internal.InstanceFactory;
import V8.d_2;

import W8.c_2;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.subscriber.SubscriberRootPresenter;

/**
 * Creates a new SubscriberRootPresenter on each get(). Only four of the six dependencies reach its
 * constructor.
 */
public final class SubscriberRootPresenterProvider implements d_2 {

    public final d_2<ApplicationRepository> applicationRepositoryProvider;
    public final ServiceInfoInteractorProvider solraLiaInteractorProvider;
    public final d_2<c_2> busProvider;
    public final InstanceFactory contextProvider;
    public final d_2<ErrorMessageResolver> errorMessageFactoryProvider;
    public final d_2<ServerMockPrefs> appConfigProvider;

    public SubscriberRootPresenterProvider(d_2 applicationRepositoryProvider,
                                    ServiceInfoInteractorProvider solraLiaInteractorProvider, d_2 busProvider,
                                    InstanceFactory contextProvider,
                                    d_2 errorMessageFactoryProvider,
                                    d_2 appConfigProvider) {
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
        ServiceInfoInteractor solraLiaInteractor = (ServiceInfoInteractor) solraLiaInteractorProvider.get();
        c_2 bus = busProvider.get();
        // The context is read from contextProvider.get().
        Context context = (Context) contextProvider.get();
        // resolved, but not passed to the presenter
        errorMessageFactoryProvider.get();
        // appConfigProvider is resolved the same way and its value is discarded. Only the side
        // effects of resolving it remain.
        appConfigProvider.get();
        return new SubscriberRootPresenter(applicationRepository,
                solraLiaInteractor,
                bus,
                context);
    }

}
