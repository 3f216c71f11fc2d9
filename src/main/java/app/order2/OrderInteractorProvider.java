/*
 * Dependency provider that builds one of two interactors, chosen by which constructor filled its
 * fields. Each constructor stores its arguments into the same set of provider slots and fixes
 * mode. get() then reads those slots, casts them to the types that constructor took, and passes
 * the results to a new interactor on every call. Slot names often disagree with what a slot holds
 * in either mode, so the constructor's argument order is what decides the contents.
 */
package app.order2;

import app.data.RequestCache;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import app.repository.ServiceRepository;
import app.mapping2.AggregateProvider;
import app.mapping2.OrderMapper;
import app.mapping.TariffMapper;
import app.mapping.DeviceMapper;
import app.config2.ServerMockPrefs;
import app.task.TaskTracker;
import interactor.EquipmentInteractor;
import app.equipment.EquipmentInteractorProvider;
import tariffs.TariffsInteractor;

// mode 0 builds an OrderInteractor, mode 1 an ApplicationServicesInteractor
public final class OrderInteractorProvider implements javax.inject.Provider {
    /**
     * A slot's content depends on the constructor used; its name does not tell what it holds.
     */
    public final javax.inject.Provider apiProvider;
    public final javax.inject.Provider deviceRepositoryProvider;
    public final javax.inject.Provider packageOfferProvider;
    public final javax.inject.Provider applicationRepositoryProvider;
    public final javax.inject.Provider tariffsProvider;
    public final javax.inject.Provider serviceProvider;
    public final javax.inject.Provider tariffsRepositoryProvider;
    public final javax.inject.Provider directoryProvider;
    public final javax.inject.Provider installationProvider;
    public final InteractorProvider ignoredProvider;
    public final InteractorProvider clientSearchProvider;
    public final javax.inject.Provider accountsProvider;
    public final javax.inject.Provider orderInfoProvider;
    public final javax.inject.Provider userProvider;
    public final int mode;

    public OrderInteractorProvider(
            final javax.inject.Provider api, final javax.inject.Provider deviceRepository, final javax.inject.Provider applicationRepository, final AggregateProvider appRepository,
            final javax.inject.Provider accounts, final javax.inject.Provider service, final javax.inject.Provider directory,
            final javax.inject.Provider clientSearch, final CheckPackageOfferInteractorFactory user,
            final InteractorProvider queryExpr,
            final InteractorProvider orderId,
            final javax.inject.Provider orderProduct, final InteractorFactory2 tariff,
            final javax.inject.Provider orderDevices
    ) {
        // Fields are filled by position. For example, accounts goes into tariffsProvider, and
        // get() reads it back as the ServiceRepository.
        mode = 0;
        apiProvider = api;
        deviceRepositoryProvider = deviceRepository;
        packageOfferProvider = applicationRepository;
        applicationRepositoryProvider = appRepository;
        tariffsProvider = accounts;
        serviceProvider = service;
        tariffsRepositoryProvider = directory;
        directoryProvider = clientSearch;
        installationProvider = user;
        ignoredProvider = queryExpr;
        clientSearchProvider = orderId;
        accountsProvider = orderProduct;
        orderInfoProvider = tariff;
        userProvider = orderDevices;
    }

