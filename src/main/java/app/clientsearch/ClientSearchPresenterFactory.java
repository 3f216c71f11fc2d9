/*
 * Builds a new ClientSearchPresenter on every get() call. Its storage, client search interactor,
 * order info interactor, operator-connect interactor, ServerMockPrefs, Context and
 * ErrorMessageResolver come from the providers handed to the constructor. The AddressMapper is the
 * one argument not provided: get() creates a fresh one for each presenter. Whether the other
 * arguments are new or shared across calls depends on the providers themselves.
 */
package app.clientsearch;

import android.content.Context;

import app.config2.ServerMockPrefs;
import app.search2.ClientSearchInteractor;
import app.mapping.AddressMapper;
import app.order2.InteractorFactory;
import app.order2.OperatorConnectInteractor;
import app.order2.OrderInfoInteractor;
import app.ui.ErrorMessageResolver;

import cache.SerialStorage;

import com.evrevex.mobileagent.ui.feature.delivery.clientsearch.ClientSearchPresenter;

public final class ClientSearchPresenterFactory implements javax.inject.Provider {
    /**
     * Supplies the ServerMockPrefs that get() passes as the presenter's sixth argument.
     */
    public final javax.inject.Provider<ServerMockPrefs> addressDataMapperProvider;
    /**
     * Its raw get() result is cast to Context for the presenter, so a value of another type fails
     * with ClassCastException when get() runs.
     */
    public final dagger.internal.InstanceFactory appConfigProvider;
    /**
     * Supplies the ErrorMessageResolver that is passed to the presenter last.
     */
    public final javax.inject.Provider<ErrorMessageResolver> contextProvider;
    public final javax.inject.Provider<SerialStorage> cacheProvider;
    public final javax.inject.Provider<ClientSearchInteractor> clientSearchInteractorProvider;
    /**
     * Raw provider whose result is cast to OrderInfoInteractor inside get().
     */
    public final javax.inject.Provider orderInfoInteractorProvider;
    /**
     * Its get() result is cast to OperatorConnectInteractor.
     */
    public final InteractorFactory operatorConnectInteractorProvider;

    /**
     * Parameters arrive in a different order from the presenter's constructor, and get() reorders
     * them by field. A new dependency therefore has to be wired in both places.
     */
    public ClientSearchPresenterFactory(javax.inject.Provider cacheProvider, javax.inject.Provider clientSearchInteractorProvider, javax.inject.Provider orderInfoInteractorProvider, InteractorFactory operatorConnectInteractorProvider, javax.inject.Provider addressDataMapperProvider, dagger.internal.InstanceFactory appConfigProvider, javax.inject.Provider contextProvider) {
        this.cacheProvider = cacheProvider;
        this.clientSearchInteractorProvider = clientSearchInteractorProvider;
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.operatorConnectInteractorProvider = operatorConnectInteractorProvider;
        this.addressDataMapperProvider = addressDataMapperProvider;
        this.appConfigProvider = appConfigProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        SerialStorage cache = this.cacheProvider.get();
        ClientSearchInteractor clientSearchInteractor = this.clientSearchInteractorProvider.get();
        OrderInfoInteractor orderInfoInteractor = (OrderInfoInteractor) this.orderInfoInteractorProvider.get();
        OperatorConnectInteractor operatorConnectInteractor = (OperatorConnectInteractor) this.operatorConnectInteractorProvider.get();
        AddressMapper addressDataMapper = new AddressMapper();
        ServerMockPrefs serverMockPrefs = this.addressDataMapperProvider.get();
        Context context = (Context) this.appConfigProvider.get();
        ErrorMessageResolver messageResolver = this.contextProvider.get();
        return new ClientSearchPresenter(cache, clientSearchInteractor, orderInfoInteractor, operatorConnectInteractor, addressDataMapper, serverMockPrefs, context, messageResolver);
    }
}
