package app.di;

import android.app.Application;

import app.config2.PushCredentialsReader;
import app.config2.SecureStoreFactory;
import app.di.contextual.SecurePreferences;
import app.task.LifecycleComposite;

import dagger.internal.DoubleCheck;

import app.messages.MessageChannel;
import app.navigation.Analytics;
import app.navigation.NavigatorHolder;
import app.ui.ScreenChain;
import com.evrevex.mobileagent.util.ContextHolder;
import app.config2.AuthenticationFactory;
import app.config2.OfflineSettings;
import app.notification.details.NotificationDetailsProviders;
import app.order2.DocumentInteractor;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsPresenter;
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.NotificationDetailsPresenter;
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.NotificationDetailsPresenterFactory;
import app.config2.UserContext;
import app.migration.MigrationContext;
import app.config2.UserContextFactory;
import app.ui.ErrorMessageResolver;
import dagger.internal.InstanceFactory;
import com.evrevex.mobileagent.ui.feature.search.SearchPresenter;
import com.evrevex.mobileagent.ui.feature.search.SearchPresenterProvider;
import lookup.SearchDelegateFactory;
import app.order2.ConnectionAddressHolder;
import app.coordinator.CoordinatorProvider;
import app.ui.ByAddressPresenterFactory;
import app.mapping.TechnologyInfoMapperProvider;
import com.evrevex.mobileagent.ui.ByAddressPresenter;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypePresenter;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypePresenterFactory;
import app.order2.TechCapabilityInteractorProvider;
import com.evrevex.mobileagent.ui.feature.services.technicalcapability.TechnicalCapabilityPresenter;
import javax.inject.Provider;
import app.crypto.keys.PushSdkWrapper;
import app.order2.WorkerSessionRepository;
import app.order2.WorkerSessionRepositoryProvider;
import app.session.SessionPresenterProvider;
import com.evrevex.mobileagent.ui.feature.login.session.SessionPresenter;
import app.config2.ErrorHandler;
import app.config2.ErrorHandlerFactory;
import app.navigation.HomeNavigator;
import android.content.Context;
import android.preference.PreferenceManager;
import app.config2.ServerMockPrefs;
import app.logging.HttpLogStore;
import app.logging.HttpLoggingHolder;
import app.logging.HttpLoggingStoreFactory;
import app.security.CertStore;
import app.security.CertStoreImpl;
import java.util.List;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import app.config2.StorageHolder;
import app.config2.StoreFactory;
import app.di2.AppContextFactory;
import app.repository.CacheBackedFactory;
import app.repository.EquipmentOrderStore;
import cache.SerialStorage;
import cache.SerialStorageProvider;
import com.google.gson.Gson;

import app.crypto.keys.PlatformServices;

import app.data.RamDataSource;
import app.data.RamDataSourceFactory;
import app.data.FileDataSource;
import app.data.FileDataSourceFactory;
import app.data.RemoteDataSource;
import app.data.RemoteDataSourceFactory;
import app.data.RequestCache;
import app.data.RequestCacheFactory;
import app.repository.NotificationDownloaderFactory;
import app.repository.NotificationRepository;
import app.repository.RegionRepository;
import app.repository.SubscriptionServiceStore;
import app.repository.RegionRepositoryFactory;
import app.di2.GsonFactory;
import app.dao.FlatRepository;
import app.dao.RepositoryProvider;
import app.routelist7.RouteListManager;
import app.routelist6.RouteListHouseRepository;
import app.routelist7.HouseDocumentNotifier;
import app.routelist7.TerritoryDictRepository;
import app.order2.OrderInfoInteractor;
import com.evrevex.mobileagent.model.db.RouteListDatabase;
import com.evrevex.mobileagent.net.RequestRunner;
import cache.Cache;
import cache.DiskCache;
import app.dao.OrderStore;
import app.repository.OrderRepository;
import com.evrevex.mobileagent.model.db.AppDatabase;
import app.repository.ApplicationRepository;
import app.lockpin.PinCodeDependencies;
import app.order2.StateDelegate;
import com.evrevex.mobileagent.ui.feature.pincode.LockPinPresenter;
import com.evrevex.mobileagent.ui.feature.pincode.LockPinPresenterFactory;
import app.navigation.MainNavigator;
import app.order2.DocumentInteractor;
import app.order2.UserRewardSource;
import app.ui.NavDrawerPresenterProvider;
import com.evrevex.mobileagent.ui.NavDrawerPresenter;

/**
 * The app's object graph, written by hand: one provider per dependency that the screens read, each
 * creating the app's real classes. AndroidApplication builds it once and stores it in
 * AppComponentHolder.component.
 */
public final class AppComponent {

    public final Application application;

    // --- myapps ---
    public final Provider<Analytics> subscriberProvider;
    public final Provider<NotificationsPresenter> notificationsPresenterProvider;
    public final NotificationDetailsPresenter.NotificationDetailsFactory notificationDetailsPresenterFactory;

    // --- app ---
    public final Provider<LifecycleComposite> lifecycleCompositeProvider;
    public final Provider<SecurePreferences> securedStoreProvider;
    public final Provider<PushCredentialsReader> userPushCredentialsProvider;
    // --- ui ---
    public final Provider<MessageChannel> messageChannelProvider;
    public final Provider<NavigatorHolder> navigatorHolderProvider;
    public final Provider<ScreenChain> screenChainProvider;
    public final Provider<Analytics> eventSubscriberProvider;
    public final Provider<ContextHolder> contextHolderProvider;
    // the same objects under the names LoginActivity, SplashActivity and FactoryActivity read
    public final Provider<MessageChannel> connectivityStateProvider;
    /** The app-wide greenrobot bus the screens and dialogs register on and post to. */
    public final Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
    public final Provider<ScreenChain> trackerProvider;
    public final Provider<MessageChannel> appPreferencesProvider;
    public final Provider<NavigatorHolder> navigatorProvider;
    public final Provider<ScreenChain> analyticsProvider;
    public final Provider<MessageChannel> sessionManagerProvider;
    public final Provider<NavigatorHolder> preferencesStoreProvider;
    // --- data ---
    public final Provider<UserContext> userContextProvider;
    // --- lead ---
    public final Provider<MigrationContext> migrationContextProvider;
    // --- errors ---
    public final Provider<HomeNavigator> homeNavigatorProvider;
    public final Provider<ErrorHandler> errorHandlerProvider;
    public final Provider<ServerMockPrefs> appConfigProvider;
    public final Provider<HttpLogStore> httpLoggingStoreProvider;
    public final Provider<HttpLoggingHolder> httpLoggingInterceptorFactoryProvider;
    public final Provider<List<Interceptor>> interceptorsProvider;
    public final Provider<List<Interceptor>> networkInterceptorsProvider;
    public final Provider<CertStore> trustedCertificateProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;
    // --- session ---
    public final Provider<ErrorMessageResolver> errorMessageResolverProvider;
    // --- stores ---
    public final Provider<SerialStorage> serialStorageProvider;
    public final Provider<EquipmentOrderStore> equipmentOrderStoreProvider;
    public final Provider<StorageHolder> notificationSystemProvider;
    public final Provider<SubscriptionServiceStore> subscriptionServiceStoreProvider;
    // --- models ---
    public final Provider<Gson> gsonProvider;
    // --- push2 ---
    public final Provider<PlatformServices> platformServicesProvider;
    // --- rest ---
    public final Provider<Cache> diskCacheProvider;
    public final Provider<RamDataSource> ramDataSourceProvider;
    public final Provider<RequestRunner> restClientProvider;
    public final Provider<FileDataSource> fileDataSourceProvider;
    public final Provider<RemoteDataSource> remoteDataSourceProvider;
    public final Provider<RequestCache> requestCacheProvider;
    public final Provider<NotificationRepository> notificationRepositoryProvider;
    // --- region ---
    public final Provider<RegionRepository> regionRepositoryProvider;
    // --- appdb ---
    public final Provider<AppDatabase> appDatabaseProvider;
    public final Provider<OrderRepository> orderRepositoryProvider;
    // --- newapp ---
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<SearchPresenter.SearchPresenterFactory> searchPresenterFactoryProvider;
    public final TechCapabilityInteractorProvider techCapabilityInteractorProvider;
    public final Provider<ConnectionAddressHolder> connectionAddressHolderProvider;
    public final CoordinatorProvider coordinatorProvider;
    public final Provider<ByAddressPresenter> byAddressPresenterProvider;
    public final Provider<ChooseNewApplicationTypePresenter.PresenterFactory> chooseNewApplicationTypePresenterFactory;
    public final Provider<TechnicalCapabilityPresenter> technicalCapabilityPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriber.personaldata.PersonalDataPresenter> personalDataPresenterProvider;

    // --- routelist ---
    public final Provider<RouteListDatabase> routeListDatabaseProvider;
    public final Provider<FlatRepository> flatRepositoryProvider;
    public final Provider<RouteListManager> routeListManagerProvider;
    public final Provider<RouteListHouseRepository> routeListHouseRepositoryProvider;
    // --- routelist2 ---
    public final Provider<app.order2.LocationProvider> locationProviderProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.routelist_list.RouteListLisPresenter.PresenterFactory> routeListListPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter.HouseCardDetailsPresenterFactory> houseCardDetailsPresenterFactoryProvider;
    public final Provider<OfflineSettings> settingsProvider;
    // --- routelist3 ---
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.house_work.HouseWorkPresenter.Factory> houseWorkPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter.HouseInfoPresenterFactory> houseInfoPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.house_stats.HouseStatsPresenter> houseStatsPresenterProvider;
    // --- mainscreen ---
    public final Provider<LockPinPresenter.Factory> lockPinPresenterFactoryProvider;
    public final Provider<MainNavigator> mainNavigatorProvider;
    public final Provider<NavigatorHolder> lifecycleDelegateProvider;
    public final Provider<NavDrawerPresenter> navDrawerPresenterProvider;

    // --- shared ---
    /** The error-message resolver under the name the screens read. */
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<o5.ResultRouter> resultRouterProvider;
    // --- lead: the session ---
    public final Provider<PushSdkWrapper> pushSdkWrapperProvider;
    public final Provider<WorkerSessionRepository> workerSessionRepositoryProvider;
    // --- mvno ---
    /** The MVNO (SIM) application's repository (app.documents.contract), beside the fixed-line one. */
    public final Provider<app.documents.contract.ApplicationRepository> mvnoApplicationRepositoryProvider;
    public final Provider myApplicationsPresenterProvider;
    public final Provider organizationsPresenter;
    public final Provider numberTypePresenterProvider;
    public final Provider subscriberDataPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices.DeviceModelsPresenter.DeviceModelsPresenterFactory> deviceModelsPresenterFactoryHolder;
    public final Provider<com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.services.ServicesPresenter.Factory> servicesPresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search.SimCardSearchPresenter.PresenterFactory> simCardSearchPresenterFactory;
    public final Provider newApplicationPresenterProvider;
    // --- simcard ---
    public final Provider<com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.SimCardPresenter.Factory> simCardPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.tariffs.TariffsPresenter.Factory> tariffsPresenterFactory;
    // --- login ---
    public final Provider<SessionPresenter> sessionPresenterProvider;
    // --- web ---
    public final Provider<com.evrevex.mobileagent.model.db.SdkDatabase> sdkDatabaseProvider;
    public final Provider<app.template.TemplateRepository> templateRepositoryProvider;
    public final Provider<app.webcomponent2.TemplateInteractor> templateInteractorProvider;
    public final Provider<ru.rt.webcomponent.WebComponentSDK> webComponentSdkProvider;
    public final Provider<app.webcomponent2.WebComponentLoader> webComponentLoaderProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentPresenter.PresenterFactory> webComponentPresenterFactoryProvider;
    public final Provider<app.security.SslPolicyResolver> trustedCertificateStoreProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.sdk.templates.TemplateRenamePresenter.PresenterFactory> templateRenamePresenterFactory;
    public final Provider<address.AddressFeaturesLoader> addressFeaturesLoaderProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.sdk.templates.TemplatesPresenter> templatesPresenterProvider;
    // --- delivery ---
    public final Provider<app.delivery3.DeliveryOrgsInteractor> deliveryOrgsInteractorProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.delivery.orgs_delivery.DeliveryMethodsPresenter> deliveryMethodsPresenterProvider;
    public final Provider<app.order2.OrderInfoInteractor> orderInfoInteractorProvider;
    public final Provider<app.order2.OperatorConnectInteractor> operatorConnectInteractorProvider;
    public final Provider<app.search2.ClientSearchInteractor> clientSearchInteractorProvider;
    public final Provider<app.delivery3.ReserveDeviceInteractor> reserveDeviceInteractorProvider;
    public final InstanceFactory<com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter.Factory> deliveryDevicesPresenterFactoryProvider;
    public final InstanceFactory<com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details.PickupPointDetailsPresenter.Factory> pickupPointDetailsPresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter> deliveryPersonalDataPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.delivery.orgs_takeaway.TakeAwayOrgsPresenter> takeAwayOrgsPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.active_sellers.RenmeRelPresenter> renmeRelPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.delivery.courier_service.CourierServicePresenter> courierServicePresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.contactdata.DeliveryContactDataPresenter> deliveryContactDataPresenterProvider;
    public final Provider<app.delivery3.ControlIndicatorInteractor> controlIndicatorInteractorProvider;
    public final Provider clientSearchPresenterProvider;
    public final Provider newAppDevicesReadyPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodPresenter> deliveryPeriodPresenterProvider;
    /**
     * The equipment order's interactors by order kind: "delivery" keeps the delivery application's
     * devices, "order" the fixed-line application's.
     */
    public final Provider<java.util.Map<String, com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractor>> interactorsProvider;

