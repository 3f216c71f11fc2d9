/*
 * Builds a new presenter on each get call. It pulls one value from each of five injected providers
 * and passes them to the constructor in a fixed order: interactor, repository, event bus, error
 * resolver, context.
 */
package app.ui;

import android.content.Context;

import com.evrevex.mobileagent.ui.NewAppDevicesReadyPresenter;

import org.greenrobot.eventbus.EventBus;
import app.delivery3.ControlIndicatorInteractor;
import javax.inject.Provider;
import javax.inject.Provider;
import app.repository.OrderRepository;

public final class NewAppDevicesReadyPresenterProvider implements Provider {
    /**
     * Untyped provider; get casts its value to ControlIndicatorInteractor, so any other type fails
     * there with ClassCastException.
     */
    public final Provider deliveryOrderInteractorProvider;
    public final Provider<OrderRepository> applicationsRepositoryProvider;
    public final Provider<EventBus> busProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    /**
     * Also untyped; its value must be a Context for the cast in get.
     */
    public final Provider contextProvider;

    public NewAppDevicesReadyPresenterProvider(Provider deliveryOrderInteractorProvider, Provider<OrderRepository> applicationsRepositoryProvider, Provider<EventBus> busProvider, Provider<ErrorMessageResolver> errorMessageFactoryProvider, Provider contextProvider) {
        this.deliveryOrderInteractorProvider = deliveryOrderInteractorProvider;
        this.applicationsRepositoryProvider = applicationsRepositoryProvider;
        this.busProvider = busProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Nothing is cached here: each call yields a fresh presenter, and each provider decides
        // whether its own value is shared.
        return new NewAppDevicesReadyPresenter((ControlIndicatorInteractor) this.deliveryOrderInteractorProvider.get(), this.applicationsRepositoryProvider.get(), this.busProvider.get(), this.errorMessageFactoryProvider.get(), (Context) this.contextProvider.get());
    }
}
