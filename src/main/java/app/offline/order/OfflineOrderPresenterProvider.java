/*
 * Builds an OfflineOrderPresenter for dependency injection by pulling one value from each of six
 * stored providers. The constructor only stores the providers, so nothing is resolved until get()
 * runs. Every get() call resolves all six again and returns a new presenter. Java evaluates
 * arguments left to right, so the providers are queried in field order, and a provider that throws
 * stops construction before the presenter exists.
 */
package app.offline.order;

import app.order2.OrderInfoInteractor;
import app.order2.ApplicationValidator;
import app.order2.InteractorProvider;
import app.order2.OrderInteractor2;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderPresenter;

public final class OfflineOrderPresenterProvider implements Provider {

    /**
     * Held as the concrete InteractorProvider type rather than as a typed Provider, so get() casts
     * the value it returns to OrderInfoInteractor.
     */
    public final InteractorProvider orderInfoInteractorProvider;
    public final Provider<ApplicationValidator> applicationProgressInteractorProvider;
    public final Provider<OrderInteractor2> applicationInteractorProvider;
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final InstanceFactory contextProvider;

    /**
     * Raw Provider arguments are assigned to typed fields as an unchecked conversion. A provider
     * of the wrong type is not caught here; it fails with ClassCastException when get() passes its
     * value on.
     */
    public OfflineOrderPresenterProvider(InteractorProvider orderInfoInteractorProvider,
                                  Provider applicationProgressInteractorProvider,
                                  Provider applicationInteractorProvider,
                                  Provider applicationRepositoryProvider,
                                  Provider errorMessageFactoryProvider,
                                  InstanceFactory contextProvider) {
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.applicationProgressInteractorProvider = applicationProgressInteractorProvider;
        this.applicationInteractorProvider = applicationInteractorProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // The casts narrow the untyped results of the first two providers to the types the
        // presenter takes. A provider that returns any other type fails here with
        // ClassCastException. The context is read from contextProvider.get() directly, without a get()
        // call.
        return new OfflineOrderPresenter((OrderInfoInteractor) orderInfoInteractorProvider.get(),
                applicationProgressInteractorProvider.get(),
                applicationInteractorProvider.get(),
                applicationRepositoryProvider.get(),
                errorMessageFactoryProvider.get(),
                (Context) contextProvider.get());
    }

}
