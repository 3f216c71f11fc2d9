package app.delivery.view;

import app.address.AddressDataMapper;
import app.config2.ServerMockPrefs;
import app.delivery3.ClientSearchInteractor;
import app.delivery3.DeliveryReserveInteractor;
import app.order2.DirectoryRepositoryProvider;
import app.order2.InteractorFactory;
import app.order2.InteractorProvider;
import app.order2.UserInteractor;

/**
 * Only stores providers and factories; nothing is created here.
 */
public final class DeliveryDependencies {
    public final DeliveryReserveInteractor deliveryReserveInteractor;
    public final DirectoryRepositoryProvider addressInteractor;
    public final InteractorFactory operatorConnectInteractor;
    public final V8.d_2<ServerMockPrefs> appConfigProvider;
    public final V8.d_2<UserInteractor> userInteractor;
    public final InteractorProvider orderInfoInteractor;
    public final V8.d_2<AddressDataMapper> addressDataMapper;
    public final dagger.internal.InstanceFactory errorMessageFactory;
    public final V8.d_2<ClientSearchInteractor> clientSearchInteractor;

    /**
     * The raw providers go into typed fields unchecked, in the order appConfig, clientSearch,
     * userInteractor, addressDataMapper. A swapped argument compiles and fails only when its get()
     * result is used.
     */
    public DeliveryDependencies(V8.d_2 provider, InteractorFactory operatorConnectInteractorFactory, InteractorProvider orderInfoInteractorProvider,
                                DeliveryReserveInteractor deliveryReserveInteractorFactory, V8.d_2 clientSearchInteractorProvider,
                                V8.d_2 userInteractorProvider,
                                DirectoryRepositoryProvider addressInteractorFactory, V8.d_2 addressDataMapperProvider,
                                dagger.internal.InstanceFactory errorMessageFactoryProvider) {
        this.appConfigProvider = provider;
        this.operatorConnectInteractor = operatorConnectInteractorFactory;
        this.orderInfoInteractor = orderInfoInteractorProvider;
        this.deliveryReserveInteractor = deliveryReserveInteractorFactory;
        this.clientSearchInteractor = clientSearchInteractorProvider;
        this.userInteractor = userInteractorProvider;
        this.addressInteractor = addressInteractorFactory;
        this.addressDataMapper = addressDataMapperProvider;
        this.errorMessageFactory = errorMessageFactoryProvider;
    }
}