    public java.util.Map<String, com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractor> interactors() {
        return interactorsProvider.get();
    }
    public final Provider<com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.DeliverySubscriberPresenter> deliverySubscriberPresenterProvider;
    // --- equipment ---
    public final Provider<app.repository.EquipmentStateHolder> equipmentStateHolderProvider;
    public final Provider<interactor.EquipmentInteractor> equipmentInteractorProvider;
    public final Provider equipmentDesiredPresenterProvider;
    public final Provider<app.navigation.SearchNavigator> searchNavigatorProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriptionservice.services.guarantee.GuaranteeServicePresenter> guaranteeServicePresenterProvider;
    public final Provider<app.data.RequestCache> equipmentSourceProvider;
    public final Provider<app.search2.ClientSearchInteractor> equipmentStoreProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriptionservice.search.EquipmentEntitiesPresenter.Factory> equipmentEntitiesPresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriptionservice.search.ServiceEntitiesPresenter.Factory> serviceEntitiesPresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriptionservice.services.CategoryServicesPresenter.Factory> categoryServicesPresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchPresenter.Factory> clientSearchPresenterFactoryHolder;
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChoosePresenter.PresenterFactory> serviceChoosePresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentPresenter.Factory> connectedEquipmentPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentDetailPresenter.Factory> connectedEquipmentDetailPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriptionservice.services.SolraLiaPresenter.Factory> solraLiaPresenterFactory;
    // --- eqorder ---
    public final Provider<order.EquipmentRepository> equipmentRepositoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.order.EquipmentOrderPresenter> equipmentOrderPresenterProvider;
    // --- sales ---
    public final Provider<app.repository.CallbackRegistry> equipmentOrdersRepositoryProvider;
    public final Provider<app.order3.DeviceOrdersInteractor> deviceOrdersInteractorProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment_sale.orders.EquipmentOrdersPresenter> equipmentOrdersPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment_sale.orderdetails.EquipmentOrderDetailsPresenter.PresenterFactory> equipmentOrderDetailsPresenterFactory;
    // --- offline ---
    public final Provider<app.repository.OfflineOrderRepository> offlineOrderRepositoryProvider;
    public final Provider<app.order2.OfflineRequestsInteractor> offlineRequestsInteractorProvider;
    public final Provider<app.order2.OfflineModeInteractor> offlineModeInteractorProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter> ordersPresenterProvider;
    // --- stats ---
    public final Provider<app.order2.StatsLoader> statsLoaderProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.statistics.StatisticsPresenter> statisticsPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.statistics.StatisticsDetailPresenterFactory> statisticsDetailPresenterFactory;
    // --- newcfg ---
    public final Provider<com.evrevex.mobileagent.ui.feature.installation_intervals.InstallationIntervalsPresenter> installationIntervalsPresenterProvider;
    public final Provider configDatePresenterProvider;
    public final Provider<app.repository.ServiceRepository> serviceRepositoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.options.OptionsPresenter.OptionsPresenterFactory> optionsPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.EquipmentListPresenter> equipmentListPresenterProvider;
    // --- svcscreens ---
    public final Provider<com.evrevex.mobileagent.ui.feature.tariffs.TariffsPresenter.Factory> tariffsPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.config.typed.TypedServicePresenter.TypedServicePresenterFactory> typedServicePresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.config.pstn.PstnPresenter.PstnPresenterFactory> pstnPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.config.internet.InternetPresenter.InternetPresenterFactory> internetPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.config.iptv.IptvPresenter.PresenterFactory> iptvPresenterFactoryProvider;
    // --- svcchoose ---
    public final Provider<com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChoosePresenter.PresenterFactory> servicesChoosePresenterFactory;
    // --- svcinfo ---
    public final Provider<com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChooseInfoPresenter.Factory> servicesChooseInfoPresenterFactory;
    // --- svcint ---
    public final Provider<app.order2.ApplicationServicesInteractor> applicationServicesInteractorProvider;
    // --- subscription ---
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriptionservice.SubscriptionServicePresenter> subscriptionServicePresenterProvider;
    // --- promo ---
    public final Provider<app.repository.PromoCodesRepository> promoCodesRepositoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.promo.PromoCodesPresenter> promoCodesPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.promo.entires.PromoCodesEntriesPresenter> promoCodesEntriesPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.promo.issue.PromoCodeIssuePresenter> promoCodeIssuePresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.promo.search.PromoProductsPresenter> promoProductsPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.promo.search.PromoSubscriptionsPresenter.PresenterFactory> promoSubscriptionsPresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.statistics.main.StatisticsMainPresenter> statisticsMainPresenterProvider;
    // --- appdetail ---
    public final Provider<com.evrevex.mobileagent.ui.feature.settings.SettingsPresenter> settingsPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.settings.notifications.NotificationsSettingsPresenter> notificationsSettingsPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.user.UserInfoPresenter> userInfoPresenterProvider;
    public final com.evrevex.mobileagent.ui.ApplicationDevicePresenter.Factory applicationDevicePresenterFactory;
    public final Provider<org.greenrobot.eventbus.EventBus> eventDispatcherProvider;
    public final Provider<app.security.SslPolicyResolver> certificateStoreProvider;
    public final Provider<com.evrevex.mobileagent.ui.ApplicationDetailPresenter.PresenterFactory> applicationDetailPresenterFactory;
    // --- flat ---
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoPresenter.Factory> flatInfoPresenterFactoryProvider;
    // --- notes ---
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes.NotesPresenter.NotesPresenterFactory> notesPresenterFactoryProvider;
    // --- comments ---
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history.CommentHistoryPresenter.CommentHistoryPresenterFactory> commentHistoryPresenterFactoryProvider;
    // --- routework ---
    public final Provider<com.evrevex.mobileagent.ui.feature.offline.requests.OfflineRequestsPresenter> offlineRequestsPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.house_entrances.HouseEntrancesPresenter.HouseEntrancesPresenterFactory> houseEntrancesPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter.Factory> houseAdvertisingPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingPresenter.Factory> houseEntranceAdvertisingPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history.HouseCommentHistoryPresenter.PresenterFactory> houseCommentHistoryPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoPresenter.Factory> houseGroupInfoPresenterFactoryProvider;
    // --- routemap ---
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapPresenter.RouteListMapPresenterFactory> routeListMapPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.routelist_free.RouteListFreePresenter> routeListFreePresenterProvider;
    // --- odsrc ---
    /** The equipment order's data sources by order kind: "delivery" is the online one, "order" the offline one. */
    public final Provider<java.util.Map<String, app.device.pricing.OrderDataSource>> dataSourcesProvider;
    // --- pickup ---
    public final app.di.CourierServiceMethodPresenterProvider courierServiceMethodPresenterProvider;
    public final InstanceFactory<com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsPresenter.PickupPointsPresenterFactory> pickupPointsPresenterFactoryProvider;
    public final Provider<MainNavigator> globalNavigatorProvider;
    public final InstanceFactory<com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapPresenter.PresenterFactory> pickupPointsMapPresenterFactory;

    // --- fixedsvc ---
    public final Provider solraLiaPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservicesdetail.FixedServicesDetailPresenter.FixedServicesDetailPresenterFactory> fixedServicesDetailPresenterFactory;
    public final Provider fixedServicesPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.services.solralia.SolraLiaPresenter.SolraLiaPresenterFactory> solraLiaPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.services.connectedservicesdetail.SolraLiaDetailPresenter.SolraLiaDetailPresenterFactory> solraLiaDetailPresenterFactoryProvider;

    // --- detail ---
    public final Provider<com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter> applicationsDeferredPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.statistics.achievements.agent.AchievementsAgentPresenter.Factory> achievementsAgentPresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.statistics.achievements.supervisor.AchievementsSupervisorPresenter> achievementsSupervisorPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.statistics.work_schedule.WorkSchedulePresenter.Factory> workSchedulePresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.credit_control.CreditControlPresenter.Factory> creditControlPresenterFactoryProvider;
    // --- multiroom ---
    public final Provider<com.evrevex.mobileagent.ui.feature.config.devicenumber.DeviceNumberPresenter.PresenterFactory> deviceNumberPresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.config.multiroom.MultiroomPresenter.PresenterFactory> multiroomPresenterFactory;
    public final Provider<d4.ContractValidator> contractValidatorProvider;
    // --- cfgmore ---
    public final Provider<com.evrevex.mobileagent.ui.feature.config.iptv.extraservices.ExtraServicesPresenter.PresenterFactory> extraServicesPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.config.connectionmethod.ConnectionMethodPresenter.ConnectionMethodPresenterFactory> connectionMethodPresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.config.contracttype.ContractTypePresenter.ContractTypePresenterFactory> contractTypePresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.config.onetimeoffer.OneTimeOfferPresenter.OneTimeOfferPresenterFactory> oneTimeOfferPresenterFactory;
    /** The service accounts' presenter factory (ServiceAccountsFragment reads it under this name). */
    public final Provider<com.evrevex.mobileagent.ui.feature.config.accounts.ServiceAccountsPresenter.ServiceAccountsPresenterFactory> presenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions.TariffOptionsPresenter.PresenterFactory> tariffOptionsPresenterFactoryProvider;

    public java.util.Map<String, app.device.pricing.OrderDataSource> dataSources() {
        return dataSourcesProvider.get();
    }
    // --- eqpickers ---
    /** The entity picker's presenter over a step's source (equipment/search/EquipmentEntitiesFragment). */
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesPresenter.PresenterFactory> orderEntitiesPresenterFactoryProvider;
    /** The sale action picker's presenter over a step's source (equipment/search/LorvoLiaActionsFragment). */
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.search.LorvoLiaActionsPresenter.PresenterFactory> saleActionsPresenterFactoryProvider;
    /** The guarantee picker's presenter over a step's source (equipment/search/EquipmentGuaranteeFragment). */
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentGuaranteePresenter.PresenterFactory> orderGuaranteePresenterFactoryProvider;
    // --- serials ---
    /** The serial picker's presenter over the sale's serial source (equipment/search/EquipmentSerialsFragment). */
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentSerialsPresenter.PresenterFactory> serialsPresenterFactoryProvider;

    /** The step pickers' sources: the sale's, the equipment order's and the EISSD order's (by kind). */
    public app.ui.adapters.FeatureFactoryRouter createOrderComponent() {
        return new app.ui.adapters.FeatureFactoryRouter(new app.ui.adapters.FeatureFactoryRouter.SaleFactory(salesInteractorProvider.get()),
                new app.ui.adapters.FeatureFactoryRouter.OrderFactory(new app.order2.ServiceDirectoryChecker(orderInfoInteractorProvider.get())),
                new app.ui.adapters.EissdFactoryImpl());
    }
    // --- eqcat ---
    /** The type picker's presenter over the category step's source (equipment/search/EquipmentCategoriesFragment). */
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentCategoriesPresenter.PresenterFactory> equipmentCategoriesPresenterFactory;
    // --- orderint ---
    /** The order's bean mapping (the save request's order, the edited order's application). */
    public final Provider orderDataMapperProvider;
    /** A new OrderInteractor each time (an existing order loaded as an application). */
    public final Provider<app.order2.OrderInteractor> applicationDetailInteractorProvider;
    /** A new OrderInteractor2 each time (the summary's checks and save, the offline send). */
    public final Provider<app.order2.OrderInteractor2> orderInteractorProvider;
    /** The fixed-line NewApplicationActivity's presenter (newApplicationPresenterProvider is the MVNO wizard's). */
    public final Provider fixedLineApplicationPresenterProvider;
    public final Provider<theme.ThemeController> themeControllerProvider;
    /** The fixed-line summary's presenter factory (summaryPresenterFactory is the MVNO wizard's, read under the same name). */
    public final Provider<com.evrevex.mobileagent.ui.feature.summary.SummaryPresenter.PresenterFactory> fixedLineSummaryPresenterFactory;

    // --- mvnowiz ---
    public final Provider configRootPresenterProvider;
    /** The MVNO wizard's client search, shared by its client tab and the fixed services screen. */
    public final Provider<app.application.logic.SearchPresenter2> mvnoClientSearchProvider;
    public final Provider servicesRootPresenterProvider;
    // --- cfgscreens ---
    /** The installation payment screen's presenter (a new one each time). */
    public final Provider installationPaymentPresenterProvider;
    /** The fixed-line application's basket presenter (a new one each time). */
    public final Provider totalPresenterProvider;
    /** The smart-house service screen's presenter factory. */
    public final com.evrevex.mobileagent.ui.feature.config.service.CommonServicePresenter.CommonServicePresenterFactory commonServicePresenterFactory;
    // --- newapphost ---
    /** The fixed-line application's services tab presenter (servicesRootPresenterProvider is the MVNO one). */
    public final Provider fixedLineServicesRootPresenterProvider;
    /** The fixed-line application's configuration tab presenter (configRootPresenterProvider is the MVNO one). */
    public final Provider fixedLineConfigRootPresenterProvider;
    /** The fixed-line application's subscriber tab presenter. */
    public final Provider fixedLineSubscriberRootPresenterProvider;
    public final Provider subscriberRootPresenterProvider;
    public final Provider summaryPresenterFactory;
    // --- connaddr ---
    /** Builds the connection address screen's presenter (ConnectionAddressPresenter.PresenterFactory). */
    public final Provider connectionAddressPresenterFactory;
    /** The accounts list's presenter (AccountsFragment). */
    public final Provider<com.evrevex.mobileagent.ui.feature.accounts.AccountsPresenter> accountsPresenterProvider;
    // --- mvnodocs ---
    public final Provider documentsPresenterProvider;
    public final Provider basketPresenterProvider;
    // --- equipsale ---
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment_sale.create.EquipmentOrderCreatePresenter> equipmentOrderCreatePresenterProvider;
    /** The new sale's equipment tab (equipmentListPresenterProvider is the fixed-line application's list). */
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.EquipmentListPresenter> saleEquipmentListPresenterProvider;
    /** The new sale's subscriber tab. */
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment_sale.create.subscriber.SubscriberPresenter> saleSubscriberPresenterProvider;
    // --- routelistp ---
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter> routeListPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.routelist.order_plan.OrderPlanPresenter> orderPlanPresenterProvider;
    // --- mvnoaddr ---
    /** The MVNO subscriber's address screens (each presenter edits the application's address through its own AddressPresenter). */
    public final Provider registrationAddressPresenterProvider;
    public final Provider residentialAddressPresenterProvider;
    // --- gsm ---
    /** The fixed-line application's GSM screen (GsmFragment) and its client type (MvnoClientTypeFragment). */
    public final Provider gsmPresenterProvider;
    public final Provider mvnoClientTypePresenterProvider;
    // --- keysoffers ---
    /** The service keys' screen and its key input (the keys interactor is app.order2.OrderInfoDependencies). */
    public final Provider<com.evrevex.mobileagent.ui.feature.keys.KeysPresenter.KeysPresenterFactory> keysPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.keys.KeyInputPresenter.KeyInputPresenterFactory> keyInputPresenterFactoryProvider;
    /** The package offers' search (the configuration tab's bundle row). */
    public final Provider<com.evrevex.mobileagent.ui.feature.quavilia.QuaviLiaPresenter.PresenterFactory> quaviLiaPresenterFactory;
    // --- sdkmain ---
    /** The SDK main screen's presenter, a new one each time (SdkMainFragment's moxy presenter). */
    public final Provider<com.evrevex.mobileagent.ui.feature.sdk.main.MainPresenter> mainPresenterProvider;
    // --- eqadd ---
    /** The sale's device steps: sale schemas and actions of a model, priced. */
    public final Provider<app.order3.SalesInteractor> salesInteractorProvider;
    // --- equipment ---
    /** The sale's summary presenter (SummaryPresenterFactory). */
    public final Provider saleSummaryPresenterProvider;
    /** The new sale's device screen (add, or edit by serial number). */
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddPresenter.EquipmentAddFactory> equipmentAddFactoryProvider;
    // --- devorder ---
    /** The SIM / device order (DeviceOrderFragment): the region's devices, and the SIM tariffs by MVNO region. */
    public final Provider<app.repository.DeviceOrderRepository> deviceOrderRepositoryProvider;
    public final Provider<tariffs.TariffsInteractor> tariffsInteractorProvider;
    // --- eqorder2 ---
    /** The search screens' launcher (the order screen's name for searchNavigatorProvider). */
    public final Provider<app.navigation.SearchNavigator> launcherProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenterFactory> equipmentOrderPresenterFactoryProvider;

