/*
 * A javax.inject provider that assembles an OrderInteractor2 from a set of dependency providers
 * and keeps no state beyond them. Each call of get pulls the dependencies from the providers and
 * passes them in the order of OrderInteractor2's constructor. Where a provider is raw or of a
 * general type, its value is cast first. Whether the parts are new or shared on each call depends
 * on the providers.
 */
package app.order2;

import ru.rt.webcomponent.WebComponentSDK;

import app.data.RequestCache;
import app.equipment.EquipmentInteractorProvider;
import app.mapping2.AggregateProvider;
import app.mapping2.OrderMapper;
import app.providers.OrderOfflineMapper;
import app.repository.ApplicationRepository;
import app.repository.OfflineOrderRepository;
import app.repository.OrderRepository;
import app.repository.RegionRepository;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.navigation.MainNavigator;
import app.routelist6.RouteListHouseRepository;

public final class OrderInteractorFactory implements javax.inject.Provider {
    public final javax.inject.Provider<RequestCache> providerFactory;
    public final javax.inject.Provider<ApplicationRepository> applicationRepositoryFactory;
    public final javax.inject.Provider<OrderRepository> applicationsRepositoryFactory;
    public final javax.inject.Provider<RegionRepository> directoryRepositoryFactory;
    public final javax.inject.Provider<OfflineOrderRepository> orderOfflineRepositoryFactory;
    /**
     * Its value is cast to OrderMapper in get.
     */
    public final AggregateProvider orderDataMapperFactory;
    public final javax.inject.Provider<OrderOfflineMapper> orderOfflineDataMapperFactory;
    /**
     * Raw provider whose value must be an InstallationPaymentsLoader.
     */
    public final javax.inject.Provider installationPaymentFactory;
    /**
     * Its value must be a TechCapabilityInteractor.
     */
    public final TechCapabilityInteractorProvider technicalCapabilityFactory;
    public final EquipmentInteractorProvider equipmentFactory;
    public final OrderInteractorProvider applicationDetailFactory;
    /**
     * Its value must be an ApplicationServicesInteractor, which becomes OrderInteractor2's
     * applicationDetailInteractor.
     */
    public final OrderInteractorProvider servicesFactory;
    /**
     * Its value must be a RouteListHouseRepository, which becomes OrderInteractor2's
     * servicesInteractor.
     */
    public final RouteListHouseRepositoryFactory routeListFactory;
    public final InteractorProvider orderInfoFactory;
    public final OrderInteractorProvider2 creditControlCheckFactory;
    public final ProviderFactory nrfsCheckFactory;
    public final javax.inject.Provider<WebComponentSDK> sdkFactory;
    public final javax.inject.Provider<MainNavigator> routerFactory;

    /**
     * Raw providers are stored in typed fields unchecked, so a value of the wrong type shows up
     * only as a ClassCastException when get uses it.
     */
    public OrderInteractorFactory(javax.inject.Provider providerFactory,
                                  javax.inject.Provider applicationRepositoryFactory,
                                  javax.inject.Provider applicationsRepositoryFactory,
                                  javax.inject.Provider directoryRepositoryFactory,
                                  javax.inject.Provider orderOfflineRepositoryFactory,
                                  AggregateProvider orderDataMapperFactory,
                                  javax.inject.Provider orderOfflineDataMapperFactory,
                                  javax.inject.Provider installationPaymentFactory,
                                  TechCapabilityInteractorProvider technicalCapabilityFactory,
                                  EquipmentInteractorProvider equipmentFactory,
                                  OrderInteractorProvider applicationDetailFactory,
                                  OrderInteractorProvider servicesFactory,
                                  RouteListHouseRepositoryFactory routeListFactory,
                                  InteractorProvider orderInfoFactory,
                                  OrderInteractorProvider2 creditControlCheckFactory,
                                  ProviderFactory nrfsCheckFactory,
                                  javax.inject.Provider sdkFactory,
                                  javax.inject.Provider routerFactory) {
        this.providerFactory = providerFactory;
        this.applicationRepositoryFactory = applicationRepositoryFactory;
        this.applicationsRepositoryFactory = applicationsRepositoryFactory;
        this.directoryRepositoryFactory = directoryRepositoryFactory;
        this.orderOfflineRepositoryFactory = orderOfflineRepositoryFactory;
        this.orderDataMapperFactory = orderDataMapperFactory;
        this.orderOfflineDataMapperFactory = orderOfflineDataMapperFactory;
        this.installationPaymentFactory = installationPaymentFactory;
        this.technicalCapabilityFactory = technicalCapabilityFactory;
        this.equipmentFactory = equipmentFactory;
        this.applicationDetailFactory = applicationDetailFactory;
        this.servicesFactory = servicesFactory;
        this.routeListFactory = routeListFactory;
        this.orderInfoFactory = orderInfoFactory;
        this.creditControlCheckFactory = creditControlCheckFactory;
        this.nrfsCheckFactory = nrfsCheckFactory;
        this.sdkFactory = sdkFactory;
        this.routerFactory = routerFactory;
    }

    @Override
    public Object get() {
        // Values are requested one by one in constructor order; a provider that throws stops the
        // build before any OrderInteractor2 exists.
        RequestCache request = providerFactory.get();
        ApplicationRepository orderRepo = applicationRepositoryFactory.get();
        OrderRepository applicationsRepo = applicationsRepositoryFactory.get();
        RegionRepository dir = directoryRepositoryFactory.get();
        OfflineOrderRepository offlineRepo = orderOfflineRepositoryFactory.get();
        OrderMapper orderMapper = (OrderMapper) orderDataMapperFactory.get();
        OrderOfflineMapper offlineMapper = orderOfflineDataMapperFactory.get();
        InstallationPaymentsLoader paymentLoader = (InstallationPaymentsLoader) installationPaymentFactory.get();
        TechCapabilityInteractor techCap = (TechCapabilityInteractor) technicalCapabilityFactory.get();
        equipmentFactory.get();
        // Factory names do not match what they yield. applicationDetailFactory supplies the
        // OrderInteractor, orderInfoFactory the OrderInfoInteractor, creditControlCheckFactory the
        // ApplicationChecks, and nrfsCheckFactory the TechnicalCapabilityHolder. The casts decide
        // what each must provide.
        OrderInteractor orderInteractor = (OrderInteractor) applicationDetailFactory.get();
        ApplicationServicesInteractor appServices = (ApplicationServicesInteractor) servicesFactory.get();
        RouteListHouseRepository houseRepo = (RouteListHouseRepository) routeListFactory.get();
        OrderInfoInteractor serviceConnect = (OrderInfoInteractor) orderInfoFactory.get();
        ApplicationChecks orderInfo = (ApplicationChecks) creditControlCheckFactory.get();
        TechnicalCapabilityHolder techCapHolder = (TechnicalCapabilityHolder) nrfsCheckFactory.get();
        WebComponentSDK webSdk = sdkFactory.get();
        MainNavigator router = routerFactory.get();
        // The wiring is positional: orderInteractor becomes equipmentInteractor, appServices
        // becomes applicationDetailInteractor, houseRepo becomes servicesInteractor,
        // serviceConnect becomes routeListInteractor, orderInfo becomes orderInfoInteractor and
        // techCapHolder becomes creditControlCheckInteractor.
        return new OrderInteractor2(request, orderRepo, applicationsRepo, dir, offlineRepo, orderMapper,
                offlineMapper, paymentLoader, techCap, orderInteractor, appServices, houseRepo,
                serviceConnect, orderInfo, techCapHolder, webSdk, router);
    }
}
