/*
 * Gathers ten providers and factories in public final fields and does nothing else. No provider is
 * called here, so nothing is built until a caller asks one of them for a value.
 */
package app.delivery.view;

import app.mapping.AddressMapper;
import app.config2.ServerMockPrefs;
import app.search2.ClientSearchInteractor;
import app.delivery3.ReserveDeviceInteractor;
import app.order2.DirectoryRepositoryProvider;
import app.order2.InteractorFactory;
import app.order2.WorkerSessionRepository;
import app.ui.ErrorMessageResolver;

public final class DeliveryDependencies {
    public final javax.inject.Provider<ReserveDeviceInteractor> deliveryReserveInteractor;
    public final DirectoryRepositoryProvider addressInteractor;
    public final InteractorFactory operatorConnectInteractor;
    public final javax.inject.Provider<ServerMockPrefs> appConfigProvider;
    public final javax.inject.Provider<WorkerSessionRepository> userInteractor;
    public final javax.inject.Provider orderInfoInteractor;
    public final javax.inject.Provider<AddressMapper> addressDataMapper;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactory;
    public final dagger.internal.InstanceFactory contextFactory;
    public final javax.inject.Provider<ClientSearchInteractor> clientSearchInteractor;

    /**
     * Arguments map to fields by position, not by name: the first argument, provider, fills
     * appConfigProvider, which yields ServerMockPrefs. Most arguments are raw Providers stored in
     * typed fields, so one passed in the wrong place compiles and fails only when its value is
     * read as the field's type; orderInfoInteractor stays untyped.
     */
    public DeliveryDependencies(javax.inject.Provider provider, InteractorFactory operatorConnectInteractorFactory, javax.inject.Provider orderInfoInteractorProvider,
                                javax.inject.Provider deliveryReserveInteractorFactory, javax.inject.Provider clientSearchInteractorProvider,
                                javax.inject.Provider userInteractorProvider,
                                DirectoryRepositoryProvider addressInteractorFactory, javax.inject.Provider addressDataMapperProvider,
                                javax.inject.Provider errorMessageFactoryProvider, dagger.internal.InstanceFactory contextFactory) {
        this.appConfigProvider = provider;
        this.operatorConnectInteractor = operatorConnectInteractorFactory;
        this.orderInfoInteractor = orderInfoInteractorProvider;
        this.deliveryReserveInteractor = deliveryReserveInteractorFactory;
        this.clientSearchInteractor = clientSearchInteractorProvider;
        this.userInteractor = userInteractorProvider;
        this.addressInteractor = addressInteractorFactory;
        this.addressDataMapper = addressDataMapperProvider;
        this.errorMessageFactory = errorMessageFactoryProvider;
        // contextFactory is a dagger InstanceFactory, which hands back the one instance it was
        // built with.
        this.contextFactory = contextFactory;
    }
}