    // --- contactdata ---
    /** The fixed-line subscriber's contact data screen, a new presenter each time. */
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriber.contactdata.ContactDataPresenter> contactDataPresenterProvider;
    // --- subscr ---
    /** The capability check by phone (ByPhoneFragment), a new presenter each time. */
    public final Provider byPhonePresenterProvider;
    /** The account's delivery method pick of the contract data (not the delivery application's). */
    public final Provider subscriberDeliveryMethodsPresenterProvider;
    /** The department search of the contract data, a new presenter each time. */
    public final Provider departmentsPresenterProvider;
    /** The application's contract data screen, a new presenter each time. */
    public final Provider<com.evrevex.mobileagent.ui.feature.subscriber.contractdata.ContractDataPresenter> contractDataPresenterProvider;
    // --- eqsearch ---
    /** The equipment search's API (agents, the equipment directory, the stock search). */
    public final Provider<o4.EquipmentApiClient> equipmentApiClientProvider;
    /** The equipment search's pickers (agents, types, models) and its results. */
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentAgentsPresenter> equipmentAgentsPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentTypesPresenter> equipmentTypesPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentModelsPresenter.EquipmentModelsPresenterFactory> equipmentModelsPresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.EquipmentSearchResultsPresenter.PresenterFactory> equipmentSearchResultsPresenterFactory;
    /** An equipment card's detail. */
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.EquipmentDetailPresenter.EquipmentDetailPresenterFactory> equipmentDetailPresenterFactory;
    /** The agent's equipment cards (fact, existing) and their screens' listeners. */
    public final Provider<o4.EquipmentRepository> equipmentCardsRepositoryProvider;
    public final Provider<v4.ListenerManager> listenerManagerProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.EquipmentFactPresenter> equipmentFactPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.equipment.EquipmentExistPresenter> equipmentExistPresenterProvider;
    // --- offlineorders ---
    public final Provider offlineOrdersPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsPresenter.OrderDetailsPresenterFactory> offlineOrderDetailsPresenterFactoryProvider;

    // --- offorder ---
    public final Provider<com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderPresenter> offlineOrderPresenterProvider;