    public OrderInteractorProvider(
            final javax.inject.Provider api,
            final javax.inject.Provider deviceRepository,
            final javax.inject.Provider applicationRepository,
            final InteractorProvider orderId,
            final ServiceInfoInteractorProvider serviceInfoProvider,
            final TechCapabilityInteractorProvider technicalCapabilityProvider,
            final InteractorProvider queryExpr,
            final TariffPlansInteractorFactory tariffPlansProvider,
            final NewApplicationInteractorProvider clientSearch,
            final ServiceOptionsInteractorFactory orderProduct,
            final EquipmentInteractorProvider tariff,
            final javax.inject.Provider deviceHolder,
            final javax.inject.Provider productId,
            final javax.inject.Provider directory) {
        // Here the same slots take other types: tariffsProvider gets deviceHolder (the
        // TaskTracker), serviceProvider gets productId (the ServerMockPrefs), and
        // tariffsRepositoryProvider gets directory (the Context).
        mode = 1;
        this.apiProvider = api;
        this.deviceRepositoryProvider = deviceRepository;
        this.packageOfferProvider = applicationRepository;
        this.clientSearchProvider = orderId;
        this.accountsProvider = serviceInfoProvider;
        this.userProvider = technicalCapabilityProvider;
        this.ignoredProvider = queryExpr;
        this.applicationRepositoryProvider = tariffPlansProvider;
        this.directoryProvider = clientSearch;
        this.installationProvider = orderProduct;
        this.orderInfoProvider = tariff;

        this.tariffsProvider = deviceHolder;
        this.serviceProvider = productId;
        this.tariffsRepositoryProvider = directory;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0: {
                RequestCache requestCache = (RequestCache) apiProvider.get();
                deviceRepositoryProvider.get();
                ApplicationRepository applicationRepository = (ApplicationRepository) packageOfferProvider.get();
                // The casts to AggregateProvider, CheckPackageOfferInteractorFactory and
                // InteractorFactory2 match the types the first constructor took for these slots.
                // The second constructor puts other factory types there, and mode keeps each case
                // on its own constructor's fields.
                OrderMapper orderMapper = (OrderMapper) ((AggregateProvider) applicationRepositoryProvider).get();
                // The TariffMapper is built directly, not taken from a provider.
                TariffMapper tariffMapper = new TariffMapper();
                ServiceRepository serviceRepository = (ServiceRepository) tariffsProvider.get();
                TariffsInteractor tariffsInteractor = (TariffsInteractor) serviceProvider.get();
                RegionRepository regionRepository = (RegionRepository) tariffsRepositoryProvider.get();
                InstallationPaymentsLoader installationPaymentsLoader =
                        (InstallationPaymentsLoader) directoryProvider.get();
                CheckPackageOfferInteractor checkPackageOfferInteractor =
                        (CheckPackageOfferInteractor) ((CheckPackageOfferInteractorFactory) installationProvider).get();
                ignoredProvider.get();
                OrderInfoInteractor serviceConnectRules = (OrderInfoInteractor) clientSearchProvider.get();
                WorkerSessionRepository workerSessionRepository = (WorkerSessionRepository) accountsProvider.get();
                ResourceProviderHolder resourceProviderHolder =
                        (ResourceProviderHolder) ((InteractorFactory2) orderInfoProvider).get();
                DeviceMapper deviceMapper = (DeviceMapper) userProvider.get();
                // Arguments follow OrderInteractor's constructor order. So the
                // ApplicationRepository lands in its deviceRepository field, the ServiceRepository
                // in packageOfferDataMapper, and the RegionRepository in tariffsRepository.
                return new OrderInteractor(
                        requestCache,
                        applicationRepository,
                        orderMapper,
                        tariffMapper,
                        serviceRepository,
                        tariffsInteractor,
                        regionRepository,
                        installationPaymentsLoader,
                        checkPackageOfferInteractor,
                        serviceConnectRules,
                        workerSessionRepository,
                        resourceProviderHolder,
                        deviceMapper);
            }
            // Any mode other than 0 lands here. The ApplicationRepository now comes from
            // deviceRepositoryProvider and the ServiceRepository from packageOfferProvider, unlike
            // in mode 0.
            default: {
                RequestCache requestCache = (RequestCache) apiProvider.get();
                ApplicationRepository applicationRepository = (ApplicationRepository) deviceRepositoryProvider.get();
                ServiceRepository serviceRepository = (ServiceRepository) packageOfferProvider.get();
                OrderInfoInteractor serviceConnectRules = (OrderInfoInteractor) clientSearchProvider.get();
                ExistingServicesInteractor serviceInfoInteractor =
                        (ExistingServicesInteractor) ((ServiceInfoInteractorProvider) accountsProvider).get();
                TechCapabilityInteractor techCapabilityInteractor =
                        (TechCapabilityInteractor) ((TechCapabilityInteractorProvider) userProvider).get();
                // Casts rely on the second constructor's parameter types:
                // TariffPlansInteractorFactory, NewApplicationInteractorProvider,
                // ServiceOptionsInteractorFactory and EquipmentInteractorProvider.
                ignoredProvider.get();
                TariffPlansInteractor tariffPlansInteractor =
                        (TariffPlansInteractor) ((TariffPlansInteractorFactory) applicationRepositoryProvider).get();
                NewApplicationInteractor newApplicationInteractor =
                        (NewApplicationInteractor) ((NewApplicationInteractorProvider) directoryProvider).get();
                ServiceOptionsInteractor serviceOptionsInteractor =
                        (ServiceOptionsInteractor) ((ServiceOptionsInteractorFactory) installationProvider).get();
                EquipmentInteractor equipmentInteractor =
                        (EquipmentInteractor) ((EquipmentInteractorProvider) orderInfoProvider).get();
                TariffMapper tariffMapper = new TariffMapper();
                TaskTracker taskTracker = (TaskTracker) tariffsProvider.get();
                ServerMockPrefs serverMockPrefs = (ServerMockPrefs) serviceProvider.get();
                // The last slot gives the context that this version's interactor reads its texts from.
                android.content.Context context = (android.content.Context) tariffsRepositoryProvider.get();
                // A new OptionsInteractor over the same ApplicationRepository, and a new
                // AppContextHolder around the context, are made on each get().
                return new ApplicationServicesInteractor(
                        requestCache,
                        applicationRepository,
                        serviceRepository,
                        serviceConnectRules,
                        serviceInfoInteractor,
                        techCapabilityInteractor,
                        tariffPlansInteractor,
                        newApplicationInteractor,
                        serviceOptionsInteractor,
                        new app.options.OptionsInteractor(applicationRepository),
                        equipmentInteractor,
                        taskTracker,
                        new app.concurrent.AppContextHolder(context));
            }
        }
    }
}