    // --- instime ---
    public final Provider<com.evrevex.mobileagent.ui.feature.installationtime.InstallationTimePresenter> installationTimePresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.installationtime.intervals.IntervalsPresenter.PresenterFactory> intervalsPresenterFactoryProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.installationtime.delayreasons.DelayReasonsPresenter> delayReasonsPresenterProvider;
    // --- eqtabs ---
    /** The equipment tabs' presenter (EquipmentFragment), a new one each time. */
    public final Provider equipmentPresenterProvider;
    // --- other ---
    public final Provider routeListStatsPresenterProvider;
    // --- services ---
    public final Provider<com.evrevex.mobileagent.ui.feature.services.linkedorders.LinkedOrdersPresenter.LinkedOrdersPresenterFactory> linkedOrdersFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.services.linkedordersdetail.LinkedOrdersDetailPresenter.PresenterFactory> linkedOrdersDetailPresenterFactory;
    public final Provider<com.evrevex.mobileagent.ui.feature.services.inspection.InspectionPresenter> inspectionPresenterProvider;
    public final Provider<com.evrevex.mobileagent.ui.feature.services.addordertoqueue.AddOrderToQueuePresenter> addOrderToQueuePresenterProvider;
    public AppComponent(Application application) {
        this.application = application;

        // --- app ---
        lifecycleCompositeProvider = DoubleCheck.provider(() -> new LifecycleComposite(application));
        securedStoreProvider = () -> new SecurePreferences(application);
        userPushCredentialsProvider = new SecureStoreFactory(securedStoreProvider);
        // --- ui ---
        messageChannelProvider = DoubleCheck.provider(MessageChannel::new);
        // The activities' navigator holder is the command buffer of the home router
        homeNavigatorProvider = DoubleCheck.provider(HomeNavigator::new);
        navigatorHolderProvider = () -> homeNavigatorProvider.get().commandBuffer;
        screenChainProvider = DoubleCheck.provider(() -> new ScreenChain(application));
        eventSubscriberProvider = () -> Analytics.INSTANCE;
        contextHolderProvider = DoubleCheck.provider(() -> new ContextHolder(application));
        connectivityStateProvider = messageChannelProvider;
        eventBusProvider = org.greenrobot.eventbus.EventBus::getDefault;
        trackerProvider = screenChainProvider;
        appPreferencesProvider = messageChannelProvider;
        navigatorProvider = navigatorHolderProvider;
        analyticsProvider = screenChainProvider;
        sessionManagerProvider = messageChannelProvider;
        preferencesStoreProvider = navigatorHolderProvider;
        // --- data ---
        Provider<Application> contextInstance = InstanceFactory.create(application);
        Provider<SecurePreferences> secureStore = securedStoreProvider;
        Provider<OfflineSettings> offlineSettings = DoubleCheck.provider(() -> new OfflineSettings(application));
        userContextProvider = DoubleCheck.provider(new UserContextFactory(contextInstance, secureStore,
                new AuthenticationFactory(contextInstance, secureStore), offlineSettings));
        // --- errors ---
        errorHandlerProvider = DoubleCheck.provider(
                new ErrorHandlerFactory(userContextProvider, messageChannelProvider, homeNavigatorProvider));
        Provider<Context> context = InstanceFactory.create(application);
        appConfigProvider = DoubleCheck.provider(
                () -> new ServerMockPrefs(PreferenceManager.getDefaultSharedPreferences(application)));
        httpLoggingStoreProvider = DoubleCheck.provider(() -> new HttpLogStore(application));
        httpLoggingInterceptorFactoryProvider = new HttpLoggingStoreFactory(httpLoggingStoreProvider);
        interceptorsProvider = new InterceptorsProvider(context, appConfigProvider, httpLoggingInterceptorFactoryProvider);
        networkInterceptorsProvider = EmptyListProvider.InstanceHolder.instance;
        trustedCertificateProvider = DoubleCheck.provider(() -> CertStoreImpl.create(application));
        okHttpClientProvider = DoubleCheck.provider(new OkHttpClientProvider(
                context, interceptorsProvider, networkInterceptorsProvider, trustedCertificateProvider));
        // --- lead ---
        migrationContextProvider = new NotificationHandlersProvider(contextInstance, userContextProvider);
        // --- session ---
        errorMessageResolverProvider = () -> new ErrorMessageResolver(application);
        // --- stores ---
        serialStorageProvider = DoubleCheck.provider(new SerialStorageProvider(
                new AppContextFactory(InstanceFactory.create(application))));
        equipmentOrderStoreProvider = DoubleCheck.provider(new CacheBackedFactory(serialStorageProvider));
        notificationSystemProvider = DoubleCheck.provider(new StoreFactory(InstanceFactory.create(application)));
        subscriptionServiceStoreProvider = DoubleCheck.provider(() -> new SubscriptionServiceStore(serialStorageProvider.get()));
        // --- models ---
        gsonProvider = DoubleCheck.provider(() -> (Gson) GsonProvider.InstanceHolder.instance.get());
        // --- push2 ---
        platformServicesProvider = () -> PlatformServices.create(application);
        // --- rest ---
        // One ram store and one disk cache for the app: the request cache reads what the remote
        // source writes.
        diskCacheProvider = DoubleCheck.provider(() -> new DiskCache(application.getCacheDir()));
        ramDataSourceProvider = DoubleCheck.provider(RamDataSourceFactory.InstanceHolder.INSTANCE);
        restClientProvider = DoubleCheck.provider(new NetworkClientProvider(okHttpClientProvider, gsonProvider, userContextProvider, errorHandlerProvider));
        fileDataSourceProvider = DoubleCheck.provider(new FileDataSourceFactory(diskCacheProvider, new GsonFactory(gsonProvider)));
        remoteDataSourceProvider = DoubleCheck.provider(new RemoteDataSourceFactory(restClientProvider, ramDataSourceProvider, fileDataSourceProvider));
        requestCacheProvider = DoubleCheck.provider(new RequestCacheFactory(ramDataSourceProvider, fileDataSourceProvider, remoteDataSourceProvider));
        notificationRepositoryProvider = DoubleCheck.provider(new NotificationDownloaderFactory(InstanceFactory.create(application), requestCacheProvider));
        // --- region ---
        regionRepositoryProvider = DoubleCheck.provider(new RegionRepositoryFactory(
                InstanceFactory.create(application), requestCacheProvider, ramDataSourceProvider, userContextProvider));
        // --- appdb ---
        appDatabaseProvider = DoubleCheck.provider((Provider) new AppDatabaseProvider(InstanceFactory.create(application), 2));
        orderRepositoryProvider = DoubleCheck.provider(() -> new OrderRepository(requestCacheProvider.get(),
                new OrderStore(appDatabaseProvider.get().orderDao(), appDatabaseProvider.get().orderFtsDao())));
        // --- newapp ---
        applicationRepositoryProvider = DoubleCheck.provider(() -> new ApplicationRepository(serialStorageProvider.get(), requestCacheProvider.get()));
        searchPresenterFactoryProvider = DoubleCheck.provider(() -> new SearchPresenterProvider(new SearchDelegateFactory(regionRepositoryProvider)));
        techCapabilityInteractorProvider = new TechCapabilityInteractorProvider(regionRepositoryProvider, requestCacheProvider, applicationRepositoryProvider);
        technicalCapabilityPresenterProvider = () -> new TechnicalCapabilityPresenter(techCapabilityInteractorProvider.get(), application, errorMessageResolverProvider.get());
        // The address of the capability check, shared by its screens.
        connectionAddressHolderProvider = DoubleCheck.provider(() -> new ConnectionAddressHolder(regionRepositoryProvider.get()));
        coordinatorProvider = new CoordinatorProvider(homeNavigatorProvider);
        byAddressPresenterProvider = new ByAddressPresenterFactory(applicationRepositoryProvider, regionRepositoryProvider,
                connectionAddressHolderProvider, techCapabilityInteractorProvider,
                new TechnologyInfoMapperProvider(InstanceFactory.create(application)), errorMessageResolverProvider, coordinatorProvider);
        // --- routelist ---
        routeListDatabaseProvider = DoubleCheck.provider((Provider) new RouteListStoreProvider(InstanceFactory.create(application), 1));
        flatRepositoryProvider = DoubleCheck.provider((Provider) new RepositoryProvider(
                () -> routeListDatabaseProvider.get().houseCardDao(), () -> routeListDatabaseProvider.get().houseCommentDao(),
                () -> routeListDatabaseProvider.get().flatDao(), () -> routeListDatabaseProvider.get().flatStateDao(),
                new RouteListStoreProvider(routeListDatabaseProvider, 0), () -> routeListDatabaseProvider.get().houseInfoFilterDao(),
                new GsonFactory(gsonProvider)));
        routeListManagerProvider = DoubleCheck.provider(() -> new RouteListManager(requestCacheProvider.get(),
                flatRepositoryProvider.get(), new OfflineSettings(application), application));
        // --- shared ---
        errorMessageFactoryProvider = errorMessageResolverProvider;
        resultRouterProvider = DoubleCheck.provider(o5.ResultRouter::new);
        // --- lead: the session ---
        pushSdkWrapperProvider = DoubleCheck.provider(new ServiceHubProvider(contextInstance, platformServicesProvider));
        workerSessionRepositoryProvider = DoubleCheck.provider(new WorkerSessionRepositoryProvider(
                screenChainProvider, userContextProvider, requestCacheProvider, applicationRepositoryProvider,
                orderRepositoryProvider, subscriptionServiceStoreProvider, regionRepositoryProvider,
                equipmentOrderStoreProvider, notificationRepositoryProvider, userPushCredentialsProvider,
                pushSdkWrapperProvider, notificationSystemProvider, httpLoggingStoreProvider));
        // --- mainscreen ---
        lockPinPresenterFactoryProvider = () -> new LockPinPresenterFactory(new PinCodeDependencies(contextInstance,
                () -> new StateDelegate(userContextProvider.get()), workerSessionRepositoryProvider, homeNavigatorProvider));
        mainNavigatorProvider = DoubleCheck.provider((Provider) new ResultHolderProvider((InstanceFactory) InstanceFactory.create(application), eventSubscriberProvider, userContextProvider));
        lifecycleDelegateProvider = () -> mainNavigatorProvider.get().commandBuffer;
        navDrawerPresenterProvider = new NavDrawerPresenterProvider(workerSessionRepositoryProvider,
                () -> new UserRewardSource(workerSessionRepositoryProvider.get(), requestCacheProvider.get()),
                () -> new DocumentInteractor(notificationRepositoryProvider.get()), requestCacheProvider, (InstanceFactory) InstanceFactory.create(application));
        // --- mvno ---
        mvnoApplicationRepositoryProvider = DoubleCheck.provider(() -> new app.documents.contract.ApplicationRepository(
                serialStorageProvider.get(), requestCacheProvider.get(), new app.form.ApplicationDataMapper(),
                new app.form.ApplicationParamsBuilder(), application));
        myApplicationsPresenterProvider = new app.mvno.applications.MyApplicationsPresenterFactory(
                new app.application.logic.ApplicationsInteractorFactory(mvnoApplicationRepositoryProvider),
                workerSessionRepositoryProvider,
                new app.application.logic.RepositoryHolderProvider(mvnoApplicationRepositoryProvider),
                mvnoApplicationRepositoryProvider, errorMessageFactoryProvider);
        newApplicationPresenterProvider = new app.ui.application.PresenterProvider(
                new app.application.logic.RepositoryHolderProvider(mvnoApplicationRepositoryProvider), mvnoApplicationRepositoryProvider);
        organizationsPresenter = () -> new com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations.OrganizationsPresenter(
                new app.application.logic.ProviderHandle(requestCacheProvider.get()), errorMessageResolverProvider.get());
        numberTypePresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.numbertype.NumberTypePresenter(
                new app.application.logic.ProviderWrapper(requestCacheProvider.get()), errorMessageResolverProvider.get());
        servicesPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.services.ServicesPresenterFactoryImpl(
                new servicesview.ServicesPresenterProviders(() -> new app.application.logic.ProviderWrapper(requestCacheProvider.get()),
                        errorMessageResolverProvider, () -> new app.concurrent.AppContextHolder(application))));
        deviceModelsPresenterFactoryHolder = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices.DeviceModelsPresenterFactoryImpl(
                new app.devicemodel.PresenterDependencies(new app.application.logic.SearchDependenciesProvider(mvnoApplicationRepositoryProvider, requestCacheProvider),
                        errorMessageResolverProvider, () -> new app.concurrent.AppContextHolder(application))));
        subscriberDataPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data.SubscriberDataPresenter(
                new app.application.logic.RepositoryHolder(mvnoApplicationRepositoryProvider.get()), application);
        simCardSearchPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search.PresenterFactoryImpl(
                new simsearch.PresenterDependencies(new app.application.logic.ApplicationSimStateFactory(mvnoApplicationRepositoryProvider, requestCacheProvider), errorMessageResolverProvider)));
        // --- login ---
        sessionPresenterProvider = new SessionPresenterProvider(workerSessionRepositoryProvider, errorMessageResolverProvider);
        // --- web ---
        sdkDatabaseProvider = DoubleCheck.provider(() -> com.evrevex.mobileagent.model.db.SdkDatabase.open(application));
        templateRepositoryProvider = DoubleCheck.provider(() -> new app.template.TemplateRepository(sdkDatabaseProvider.get().templateDao()));
        templateInteractorProvider = () -> new app.webcomponent2.TemplateInteractor(templateRepositoryProvider.get());
        // One SDK for the fragment that hands it its WebView and for the presenter that sends the config.
        webComponentSdkProvider = DoubleCheck.provider(new app.di.WebComponentSdkProvider(
                (dagger.internal.InstanceFactory) InstanceFactory.create(application), httpLoggingStoreProvider));
        // An untrusted chain may go on when its issuer is one of the app's own certificates with the lenient policy:
        // the one whose name the server's certificate gives and whose key signed it (a name alone may be anyone's).
        trustedCertificateStoreProvider = () -> certificate -> {
            app.security.CertEntry entry = trustedCertificateProvider.get().findEntry(certificate.getIssuedBy().getCName());
            boolean signed = false;
            if (entry != null) {
                try {
                    // saveState keeps the certificate's encoding on every API level; getX509Certificate() comes with API 29.
                    java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(
                            android.net.http.SslCertificate.saveState(certificate).getByteArray("x509-certificate"))).verify(entry.getCertificate().getPublicKey());
                    signed = true;
                } catch (Exception e) {
                    // No encoding, or a signature that the stored certificate's key did not make: not its chain.
                }
            }
            return entry != null && entry.getPolicy() == app.security.CertPolicy.LenientPolicy.INSTANCE && signed
                    ? app.security.ChainValidator.UntrustedRootCheck.INSTANCE : app.security.ChainValidator.HostnameCheck.INSTANCE;
        };
        // The interactors come from other parts' blocks, which may stand further down.
        webComponentLoaderProvider = new Provider<app.webcomponent2.WebComponentLoader>() {
            @Override
            public app.webcomponent2.WebComponentLoader get() {
                return new app.webcomponent2.WebComponentLoader(AppComponent.this.orderInfoInteractorProvider.get(),
                        workerSessionRepositoryProvider.get(), AppComponent.this.techCapabilityInteractorProvider.get(),
                        applicationRepositoryProvider.get(), requestCacheProvider.get(), userContextProvider.get());
            }
        };
        webComponentPresenterFactoryProvider = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentPresenterFactory(
                new webcomponent.PresenterFactoryImpl(webComponentSdkProvider, templateInteractorProvider, webComponentLoaderProvider,
                        applicationRepositoryProvider, errorMessageResolverProvider)));
        templateRenamePresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.sdk.templates.TemplateRenamePresenterFactory());
        // The list runs in WebComponentActivity, whose navigator runs the home router's commands.
        templatesPresenterProvider = (Provider) new app.templates.TemplatesPresenterProvider(templateRepositoryProvider, errorMessageResolverProvider,
                homeNavigatorProvider, webComponentLoaderProvider, templateInteractorProvider);
        // The order info interactor comes from another part's block, which may stand further down.
        addressFeaturesLoaderProvider = new Provider<address.AddressFeaturesLoader>() {
            @Override
            public address.AddressFeaturesLoader get() {
                app.order2.OrderInfoInteractor orderInfo = AppComponent.this.orderInfoInteractorProvider.get();
                return new address.AddressFeaturesLoader(requestCacheProvider.get(), orderInfo, workerSessionRepositoryProvider.get(),
                        new app.order2.OrderInfoDependencies2(orderInfo, requestCacheProvider.get()), webComponentSdkProvider.get());
            }
        };
        // --- delivery ---
        deliveryOrgsInteractorProvider = new app.delivery3.DeliveryOrgsInteractorFactory(workerSessionRepositoryProvider, requestCacheProvider);
        deliveryMethodsPresenterProvider = new app.ui.delivery.DeliveryMethodsPresenterFactory(
                (app.delivery3.DeliveryOrgsInteractorFactory) deliveryOrgsInteractorProvider, errorMessageFactoryProvider);
        orderInfoInteractorProvider = DoubleCheck.provider(() -> new app.order2.OrderInfoInteractor(
                appConfigProvider.get(), applicationRepositoryProvider.get(), workerSessionRepositoryProvider.get()));
        app.order2.InteractorFactory operatorConnectFactory = new app.order2.InteractorFactory(orderInfoInteractorProvider, workerSessionRepositoryProvider);
        operatorConnectInteractorProvider = operatorConnectFactory;
        // One client search for the whole delivery flow: its screens share the search parameters.
        clientSearchInteractorProvider = DoubleCheck.provider(new app.search2.ClientRepositoryProvider_Factory(requestCacheProvider));
        // --- simcard ---
        app.application.logic.RepositoryHolderProvider mvnoHolderProvider = new app.application.logic.RepositoryHolderProvider(mvnoApplicationRepositoryProvider);
        app.application.logic.TariffsInteractorFactory mvnoTariffsInteractorFactory = new app.application.logic.TariffsInteractorFactory(clientSearchInteractorProvider, requestCacheProvider, mvnoHolderProvider);
        tariffsPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.tariffs.TariffsPresenterFactoryImpl(
                new tariffsview.TariffsPresenterProviders(mvnoTariffsInteractorFactory, errorMessageResolverProvider, () -> new app.concurrent.AppContextHolder(application))));
        simCardPresenterFactoryProvider = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.SimCardPresenterFactory(
                new app.simcard.SimCardPresenterFactory(new app.application.logic.SimCardInteractorFactory(
                        mvnoTariffsInteractorFactory, mvnoHolderProvider, mvnoApplicationRepositoryProvider, requestCacheProvider, (InstanceFactory) InstanceFactory.create(application)),
                        mvnoHolderProvider, mvnoApplicationRepositoryProvider, errorMessageResolverProvider, () -> new app.concurrent.AppContextHolder(application))));
        reserveDeviceInteractorProvider = () -> new app.delivery3.ReserveDeviceInteractor(requestCacheProvider.get());
        deliveryDevicesPresenterFactoryProvider = (InstanceFactory) InstanceFactory.create(
                new com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenterProvider(
                        new app.delivery.view.DeliveryDependencies(appConfigProvider, operatorConnectFactory, orderInfoInteractorProvider,
                                reserveDeviceInteractorProvider, clientSearchInteractorProvider, workerSessionRepositoryProvider,
                                new app.order2.DirectoryRepositoryProvider(regionRepositoryProvider), () -> new app.mapping.AddressMapper(),
                                errorMessageFactoryProvider, (InstanceFactory) InstanceFactory.create(application))));
        pickupPointDetailsPresenterFactory = (InstanceFactory) InstanceFactory.create(
                new com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details.PickupPointDetailsFactoryImpl(
                        new app.ui.dispatch.ErrorAwareFactory((InstanceFactory) InstanceFactory.create(application), errorMessageFactoryProvider)));
        deliveryPersonalDataPresenterProvider = new app.delivery.personaldata.DeliveryPersonalDataPresenterFactory(
                new app.order2.DirectoryRepositoryProvider(regionRepositoryProvider), errorMessageFactoryProvider);
        takeAwayOrgsPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.delivery.orgs_takeaway.TakeAwayOrgsPresenter(
                deliveryOrgsInteractorProvider.get(), errorMessageFactoryProvider.get());
        renmeRelPresenterProvider = new renmerel.ui.RenmeRelPresenterProvider(
                new app.order2.InteractorFactory2(requestCacheProvider, 1), errorMessageFactoryProvider);
        app.courier.BoundContextProvider courierDataMapper = new app.courier.BoundContextProvider((InstanceFactory) InstanceFactory.create(application));
        courierServicePresenterProvider = (Provider) new app.courier.CourierServiceProvider((app.delivery3.DeliveryOrgsInteractorFactory) deliveryOrgsInteractorProvider,
                new app.delivery3.DeliveryInfoInteractorProvider(requestCacheProvider), courierDataMapper, errorMessageFactoryProvider);
        deliveryContactDataPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.contactdata.DeliveryContactDataPresenter(
                errorMessageFactoryProvider.get());
        // One control-indicator check for the delivery flow: its listeners are the ready tab's.
        controlIndicatorInteractorProvider = DoubleCheck.provider(() -> new app.delivery3.ControlIndicatorInteractor(requestCacheProvider.get(),
                applicationRepositoryProvider.get(), new app.delivery3.CreditControlCheckInteractor(orderInfoInteractorProvider.get(),
                        workerSessionRepositoryProvider.get(), requestCacheProvider.get()), clientSearchInteractorProvider.get(),
                new app.delivery3.DeliveryInfoInteractor(requestCacheProvider.get()), serialStorageProvider.get()));
        deliverySubscriberPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.DeliverySubscriberPresenter(
                controlIndicatorInteractorProvider.get(), application, errorMessageFactoryProvider.get());
        clientSearchPresenterProvider = new app.clientsearch.ClientSearchPresenterFactory(serialStorageProvider, clientSearchInteractorProvider,
                orderInfoInteractorProvider, operatorConnectFactory, appConfigProvider, (InstanceFactory) InstanceFactory.create(application), errorMessageResolverProvider);
        newAppDevicesReadyPresenterProvider = new app.ui.NewAppDevicesReadyPresenterProvider(controlIndicatorInteractorProvider, orderRepositoryProvider,
                eventBusProvider, errorMessageResolverProvider, (InstanceFactory) InstanceFactory.create((Context) application));
        deliveryPeriodPresenterProvider = (Provider) new app.delivery.period.DeliveryPeriodPresenterFactory(
                (app.delivery3.DeliveryOrgsInteractorFactory) deliveryOrgsInteractorProvider, new app.delivery3.ReserveDeviceInteractorFactory(requestCacheProvider),
                new app.delivery3.DeliveryTermsInteractorFactory(requestCacheProvider), new app.delivery3.DeliveryInfoHolderFactory(requestCacheProvider),
                new app.delivery.period.DeliveryPeriodDataMapperFactory((InstanceFactory) InstanceFactory.create(application)), errorMessageFactoryProvider);
        interactorsProvider = DoubleCheck.provider(() -> java.util.Map.of("delivery",
                new com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractorImpl(),
                // The fixed-line application's devices (its equipment list's order screen)
                "order", new com.evrevex.mobileagent.ui.feature.equipment.order_eissd.OrderEquipmentRepository(
                        AppComponent.this.equipmentInteractorProvider.get())));
        // --- equipment ---
        equipmentStateHolderProvider = DoubleCheck.provider(new app.repository.EquipmentStateHolderFactory(requestCacheProvider));
        equipmentInteractorProvider = DoubleCheck.provider(() -> new interactor.EquipmentInteractor(applicationRepositoryProvider.get(), equipmentStateHolderProvider.get()));
        equipmentDesiredPresenterProvider = new app.equipment.view.EquipmentDesiredPresenterFactory(equipmentStateHolderProvider, equipmentInteractorProvider, errorMessageFactoryProvider);
        searchNavigatorProvider = app.navigation.SearchNavigator::new;
        // --- eqorder ---
        equipmentRepositoryProvider = DoubleCheck.provider(() -> new order.EquipmentRepository(requestCacheProvider.get()));
        equipmentOrderPresenterProvider = new app.equipment.EquipmentOrderPresenterProvider(contextInstance, equipmentRepositoryProvider, errorMessageFactoryProvider);
        // --- newapp (after the session and MVNO providers it reads)
        chooseNewApplicationTypePresenterFactory = () -> new ChooseNewApplicationTypePresenterFactory(new ByAddressPresenterFactory(
                workerSessionRepositoryProvider, new app.application.logic.RepositoryHolderProvider(mvnoApplicationRepositoryProvider),
                applicationRepositoryProvider, errorMessageResolverProvider, mainNavigatorProvider, coordinatorProvider,
                InstanceFactory.create(application)));
        personalDataPresenterProvider = new app.personaldata.PersonalDataPresenterFactory(
                contextInstance, applicationRepositoryProvider, workerSessionRepositoryProvider, appConfigProvider);
        // --- routelist (after the session: the house repository asks for it)
        routeListHouseRepositoryProvider = DoubleCheck.provider(() -> new RouteListHouseRepository(requestCacheProvider.get(),
                routeListManagerProvider.get(), new HouseDocumentNotifier(routeListDatabaseProvider.get().houseDocumentDao()),
                new TerritoryDictRepository(requestCacheProvider.get()), workerSessionRepositoryProvider.get(),
                new OrderInfoInteractor(appConfigProvider.get(), applicationRepositoryProvider.get(), workerSessionRepositoryProvider.get()),
                new OfflineSettings(application)));
        // --- offline ---
        // The offline send's orders: the order interactor, built further down, read when an order is sent.
        AppComponent graph = this;
        offlineOrderRepositoryProvider = DoubleCheck.provider(() -> new app.repository.OfflineOrderRepository(
                appDatabaseProvider.get().offlineOrderDao(), app.providers.OrderOfflineMapper.INSTANCE));
        // One interactor: each one built adds its listeners to the two repositories for good.
        offlineRequestsInteractorProvider = DoubleCheck.provider(() -> new app.order2.OfflineRequestsInteractor(
                routeListManagerProvider.get(), flatRepositoryProvider.get(), offlineOrderRepositoryProvider.get(),
                new app.order2.OfflineRequestsConverter(requestCacheProvider.get(), () -> graph.orderInteractorProvider.get()), new app.concurrent.AppContextHolder(application)));
        offlineModeInteractorProvider = new app.order2.ServiceFactory2(offlineSettings, offlineRequestsInteractorProvider, workerSessionRepositoryProvider, requestCacheProvider);
        ordersPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter(
                orderRepositoryProvider.get(), orderRepositoryProvider.get(), offlineOrderRepositoryProvider.get(),
                workerSessionRepositoryProvider.get(), offlineModeInteractorProvider.get(),
                new DocumentInteractor(notificationRepositoryProvider.get()),
                new com.evrevex.mobileagent.ui.feature.myapplications.OrderMapper(application),
                errorMessageResolverProvider.get(), application, mainNavigatorProvider.get(),
                orderRepositoryProvider.get().orderStore, offlineSettings.get());
        // --- routelist2 (the location source: Play services' fused one, or the platform's location manager where only Huawei's services stand)
        locationProviderProvider = new app.order2.ContextLocationProvider((InstanceFactory) InstanceFactory.create(application),
                DoubleCheck.provider(new ServiceSelectorProvider(InstanceFactory.create(application), platformServicesProvider)));
        // The list presenters through their factory: context, location, route list manager,
        // error messages, navigator, house repository.
        routeListListPresenterFactoryProvider = () -> new com.evrevex.mobileagent.ui.feature.routelist.routelist_list.RouteListListPresenterProvider(
                new app.routelist4.RouteListPresenterFactory(() -> application, locationProviderProvider, routeListManagerProvider,
                        errorMessageResolverProvider, mainNavigatorProvider, routeListHouseRepositoryProvider));
        settingsProvider = () -> new OfflineSettings(application);
        houseCardDetailsPresenterFactoryProvider = () -> (houseId, status) -> new com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter(
                houseId, status, locationProviderProvider.get(), routeListHouseRepositoryProvider.get(), workerSessionRepositoryProvider.get(),
                errorMessageResolverProvider.get(), settingsProvider.get(), application, mainNavigatorProvider.get());
        // --- routelist3 ---
        // The house work's presenter through its factory.
        houseWorkPresenterFactoryProvider = () -> new com.evrevex.mobileagent.ui.feature.routelist.house_work.HouseWorkPresenterFactory(
                new housework.HouseWorkDependencies(routeListHouseRepositoryProvider, routeListManagerProvider, errorMessageResolverProvider,
                        mainNavigatorProvider, settingsProvider));
        houseInfoPresenterFactoryProvider = () -> houseId -> new com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter(
                locationProviderProvider.get(), routeListHouseRepositoryProvider.get(),
                routeListManagerProvider.get(), errorMessageResolverProvider.get(), mainNavigatorProvider.get(), application,
                settingsProvider.get(), houseId);
        houseStatsPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.routelist.house_stats.HouseStatsPresenter(
                errorMessageResolverProvider.get(), application, routeListHouseRepositoryProvider.get());
        // --- stats ---
        statsLoaderProvider = DoubleCheck.provider(() -> new app.order2.StatsLoader(workerSessionRepositoryProvider.get(),
                orderInfoInteractorProvider.get(), new app.delivery3.DeliveryInfoInteractor(requestCacheProvider.get()),
                requestCacheProvider.get()));
        statisticsPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.statistics.StatisticsPresenter(
                application, statsLoaderProvider.get(), errorMessageResolverProvider.get(),
                orderInfoInteractorProvider.get(), mainNavigatorProvider.get());
        statisticsDetailPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.statistics.StatisticsDetailPresenterFactory(
                new app.statistics.presentation.StatisticsProviders(contextInstance, statsLoaderProvider, errorMessageResolverProvider)));
        // --- myapps ---
        subscriberProvider = eventSubscriberProvider;
        notificationsPresenterProvider = () -> new NotificationsPresenter(new DocumentInteractor(notificationRepositoryProvider.get()),
                errorMessageResolverProvider.get(), mainNavigatorProvider.get());
        notificationDetailsPresenterFactory = new NotificationDetailsPresenterFactory(new NotificationDetailsProviders(
                () -> new DocumentInteractor(notificationRepositoryProvider.get()), errorMessageResolverProvider));
        // --- sales ---
        equipmentOrdersRepositoryProvider = DoubleCheck.provider(() -> new app.repository.CallbackRegistry(requestCacheProvider.get()));
        app.order3.DeviceOrdersInteractorProvider deviceOrdersInteractors = new app.order3.DeviceOrdersInteractorProvider(workerSessionRepositoryProvider, requestCacheProvider);
        deviceOrdersInteractorProvider = deviceOrdersInteractors;
        equipmentOrdersPresenterProvider = new equipment.orders.EquipmentOrdersPresenterFactory(equipmentOrdersRepositoryProvider, deviceOrdersInteractors, errorMessageResolverProvider);
        app.di.orderdetails.ContextProvider adapterContextProvider = new app.di.orderdetails.ContextProvider(InstanceFactory.create(application));
        equipmentOrderDetailsPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.equipment_sale.orderdetails.EquipmentOrderDetailsPresenterFactory(
                new app.di.orderdetails.OrderDetailsFactory(() -> new app.order3.OrderInfoDependencies(orderInfoInteractorProvider.get(), requestCacheProvider.get()),
                        adapterContextProvider, errorMessageResolverProvider)));
        // --- newcfg ---
        installationIntervalsPresenterProvider = new app.ui.installation.InstallationIntervalsPresenterFactory(addressFeaturesLoaderProvider,
                applicationRepositoryProvider, errorMessageResolverProvider, mainNavigatorProvider);
        configDatePresenterProvider = new app.config.view.ConfigDatePresenterFactory(applicationRepositoryProvider);
        serviceRepositoryProvider = () -> new app.repository.ServiceRepository(requestCacheProvider.get());
        app.order2.ServiceInfoInteractorProvider existingServicesProvider = new app.order2.ServiceInfoInteractorProvider(requestCacheProvider,
                applicationRepositoryProvider, techCapabilityInteractorProvider, orderInfoInteractorProvider);
        com.evrevex.mobileagent.ui.feature.options.OptionsPresenter.OptionsPresenterFactory optionsPresenterFactory =
                new com.evrevex.mobileagent.ui.feature.options.OptionsPresenterFactoryImpl(new options.OptionsPresenterDependencies(
                        new app.order2.ServiceOptionsInteractorFactory(applicationRepositoryProvider, serviceRepositoryProvider, existingServicesProvider, requestCacheProvider),
                        applicationRepositoryProvider, errorMessageResolverProvider));
        optionsPresenterFactoryProvider = () -> optionsPresenterFactory;
        equipmentListPresenterProvider = new app.equipment.view.EquipmentListPresenterFactory(applicationRepositoryProvider,
                equipmentInteractorProvider, errorMessageResolverProvider);
        // --- subscription ---
        subscriptionServicePresenterProvider = (Provider) new ui.subscription.SubscriptionServicePresenterFactory(clientSearchInteractorProvider,
                new app.order2.GuaranteeInteractorFactory(workerSessionRepositoryProvider, requestCacheProvider, subscriptionServiceStoreProvider),
                subscriptionServiceStoreProvider, InstanceFactory.create(application), mainNavigatorProvider);
        // --- equipment (after the subscription providers it reads)
        guaranteeServicePresenterProvider = (Provider) new app.guarantee.GuaranteeServicePresenterProvider(
                new app.order2.GuaranteeInteractorFactory(workerSessionRepositoryProvider, requestCacheProvider, subscriptionServiceStoreProvider),
                clientSearchInteractorProvider, subscriptionServiceStoreProvider, InstanceFactory.create(application),
                errorMessageResolverProvider, mainNavigatorProvider);
        equipmentSourceProvider = requestCacheProvider;
        equipmentStoreProvider = clientSearchInteractorProvider;
        equipmentEntitiesPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.subscriptionservice.search.EquipmentEntitiesPresenterFactory(
                new app.listeners.InteractorHolder(errorMessageResolverProvider)));
        serviceEntitiesPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.subscriptionservice.search.ServiceEntitiesPresenterFactory(
                new app.listeners.InteractorHolder(errorMessageResolverProvider)));
        categoryServicesPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.subscriptionservice.services.CategoryServicesPresenterFactory(
                new app.clientservice.ServicesPresenterFactory(new app.search2.ClientSearchUseCaseFactory(requestCacheProvider, clientSearchInteractorProvider), errorMessageResolverProvider)));
        clientSearchPresenterFactoryHolder = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchPresenterFactory(
                new app.clientsearch2.ClientSearchDependencies(workerSessionRepositoryProvider, clientSearchInteractorProvider, subscriptionServiceStoreProvider,
                        errorMessageResolverProvider, InstanceFactory.create(application), mainNavigatorProvider)));
        serviceChoosePresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChoosePresenterFactory(
                new app.tasks.PresenterProviders(clientSearchInteractorProvider, requestCacheProvider, errorMessageResolverProvider)));
        app.search2.EquipmentSearchUseCaseFactory equipmentSearchUseCaseFactory = new app.search2.EquipmentSearchUseCaseFactory(requestCacheProvider, clientSearchInteractorProvider);
        connectedEquipmentPresenterFactoryProvider = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentPresenterFactory(
                new equipment.EquipmentRouterFactory(equipmentSearchUseCaseFactory, errorMessageResolverProvider, mainNavigatorProvider)));
        connectedEquipmentDetailPresenterFactoryProvider = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentDetailPresenterFactory(
                new equipment.EquipmentPresenterFactory(equipmentSearchUseCaseFactory, errorMessageResolverProvider, InstanceFactory.create(application))));
        solraLiaPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.subscriptionservice.services.SolraLiaPresenterFactory(
                new app.clientservice.ClientSearchPresenterFactory(clientSearchInteractorProvider, errorMessageResolverProvider)));
        // --- promo ---
        promoCodesRepositoryProvider = DoubleCheck.provider(() -> new app.repository.PromoCodesRepository(requestCacheProvider.get()));
        app.promo.PromoRepositoryLoaderFactory promoLoaders = new app.promo.PromoRepositoryLoaderFactory(promoCodesRepositoryProvider);
        promoCodesPresenterProvider = new promo.PromoCodesPresenterFactory(promoLoaders, promoCodesRepositoryProvider, errorMessageResolverProvider);
        promoCodesEntriesPresenterProvider = new app.listview.PromoCodesPresenterFactory(promoLoaders, promoCodesRepositoryProvider, errorMessageResolverProvider);
        promoCodeIssuePresenterProvider = new app.productsearch.PromoCodeIssuePresenterFactory(promoLoaders, errorMessageResolverProvider);
        promoProductsPresenterProvider = new app.view.PromoProductsPresenterFactory(promoLoaders, errorMessageResolverProvider);
        promoSubscriptionsPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.promo.search.SubscriptionPresenterFactoryImpl(
                new app.view.PromoProductsDependencies(promoLoaders, errorMessageResolverProvider)));
        statisticsMainPresenterProvider = new app.statistics.StatisticsMainPresenterProvider((InstanceFactory) InstanceFactory.create(application),
                workerSessionRepositoryProvider, mainNavigatorProvider, errorMessageResolverProvider);
        // --- appdetail ---
        settingsPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.settings.SettingsPresenter(userContextProvider.get(),
                workerSessionRepositoryProvider.get(), new StateDelegate(userContextProvider.get()), offlineModeInteractorProvider.get(),
                routeListHouseRepositoryProvider.get(), mainNavigatorProvider.get(), application, settingsProvider.get(),
                httpLoggingStoreProvider.get(), errorMessageResolverProvider.get());
        // The notification settings' presenter through its factory: ServiceFactory2's
        // kind 1 builds the offline mode interactor as offlineModeInteractorProvider does.
        notificationsSettingsPresenterProvider = new notifications.NotificationsSettingsPresenterFactory(workerSessionRepositoryProvider,
                new app.order2.ServiceFactory2(offlineSettings, offlineRequestsInteractorProvider, workerSessionRepositoryProvider, requestCacheProvider),
                errorMessageResolverProvider);
        // The profile's presenter through its factory: InteractorProvider2's kind 2 is the rewards' source.
        userInfoPresenterProvider = new app.ui.bindings.UserInfoPresenterFactory(workerSessionRepositoryProvider,
                new app.order2.InteractorProvider2(workerSessionRepositoryProvider, requestCacheProvider, 2),
                new app.ui.bindings.ContextBoundFactory((InstanceFactory) contextInstance), errorMessageResolverProvider, (InstanceFactory) contextInstance);
        applicationDevicePresenterFactory = new com.evrevex.mobileagent.ui.DefaultApplicationDevicePresenterFactory(new app.ui.ApplicationDeviceProviders(
                new app.order2.InteractorFactory2(requestCacheProvider, 2), InstanceFactory.create(application)));
        eventDispatcherProvider = eventBusProvider;
        certificateStoreProvider = trustedCertificateStoreProvider;
        // --- flat ---
        flatInfoPresenterFactoryProvider = () -> (houseId, houseGroupId, flatNumber) -> new com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoPresenter(
                routeListHouseRepositoryProvider.get(), new app.routelist6.HouseCommentsLoader(routeListManagerProvider.get()),
                techCapabilityInteractorProvider.get(), (app.order2.ExistingServicesInteractor) existingServicesProvider.get(),
                new app.order.SaleFormConfig(application, new app.mapping.TechnologyInfoMapper(application), settingsProvider.get()),
                routeListManagerProvider.get(), new TerritoryDictRepository(requestCacheProvider.get()), regionRepositoryProvider.get(),
                applicationRepositoryProvider.get(), mainNavigatorProvider.get(), errorMessageResolverProvider.get(),
                settingsProvider.get(), houseId, houseGroupId, flatNumber);
        // --- notes ---
        notesPresenterFactoryProvider = () -> (houseId, flatNumber, flatId) -> new com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes.NotesPresenter(
                routeListHouseRepositoryProvider.get(), new app.routelist6.HouseCommentsLoader(routeListManagerProvider.get()),
                errorMessageResolverProvider.get(), houseId, flatNumber, flatId);
        // --- comments ---
        commentHistoryPresenterFactoryProvider = () -> (houseId, flatNumber, flatId) -> new com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history.CommentHistoryPresenter(
                routeListHouseRepositoryProvider.get(), new app.routelist6.HouseCommentsLoader(routeListManagerProvider.get()),
                errorMessageResolverProvider.get(), houseId, flatNumber, flatId);
        // --- routework ---
        houseGroupInfoPresenterFactoryProvider = () -> (groupId, houseId) -> new com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoPresenter(
                locationProviderProvider.get(), routeListHouseRepositoryProvider.get(), routeListManagerProvider.get(),
                errorMessageResolverProvider.get(), mainNavigatorProvider.get(), settingsProvider.get(), houseId, groupId);
        houseCommentHistoryPresenterFactoryProvider = () -> (houseId, houseGroupId) -> new com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history.HouseCommentHistoryPresenter(
                routeListHouseRepositoryProvider.get(), new app.routelist6.HouseCommentsLoader(routeListManagerProvider.get()),
                errorMessageResolverProvider.get(), houseId, houseGroupId);
        offlineRequestsPresenterProvider = new app.offline2.OfflineRequestsPresenterFactory(() -> application,
                offlineRequestsInteractorProvider, errorMessageResolverProvider, mainNavigatorProvider);
        houseEntrancesPresenterFactoryProvider = () -> houseId -> new com.evrevex.mobileagent.ui.feature.routelist.house_entrances.HouseEntrancesPresenter(
                routeListHouseRepositoryProvider.get(), routeListManagerProvider.get(), errorMessageResolverProvider.get(),
                mainNavigatorProvider.get(), houseId);
        // The documents' notifier is the route list repository's: one set of listeners a house.
        houseAdvertisingPresenterFactoryProvider = () -> (houseId, sectionId) -> {
            app.routelist6.RouteListHouseRepository houses = routeListHouseRepositoryProvider.get();
            return new com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter(
                    new app.routelist6.HouseDocumentManager(requestCacheProvider.get(), houses.advertisingRepository,
                            houses.dictionaryRepository, application),
                    houses.advertisingRepository, locationProviderProvider.get(), houses, routeListManagerProvider.get(),
                    errorMessageResolverProvider.get(), mainNavigatorProvider.get(), application, houseId, sectionId);
        };
        houseEntranceAdvertisingPresenterFactoryProvider = () -> (entranceNumber, houseId) -> {
            app.routelist6.RouteListHouseRepository houses = routeListHouseRepositoryProvider.get();
            return new com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingPresenter(
                    new app.routelist6.HouseDocumentManager(requestCacheProvider.get(), houses.advertisingRepository,
                            houses.dictionaryRepository, application),
                    houses.advertisingRepository, locationProviderProvider.get(), houses, routeListManagerProvider.get(),
                    errorMessageResolverProvider.get(), mainNavigatorProvider.get(), application, houseId, entranceNumber);
        };
        // --- odsrc ---
        dataSourcesProvider = DoubleCheck.provider(() -> java.util.Map.of("delivery",
                new app.device.pricing.OnlineOrderDataSource(orderInfoInteractorProvider.get(),
                        workerSessionRepositoryProvider.get(), requestCacheProvider.get()),
                // The fixed-line application's order reads the application being drawn up
                "order", new app.device.pricing.OfflineOrderDataSource(workerSessionRepositoryProvider.get(),
                        orderInfoInteractorProvider.get(), applicationRepositoryProvider.get(), requestCacheProvider.get())));
        // --- svcint ---
        // A new interactor each time: it keeps the application that the repository holds when it is made.
        app.order2.ServiceOptionsInteractorFactory svcOptions = new app.order2.ServiceOptionsInteractorFactory(applicationRepositoryProvider,
                serviceRepositoryProvider, new app.order2.ServiceInfoInteractorProvider(requestCacheProvider, applicationRepositoryProvider,
                techCapabilityInteractorProvider, orderInfoInteractorProvider), requestCacheProvider);
        applicationServicesInteractorProvider = () -> new app.order2.ApplicationServicesInteractor(requestCacheProvider.get(),
                applicationRepositoryProvider.get(), serviceRepositoryProvider.get(), orderInfoInteractorProvider.get(),
                (app.order2.ExistingServicesInteractor) new app.order2.ServiceInfoInteractorProvider(requestCacheProvider,
                        applicationRepositoryProvider, techCapabilityInteractorProvider, orderInfoInteractorProvider).get(),
                techCapabilityInteractorProvider.get(),
                new app.order2.TariffPlansInteractor(applicationRepositoryProvider.get(), requestCacheProvider.get(),
                        serviceRepositoryProvider.get(), new tariffs.TariffsInteractor(requestCacheProvider.get()),
                        regionRepositoryProvider.get(), techCapabilityInteractorProvider.get()),
                new app.order2.NewApplicationInteractor(requestCacheProvider.get(), applicationRepositoryProvider.get(),
                        new app.concurrent.AppContextHolder(application), (app.order2.ServiceOptionsInteractor) svcOptions.get(),
                        equipmentInteractorProvider.get(), techCapabilityInteractorProvider.get()),
                (app.order2.ServiceOptionsInteractor) svcOptions.get(), new app.options.OptionsInteractor(applicationRepositoryProvider.get()),
                equipmentInteractorProvider.get(), new app.task.TaskTracker(), new app.concurrent.AppContextHolder(application));
        // --- svcscreens ---
        tariffsPresenterFactoryProvider = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.tariffs.TariffsPresenterFactory(
                new tariffsmvp.TariffsDependencies(() -> applicationServicesInteractorProvider.get().accountsInteractor,
                        errorMessageResolverProvider, () -> applicationServicesInteractorProvider.get())));
        typedServicePresenterFactoryProvider = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.config.typed.TypedServicePresenterFactoryImpl(
                new app.service.config2.TypedServicePresenterFactory(applicationRepositoryProvider, applicationServicesInteractorProvider,
                        () -> applicationServicesInteractorProvider.get().tariffsInteractor, orderInfoInteractorProvider, InstanceFactory.create(application))));
        pstnPresenterFactoryProvider = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.config.pstn.PstnPresenterFactoryImpl(
                new app.pstn.PstnPresenterFactory(applicationRepositoryProvider, applicationServicesInteractorProvider,
                        () -> applicationServicesInteractorProvider.get().tariffsInteractor, errorMessageResolverProvider,
                        InstanceFactory.create(application), appConfigProvider)));
        internetPresenterFactoryProvider = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.config.internet.DelegatingPresenterFactory(
                new app.services2.ServicesPresenterProviders(applicationRepositoryProvider, applicationServicesInteractorProvider,
                        () -> applicationServicesInteractorProvider.get().tariffsInteractor, errorMessageResolverProvider,
                        InstanceFactory.create(application), appConfigProvider)));
        iptvPresenterFactoryProvider = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.config.iptv.IptvPresenterFactoryImpl(
                new app.services3.ServicesPresenterDependencies(applicationRepositoryProvider, applicationServicesInteractorProvider,
                        () -> applicationServicesInteractorProvider.get().tariffsInteractor, errorMessageResolverProvider,
                        InstanceFactory.create(application), appConfigProvider)));
        // --- orderint ---
        orderDataMapperProvider = new app.mapping2.AggregateProvider(new app.mapping2.DefaultProvider(),
                app.mapping.DeviceMapper::new, new app.di2.GsonFactory(gsonProvider));
        applicationDetailInteractorProvider = () -> new app.order2.OrderInteractor(requestCacheProvider.get(),
                applicationRepositoryProvider.get(), (app.mapping2.OrderMapper) orderDataMapperProvider.get(),
                new app.mapping.TariffMapper(), serviceRepositoryProvider.get(), new tariffs.TariffsInteractor(requestCacheProvider.get()),
                regionRepositoryProvider.get(), new app.order2.InstallationPaymentsLoader(techCapabilityInteractorProvider.get(),
                        regionRepositoryProvider.get(), applicationRepositoryProvider.get()),
                new app.order2.CheckPackageOfferInteractor(requestCacheProvider.get(), applicationRepositoryProvider.get(),
                        new app.order2.TechCapabilityLoader(applicationRepositoryProvider.get(), techCapabilityInteractorProvider.get(),
                                requestCacheProvider.get()), workerSessionRepositoryProvider.get()),
                orderInfoInteractorProvider.get(), workerSessionRepositoryProvider.get(),
                new app.order2.ResourceProviderHolder(requestCacheProvider.get()), new app.mapping.DeviceMapper());
        orderInteractorProvider = () -> new app.order2.OrderInteractor2(requestCacheProvider.get(), applicationRepositoryProvider.get(),
                orderRepositoryProvider.get(), regionRepositoryProvider.get(), offlineOrderRepositoryProvider.get(),
                (app.mapping2.OrderMapper) orderDataMapperProvider.get(), app.providers.OrderOfflineMapper.INSTANCE,
                new app.order2.InstallationPaymentsLoader(techCapabilityInteractorProvider.get(), regionRepositoryProvider.get(),
                        applicationRepositoryProvider.get()), techCapabilityInteractorProvider.get(),
                applicationDetailInteractorProvider.get(), applicationServicesInteractorProvider.get(),
                routeListHouseRepositoryProvider.get(), orderInfoInteractorProvider.get(),
                new app.order2.ApplicationChecks(requestCacheProvider.get(), orderInfoInteractorProvider.get(),
                        workerSessionRepositoryProvider.get(), new app.concurrent.AppContextHolder(application)),
                new app.order2.TechnicalCapabilityHolder(techCapabilityInteractorProvider.get()),
                webComponentSdkProvider.get(), mainNavigatorProvider.get());
        // --- routemap ---
        routeListMapPresenterFactoryProvider = () -> filter -> new com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapPresenter(
                filter, mainNavigatorProvider.get(), errorMessageResolverProvider.get(), application,
                locationProviderProvider.get(), routeListHouseRepositoryProvider.get(), routeListManagerProvider.get());
        routeListFreePresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.routelist.routelist_free.RouteListFreePresenter(
                routeListHouseRepositoryProvider.get(), workerSessionRepositoryProvider.get(), errorMessageResolverProvider.get(),
                mainNavigatorProvider.get(), applicationRepositoryProvider.get(), routeListManagerProvider.get(), settingsProvider.get(), application);
        // --- detail ---
        applicationsDeferredPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter(
                orderRepositoryProvider.get(), orderRepositoryProvider.get(), orderInfoInteractorProvider.get(),
                new com.evrevex.mobileagent.ui.feature.myapplications.OrderMapper(application),
                errorMessageResolverProvider.get(), mainNavigatorProvider.get());
        // The agent's achievements' presenter through its factory.
        achievementsAgentPresenterFactory = () -> new com.evrevex.mobileagent.ui.feature.statistics.achievements.agent.AchievementsAgentPresenterFactory(
                new app.achievements.AchievementsDependencies(() -> new app.concurrent.AppContextHolder(application), mainNavigatorProvider,
                        errorMessageResolverProvider, new app.routelist7.RouteServiceProvider(requestCacheProvider),
                        new app.routelist6.TerritoryInteractorFactory(workerSessionRepositoryProvider, requestCacheProvider),
                        new app.achievements.ContextBoundFactory((InstanceFactory) InstanceFactory.create(application))));
        // The supervisor's achievements' presenter through its factory.
        achievementsSupervisorPresenterProvider = (Provider) new app.achievements2.AchievementsSupervisorPresenterFactory(
                () -> new app.concurrent.AppContextHolder(application), mainNavigatorProvider, errorMessageResolverProvider,
                new app.routelist7.RouteServiceProvider(requestCacheProvider),
                new app.routelist6.TerritoryInteractorFactory(workerSessionRepositoryProvider, requestCacheProvider),
                new app.achievements2.AchievementsDataMapperFactory((InstanceFactory) InstanceFactory.create(application)));
        // The work schedule's presenter through its factory.
        workSchedulePresenterFactoryProvider = () -> new com.evrevex.mobileagent.ui.feature.statistics.work_schedule.WorkSchedulePresenterFactory(
                new schedule.WorkScheduleDependencies(() -> new app.routelist6.UserInteractorHolder(workerSessionRepositoryProvider.get(), requestCacheProvider.get()),
                        () -> new TerritoryDictRepository(requestCacheProvider.get())));
        // The credit control's presenter through its factory.
        creditControlPresenterFactoryProvider = () -> new com.evrevex.mobileagent.ui.feature.credit_control.CreditControlPresenterProvider(
                new app.credit.CreditControlProviders(new app.credit.ContextDataMapperFactory(() -> application), errorMessageResolverProvider));
        // --- mvnowiz ---
        configRootPresenterProvider = new app.mvno.config.ConfigRootPresenterFactory(
                new app.application.logic.RepositoryHolderProvider(mvnoApplicationRepositoryProvider), mvnoApplicationRepositoryProvider,
                workerSessionRepositoryProvider, () -> new app.application.logic.ProviderHandle(requestCacheProvider.get()),
                regionRepositoryProvider, errorMessageResolverProvider, eventBusProvider);
        themeControllerProvider = DoubleCheck.provider(theme.ThemeController::new);
        fixedLineApplicationPresenterProvider = () -> new com.evrevex.mobileagent.ui.NewApplicationPresenter(applicationRepositoryProvider.get(),
                new com.evrevex.mobileagent.io.model.ApplicationTabModel(applicationRepositoryProvider.get(), appConfigProvider.get()),
                orderInteractorProvider.get(), settingsProvider.get(), new app.concurrent.AppContextHolder(application), coordinatorProvider.get());
        fixedLineSummaryPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.summary.SummaryPresenterFactory(
                new app.mappers.SummaryDependencies(applicationRepositoryProvider, orderInteractorProvider, techCapabilityInteractorProvider,
                        orderInfoInteractorProvider, workerSessionRepositoryProvider, errorMessageResolverProvider,
                        InstanceFactory.create(application), app.task.TaskTracker::new, appConfigProvider)));
        mvnoClientSearchProvider = DoubleCheck.provider(new app.application.logic.SearchPresenterProvider(
                mvnoApplicationRepositoryProvider, regionRepositoryProvider, requestCacheProvider));
        servicesRootPresenterProvider = new app.mvno.services.ServicesRootPresenterFactory(mvnoClientSearchProvider,
                new app.application.logic.RepositoryHolderProvider(mvnoApplicationRepositoryProvider), mvnoApplicationRepositoryProvider,
                InstanceFactory.create(application), eventBusProvider, errorMessageResolverProvider);
        // --- newapphost ---
        fixedLineServicesRootPresenterProvider = new app.services.root.RootPresenterFactory(appConfigProvider, applicationRepositoryProvider,
                eventBusProvider, () -> applicationServicesInteractorProvider.get().accountsInteractor,
                () -> new app.order2.InstallationPaymentsLoader(techCapabilityInteractorProvider.get(), regionRepositoryProvider.get(),
                        applicationRepositoryProvider.get()),
                () -> new app.order2.TechAvailabilityChecker(techCapabilityInteractorProvider.get()), workerSessionRepositoryProvider,
                InstanceFactory.create(application));
        fixedLineConfigRootPresenterProvider = new app.config3.ConfigRootPresenterFactory(InstanceFactory.create(application),
                applicationRepositoryProvider, applicationServicesInteractorProvider,
                () -> new app.order2.ServiceDirectoryChecker(orderInfoInteractorProvider.get()), orderInfoInteractorProvider,
                eventBusProvider, errorMessageResolverProvider, appConfigProvider);
        fixedLineSubscriberRootPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.subscriber.SubscriberRootPresenter(
                applicationRepositoryProvider.get(), (app.order2.ExistingServicesInteractor) new app.order2.ServiceInfoInteractorProvider(requestCacheProvider,
                        applicationRepositoryProvider, techCapabilityInteractorProvider, orderInfoInteractorProvider).get(),
                eventBusProvider.get(), application);
        subscriberRootPresenterProvider = new subscriber.SubscriberRootPresenterFactory(mvnoApplicationRepositoryProvider, eventBusProvider,
                new app.application.logic.RepositoryHolderProvider(mvnoApplicationRepositoryProvider));
        summaryPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.mvno.application.summary.SummaryPresenterFactory(
                new app.mvno.summary.SummaryDependencies(mvnoApplicationRepositoryProvider,
                        new app.application.logic.RepositoryHolderProvider(mvnoApplicationRepositoryProvider),
                        errorMessageResolverProvider, (InstanceFactory) InstanceFactory.create(application))));
        // --- svcchoose ---
        servicesChoosePresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChoosePresenterFactory(
                new app.ui.services.ServicesDependencies((InstanceFactory) InstanceFactory.create(application), errorMessageResolverProvider,
                        applicationRepositoryProvider, orderInteractorProvider, applicationServicesInteractorProvider,
                        () -> (app.order2.ExistingServicesInteractor) new app.order2.ServiceInfoInteractorProvider(requestCacheProvider,
                                applicationRepositoryProvider, techCapabilityInteractorProvider, orderInfoInteractorProvider).get(),
                        orderInfoInteractorProvider, eventBusProvider, webComponentSdkProvider, appConfigProvider)));
        // --- svcinfo ---
        servicesChooseInfoPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChooseInfoPresenterFactory(
                new app.ui.services.OrderDependencies((InstanceFactory) InstanceFactory.create(application), errorMessageResolverProvider,
                        orderInteractorProvider, new app.order2.InteractorProvider(appConfigProvider, applicationRepositoryProvider, (Provider) workerSessionRepositoryProvider))));
        // --- connaddr ---
        connectionAddressPresenterFactory = () -> (com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressPresenter.PresenterFactory)
                appProperties -> new com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressPresenter(
                        applicationRepositoryProvider.get(), new interactor.AddressInteractor(applicationRepositoryProvider.get(), regionRepositoryProvider.get()),
                        addressFeaturesLoaderProvider.get(), orderInfoInteractorProvider.get(),
                        new app.order2.TechCapabilityLoader(applicationRepositoryProvider.get(), techCapabilityInteractorProvider.get(), requestCacheProvider.get()),
                        techCapabilityInteractorProvider.get(), new app.order2.TechAvailabilityChecker(techCapabilityInteractorProvider.get()),
                        workerSessionRepositoryProvider.get(), new app.mapping.AddressMapper(), mainNavigatorProvider.get(), application,
                        new app.task.TaskTracker(), appConfigProvider.get(), appProperties);
        accountsPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.accounts.AccountsPresenter(
                new app.order2.TechCapabilityLoader(applicationRepositoryProvider.get(), techCapabilityInteractorProvider.get(), requestCacheProvider.get()),
                new app.concurrent.AppContextHolder(application));
        // --- mvnodocs ---
        documentsPresenterProvider = new app.documents.DocumentsPresenterFactory(
                new app.application.logic.DocumentsLoaderProvider(InstanceFactory.create(application), mvnoApplicationRepositoryProvider),
                mvnoApplicationRepositoryProvider, errorMessageFactoryProvider, InstanceFactory.create(application));
        basketPresenterProvider = new app.basket.BasketPresenterFactory(mvnoApplicationRepositoryProvider, mvnoHolderProvider,
                new app.application.logic.SimCardsLoaderProvider(mvnoHolderProvider, new app.application.logic.SimCardInteractorFactory(
                        mvnoTariffsInteractorFactory, mvnoHolderProvider, mvnoApplicationRepositoryProvider, requestCacheProvider,
                        (InstanceFactory) InstanceFactory.create(application))),
                errorMessageFactoryProvider, InstanceFactory.create(application));
        // --- equipsale ---
        equipmentOrderCreatePresenterProvider = new app.equipment.create.EquipmentOrderCreatePresenterFactory(equipmentOrderStoreProvider,
                subscriptionServiceStoreProvider);
        saleEquipmentListPresenterProvider = new lorvolia.EquipmentListPresenterFactory(equipmentOrderStoreProvider, eventBusProvider,
                errorMessageResolverProvider);
        saleSubscriberPresenterProvider = (Provider) new app.subscriber.SubscriberPresenterFactory(equipmentOrderStoreProvider, subscriptionServiceStoreProvider,
                workerSessionRepositoryProvider, eventBusProvider, mainNavigatorProvider, (InstanceFactory) InstanceFactory.create(application),
                errorMessageResolverProvider);
        // --- appdetail (after the order interactors)
        applicationDetailPresenterFactory = () -> (applicationId, launchEdit) -> new com.evrevex.mobileagent.ui.ApplicationDetailPresenter(applicationId,
                launchEdit, applicationRepositoryProvider.get(), applicationDetailInteractorProvider.get(), orderInteractorProvider.get(),
                errorMessageResolverProvider.get(), application, appConfigProvider.get());
        // --- cfgscreens ---
        installationPaymentPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.services.installationpayment.InstallationPaymentPresenter(
                new app.order2.InstallationPaymentsLoader(techCapabilityInteractorProvider.get(), regionRepositoryProvider.get(),
                        applicationRepositoryProvider.get()), applicationRepositoryProvider.get(), application);
        totalPresenterProvider = () -> new com.evrevex.mobileagent.ui.TotalPresenter(applicationRepositoryProvider.get(),
                orderInteractorProvider.get(), new app.task.TaskTracker(), eventBusProvider.get(), application);
        commonServicePresenterFactory = serviceType -> new com.evrevex.mobileagent.ui.feature.config.service.CommonServicePresenter(
                applicationRepositoryProvider.get(), applicationServicesInteractorProvider.get(), orderInfoInteractorProvider.get(),
                new app.service.config.CommonServiceDataMapper(application), application, serviceType);
        // --- pickup ---
        courierServiceMethodPresenterProvider = new app.di.CourierServiceMethodPresenterProvider(requestCacheProvider, errorMessageFactoryProvider);
        pickupPointsPresenterFactoryProvider = (InstanceFactory) InstanceFactory.create(
                new com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsFactoryImpl(new app.dispatch.PickupPointsDependencies(
                        new app.delivery3.DeliveryTermsPresenterFactory(new app.delivery3.DeliveryTermsInteractorFactory(requestCacheProvider)),
                        errorMessageFactoryProvider)));
        globalNavigatorProvider = mainNavigatorProvider;
        pickupPointsMapPresenterFactory = (InstanceFactory) InstanceFactory.create(
                new com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFactoryImpl(new app.delivery.pickup.PresenterDependencies(
                        new app.delivery3.DeliveryTermsPresenterFactory(new app.delivery3.DeliveryTermsInteractorFactory(requestCacheProvider)),
                        locationProviderProvider, errorMessageFactoryProvider)));
        // --- routelistp ---
        routeListPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter(
                routeListHouseRepositoryProvider.get(), orderInfoInteractorProvider.get(), offlineRequestsInteractorProvider.get(),
                offlineModeInteractorProvider.get(), workerSessionRepositoryProvider.get(), errorMessageResolverProvider.get(),
                mainNavigatorProvider.get(), applicationRepositoryProvider.get(), routeListManagerProvider.get(), settingsProvider.get(), application);
        orderPlanPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.routelist.order_plan.OrderPlanPresenter(application,
                routeListHouseRepositoryProvider.get(), orderInfoInteractorProvider.get(), errorMessageResolverProvider.get());
        // --- mvnoaddr ---
        // Each screen's presenter gets its own AddressPresenter (IndexedProvider's case 0).
        Provider addressPresenterProvider = () -> new app.application.logic.AddressPresenter(mvnoApplicationRepositoryProvider.get());
        registrationAddressPresenterProvider = new app.registration.address.RegistrationAddressPresenterFactory(addressPresenterProvider);
        residentialAddressPresenterProvider = new app.mvno.address.PresenterFactory(addressPresenterProvider);
        // --- gsm ---
        gsmPresenterProvider = new app.config.gsm.GsmPresenterProvider(applicationRepositoryProvider);
        // Through its factory: InteractorProvider's kind 0 hands CheckPackageOfferInteractorFactory the TechCapabilityLoader.
        mvnoClientTypePresenterProvider = new app.config.gsm.MvnoClientTypePresenterFactory(applicationRepositoryProvider,
                new app.order2.CheckPackageOfferInteractorFactory(requestCacheProvider, applicationRepositoryProvider, workerSessionRepositoryProvider,
                        new app.order2.InteractorProvider(applicationRepositoryProvider, requestCacheProvider, techCapabilityInteractorProvider)),
                errorMessageResolverProvider);
        // --- keysoffers ---
        // InteractorProvider2's keys case (its provider classes name screens of other versions).
        Provider<app.order2.OrderInfoDependencies> keysInteractorProvider = () -> new app.order2.OrderInfoDependencies(
                orderInfoInteractorProvider.get(), applicationRepositoryProvider.get());
        keysPresenterFactoryProvider = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.keys.KeysPresenterFactory(
                new keys.KeysPresenterProviders(keysInteractorProvider, errorMessageResolverProvider)));
        keyInputPresenterFactoryProvider = InstanceFactory.create((serviceId, value) ->
                new com.evrevex.mobileagent.ui.feature.keys.KeyInputPresenter(serviceId, value, keysInteractorProvider.get()));
        // The offers' tariff plans interactor is the services interactor's own (its search cache and context).
        quaviLiaPresenterFactory = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.quavilia.DelegatingPresenterFactory(
                new app.quavilia.QuaviLiaPresenterFactory(() -> applicationServicesInteractorProvider.get().accountsInteractor,
                        errorMessageResolverProvider, applicationServicesInteractorProvider, applicationRepositoryProvider)));
        // --- fixedsvc ---
        solraLiaPresenterProvider = new solralia.SolraLiaPresenterFactory(serialStorageProvider, clientSearchInteractorProvider,
                orderInfoInteractorProvider, errorMessageResolverProvider, () -> application);
        fixedServicesDetailPresenterFactory = InstanceFactory.create(
                new com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservicesdetail.FixedServicesDetailPresenterFactoryImpl());
        fixedServicesPresenterProvider = new app.order.loaders.FixedServicesPresenterFactory(orderInfoInteractorProvider, mvnoHolderProvider,
                mvnoClientSearchProvider, new app.application.logic.SimCardsLoaderProvider(mvnoHolderProvider, new app.application.logic.SimCardInteractorFactory(
                        mvnoTariffsInteractorFactory, mvnoHolderProvider, mvnoApplicationRepositoryProvider, requestCacheProvider,
                        (InstanceFactory) InstanceFactory.create(application))),
                errorMessageFactoryProvider);
        solraLiaPresenterFactoryProvider = InstanceFactory.create(new com.evrevex.mobileagent.ui.feature.services.solralia.SolraLiaPresenterFactoryImpl(
                new services.view.ServicesPresenterDependencies(new app.order2.ServiceInfoInteractorProvider(requestCacheProvider,
                        applicationRepositoryProvider, techCapabilityInteractorProvider, app.mapping.ServiceInfoMapper::new), errorMessageResolverProvider)));
        solraLiaDetailPresenterFactoryProvider = InstanceFactory.create(
                new com.evrevex.mobileagent.ui.feature.services.connectedservicesdetail.SolraLiaDetailPresenterFactoryImpl());
        // --- eqadd ---
        salesInteractorProvider = () -> new app.order3.SalesInteractor(workerSessionRepositoryProvider.get(), orderInfoInteractorProvider.get(),
                equipmentOrderStoreProvider.get(), requestCacheProvider.get());
        equipmentAddFactoryProvider = () -> new com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddPresenterFactory(
                new app.equipment.add.EquipmentAddPresenterFactory(InstanceFactory.create(application), equipmentOrderStoreProvider,
                        salesInteractorProvider, errorMessageResolverProvider));
        // --- sdkmain ---
        mainPresenterProvider = (Provider) new app.sdk.main.MainPresenterProvider(orderInfoInteractorProvider,
                new app.order2.DelegatingProvider(applicationRepositoryProvider, 0), orderInteractorProvider, applicationRepositoryProvider,
                addressFeaturesLoaderProvider, webComponentSdkProvider, errorMessageResolverProvider, (InstanceFactory) InstanceFactory.create((Context) application));
        // --- devorder ---
        deviceOrderRepositoryProvider = DoubleCheck.provider((Provider) new app.repository.DeviceOrderRepositoryFactory(requestCacheProvider));
        tariffsInteractorProvider = () -> new tariffs.TariffsInteractor(requestCacheProvider.get());
        // --- eqorder2 ---
        launcherProvider = searchNavigatorProvider;
        equipmentOrderPresenterFactoryProvider = InstanceFactory.create(
                new com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenterFactory(
                        new app.equipment2.EquipmentOrderComponents(new app.equipment2.EquipmentOrderFactory(
                                (InstanceFactory) InstanceFactory.create(application)), errorMessageResolverProvider)));
        // --- contactdata ---
        contactDataPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.subscriber.contactdata.ContactDataPresenter(
                applicationRepositoryProvider.get(), workerSessionRepositoryProvider.get());
        // --- multiroom ---
        deviceNumberPresenterFactory = () -> serviceType -> new com.evrevex.mobileagent.ui.feature.config.devicenumber.DeviceNumberPresenter(
                orderRepositoryProvider.get(), new k4.ServiceRepository((app.order2.ExistingServicesInteractor) new app.order2.ServiceInfoInteractorProvider(
                requestCacheProvider, applicationRepositoryProvider, techCapabilityInteractorProvider, orderInfoInteractorProvider).get()),
                new k4.ConfigRepository(requestCacheProvider.get()), applicationRepositoryProvider.get(), resultRouterProvider.get(),
                context.get(), new v3.SubscriptionBag(), serviceType);
        contractValidatorProvider = d4.ContractValidator::new;
        multiroomPresenterFactory = () -> serviceTypeInfo -> new com.evrevex.mobileagent.ui.feature.config.multiroom.MultiroomPresenter(
                applicationRepositoryProvider.get(), new k4.ServiceRepository((app.order2.ExistingServicesInteractor) new app.order2.ServiceInfoInteractorProvider(
                requestCacheProvider, applicationRepositoryProvider, techCapabilityInteractorProvider, orderInfoInteractorProvider).get()),
                new k4.LinkedOrdersRepository(applicationRepositoryProvider.get()), contractValidatorProvider.get(), serviceTypeInfo);
        // --- eqpickers ---
        // --- serials ---
        serialsPresenterFactoryProvider = () -> new com.evrevex.mobileagent.ui.feature.equipment.search.SerialsPresenterFactoryImpl(new app.ui.adapters.DeviceInteractorHolder(errorMessageResolverProvider));
        orderEntitiesPresenterFactoryProvider = () -> new com.evrevex.mobileagent.ui.feature.equipment.search.EntitiesPresenterFactoryImpl(
                new app.ui.adapters.OrderInteractorHolder(errorMessageResolverProvider));
        saleActionsPresenterFactoryProvider = () -> new com.evrevex.mobileagent.ui.feature.equipment.search.SaleActionsPresenterFactoryImpl(
                new app.ui.adapters.SerialsInteractorHolder(errorMessageResolverProvider));
        orderGuaranteePresenterFactoryProvider = () -> new com.evrevex.mobileagent.ui.feature.equipment.search.GuaranteePresenterFactoryImpl(
                new app.ui.adapters.SearchInteractorHolder(errorMessageResolverProvider));
        // --- eqcat ---
        equipmentCategoriesPresenterFactory = () -> new com.evrevex.mobileagent.ui.feature.equipment.search.CategoriesPresenterFactoryImpl(
                new app.ui.adapters.SaleInteractorHolder(errorMessageResolverProvider));
        // --- cfgmore ---
        app.order2.ServiceOptionsInteractorFactory cfgOptionsInteractor = new app.order2.ServiceOptionsInteractorFactory(
                applicationRepositoryProvider, serviceRepositoryProvider, new app.order2.ServiceInfoInteractorProvider(requestCacheProvider,
                applicationRepositoryProvider, techCapabilityInteractorProvider, orderInfoInteractorProvider), requestCacheProvider);
        com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions.TariffOptionsPresenter.PresenterFactory tariffOptionsPresenterFactory =
                new com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions.PresenterFactoryImpl(
                        new app.search.view.OptionsDependencies(cfgOptionsInteractor, errorMessageResolverProvider));
        tariffOptionsPresenterFactoryProvider = () -> tariffOptionsPresenterFactory;
        com.evrevex.mobileagent.ui.feature.config.iptv.extraservices.ExtraServicesPresenter.PresenterFactory extraServicesPresenterFactory =
                new com.evrevex.mobileagent.ui.feature.config.iptv.extraservices.PresenterFactoryImpl(
                        new app.extraservice.ExtraServiceDependencies(applicationRepositoryProvider, errorMessageResolverProvider));
        extraServicesPresenterFactoryProvider = () -> extraServicesPresenterFactory;
        connectionMethodPresenterFactory = () -> serviceType -> new com.evrevex.mobileagent.ui.feature.config.connectionmethod.ConnectionMethodPresenter();
        com.evrevex.mobileagent.ui.feature.config.accounts.ServiceAccountsPresenter.ServiceAccountsPresenterFactory serviceAccountsPresenterFactory =
                new com.evrevex.mobileagent.ui.feature.config.accounts.ServiceAccountsPresenterFactoryImpl(new app.service.view.ServicePresenterProvider(
                        new app.order2.ProviderFactory2(applicationRepositoryProvider, 1), errorMessageResolverProvider));
        presenterFactoryProvider = () -> serviceAccountsPresenterFactory;
        contractTypePresenterFactory = () -> (serviceType, serviceId) -> new com.evrevex.mobileagent.ui.feature.config.contracttype.ContractTypePresenter(
                new repository.ContractTypeRepository(requestCacheProvider.get()), serviceType, serviceId);
        oneTimeOfferPresenterFactory = () -> serviceId -> new com.evrevex.mobileagent.ui.feature.config.onetimeoffer.OneTimeOfferPresenter(
                new k4.OfferRepository(requestCacheProvider.get()), resultRouterProvider.get(), serviceId);
        // --- subscr ---
        byPhonePresenterProvider = new app.ui.ByPhonePresenterFactory(applicationRepositoryProvider, regionRepositoryProvider,
                connectionAddressHolderProvider, techCapabilityInteractorProvider,
                new TechnologyInfoMapperProvider(InstanceFactory.create(application)), errorMessageResolverProvider, coordinatorProvider);
        subscriberDeliveryMethodsPresenterProvider = new app.deliverymethods.DeliveryMethodsPresenterFactory(
                () -> new app.order2.ProviderHolder2(requestCacheProvider.get()), errorMessageResolverProvider);
        departmentsPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.subscriber.departments.DepartmentsPresenter(
                new app.order2.ApplicationRepositories(applicationRepositoryProvider.get(), requestCacheProvider.get()), errorMessageResolverProvider.get());
        contractDataPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.subscriber.contractdata.ContractDataPresenter(
                applicationRepositoryProvider.get(), new k4.LinkedOrdersRepository(applicationRepositoryProvider.get()),
                new k4.ContractDataSource(applicationRepositoryProvider.get().application), new k4.ContractRepository(),
                new d4.ContractValidator());
        // --- eqsearch ---
        equipmentApiClientProvider = DoubleCheck.provider(() -> new o4.EquipmentApiClient(requestCacheProvider.get()));
        equipmentAgentsPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentAgentsPresenter(
                new o4.ApiHolder(equipmentApiClientProvider.get()), new app.order2.SearchController<>(), resultRouterProvider.get());
        equipmentTypesPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentTypesPresenter(
                new o4.ApiHolder(equipmentApiClientProvider.get()), new app.order2.SearchController<>(), resultRouterProvider.get());
        equipmentModelsPresenterFactory = () -> params -> new com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentModelsPresenter(
                new o4.ApiHolder(equipmentApiClientProvider.get()), new app.order2.SearchController<>(), resultRouterProvider.get(), params);
        equipmentSearchResultsPresenterFactory = () -> params -> new com.evrevex.mobileagent.ui.feature.equipment.EquipmentSearchResultsPresenter(
                new o4.EquipmentService(equipmentApiClientProvider.get()), resultRouterProvider.get(), params);
        equipmentDetailPresenterFactory = () -> (card, type) -> new com.evrevex.mobileagent.ui.feature.equipment.EquipmentDetailPresenter(card);
        equipmentCardsRepositoryProvider = DoubleCheck.provider(() -> new o4.EquipmentRepository(requestCacheProvider.get()));
        listenerManagerProvider = DoubleCheck.provider(v4.ListenerManager::new);
        equipmentFactPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.equipment.EquipmentFactPresenter(
                listenerManagerProvider.get(), equipmentCardsRepositoryProvider.get(), resultRouterProvider.get(), new b5.AppSettings());
        equipmentExistPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.equipment.EquipmentExistPresenter(
                equipmentCardsRepositoryProvider.get(), resultRouterProvider.get());
        // --- offlineorders ---
        offlineOrdersPresenterProvider = new app.offline.OfflineOrdersPresenterFactory(offlineOrderRepositoryProvider,
                errorMessageResolverProvider, mainNavigatorProvider, orderInfoInteractorProvider);
        offlineOrderDetailsPresenterFactoryProvider = InstanceFactory.create(
                new com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsPresenterFactory(
                        new app.offline.orderdetails.OfflineOrderDetailsPresenterFactory(applicationRepositoryProvider, offlineOrderRepositoryProvider,
                                orderInfoInteractorProvider, orderInteractorProvider, errorMessageResolverProvider,
                                (InstanceFactory) InstanceFactory.create(application), mainNavigatorProvider)));
        // --- offorder ---
        offlineOrderPresenterProvider = new app.offline.order.OfflineOrderPresenterProvider(
                new app.order2.InteractorProvider(appConfigProvider, applicationRepositoryProvider, workerSessionRepositoryProvider),
                () -> new app.order2.ApplicationValidator(applicationRepositoryProvider.get()), orderInteractorProvider,
                applicationRepositoryProvider, errorMessageResolverProvider, (InstanceFactory) InstanceFactory.create(application));
        // --- instime ---
        installationTimePresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.installationtime.InstallationTimePresenter(
                new data.InstallationTimeRepository(orderRepositoryProvider.get()), applicationRepositoryProvider.get(), resultRouterProvider.get());
        intervalsPresenterFactoryProvider = () -> (orderId, start, end) -> new com.evrevex.mobileagent.ui.feature.installationtime.intervals.IntervalsPresenter(
                orderRepositoryProvider.get(), resultRouterProvider.get(), application, orderId, start, end);
        delayReasonsPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.installationtime.delayreasons.DelayReasonsPresenter(
                orderRepositoryProvider.get(), resultRouterProvider.get());
        // --- eqtabs ---
        equipmentPresenterProvider = new app.equipment.view.EquipmentPresenterFactory(equipmentInteractorProvider, errorMessageResolverProvider);
        // --- equipment ---
        saleSummaryPresenterProvider = new app.lorvolia.summary.SummaryPresenterFactory(equipmentOrderStoreProvider,
                new app.order3.OrderCreateInteractorProvider(equipmentOrdersRepositoryProvider),
                new app.lorvolia.summary.PaperworkReaderFactory((InstanceFactory) InstanceFactory.create(application)), errorMessageResolverProvider);
        // --- services ---
        linkedOrdersFactory = () -> (orderType, serviceId) -> new com.evrevex.mobileagent.ui.feature.services.linkedorders.LinkedOrdersPresenter(
                new repositories.LinkedOrdersRepository(requestCacheProvider.get(), restClientProvider.get(), applicationRepositoryProvider.get()),
                resultRouterProvider.get(), orderType, serviceId);
        linkedOrdersDetailPresenterFactory = () -> order -> new com.evrevex.mobileagent.ui.feature.services.linkedordersdetail.LinkedOrdersDetailPresenter(
                new repositories.LinkedOrdersRepository(requestCacheProvider.get(), restClientProvider.get(), applicationRepositoryProvider.get()),
                resultRouterProvider.get(), order);
        inspectionPresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.services.inspection.InspectionPresenter(
                applicationRepositoryProvider.get(), new repositories.InspectionRepository(requestCacheProvider.get(),
                restClientProvider.get(), applicationRepositoryProvider.get()), resultRouterProvider.get());
        addOrderToQueuePresenterProvider = () -> new com.evrevex.mobileagent.ui.feature.services.addordertoqueue.AddOrderToQueuePresenter(
                new repositories.InspectionRepository(requestCacheProvider.get(), restClientProvider.get(), applicationRepositoryProvider.get()),
                resultRouterProvider.get());
        // --- other ---
        routeListStatsPresenterProvider = new app.routelist5.RouteListStatsPresenterFactory(
                InstanceFactory.create(application), errorMessageResolverProvider, routeListHouseRepositoryProvider);
    }
}
