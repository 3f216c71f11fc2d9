package app.order2;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.TariffPlansRequest;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ContinuationMapper;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ResultConverter;
import com.evrevex.mobileagent.util.ResultTransformer;
import com.evrevex.mobileagent.util.TaskUtils;
import cache.CachePolicy;
import app.clientservice.ServiceOptionsFunction;
import app.data.RequestCache;
import app.listeners.PresenterTask;
import listeners.ResultMapper;
import mappers.ListMapper;
import app.presenter.PresenterContinuation;
import app.presenter.PresenterTaskContinuation;
import app.presenter.SortComparator;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import app.repository.ServiceRepository;
import response.ResponseMapper;
import tariffs.TariffsInteractor;
import app.tasks.TaskResultExtractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Chooses where tariff plans come from, based on the service type and on the region and
 * application flags.
 */
public final class TariffPlansInteractor {
    public final NewApplication application;
    public final ServiceRepository services;
    public final RegionRepository directory;
    public final RequestCache provider;
    public final TechCapabilityInteractor capability;

    public final TariffsInteractor tariffs;
    public bolts.CancellationTokenSource cache = new bolts.CancellationTokenSource();

    public TariffPlansInteractor(ApplicationRepository repository, RequestCache provider, ServiceRepository services,
                                 TariffsInteractor tariffs, RegionRepository directory, TechCapabilityInteractor capability) {
        super();

        // The application reference is captured once. If the repository later holds a different
        // application, this instance keeps using the old one.
        application = repository.application;
        this.provider = provider;
        this.services = services;
        this.tariffs = tariffs;
        this.directory = directory;
        this.capability = capability;
    }

    // Keeps the entities whose name contains the query, ignoring case; an empty query keeps all of them.
    public static ArrayList filterEntities(String query, List entities) {
        ArrayList result = new ArrayList();
        if (CollectionUtils.isNotEmpty(entities)) {
            for (Object e : entities) {
                DirectoryEntity entity = (DirectoryEntity) e;
                // A null name is kept only when the query is empty. Names are lowercased with the
                // default locale, so "Tariff" matches the query "TAR".
                if (!(JsonStringUtils.isEmpty(query) || entity.getEntityName() != null
                        && entity.getEntityName().toLowerCase().contains(query.toLowerCase()))) continue;
                result.add(entity);
            }
        }
        // The result is sorted even when nothing matched. A null or empty input list gives an
        // empty list.
        Collections.sort((List) result, new SortComparator(2));
        return result;
    }

    public final bolts.Task<List<TariffPlan>> loadTariffsForService(ServiceTypeInfo serviceTypeInfo, Region region, String regionId,
                                                         String cityId, String streetId, String house, String houseId,
                                                         final String flat, final boolean isNew, Technology technology) {
        OrderInfoRequest orderInfoRequest = new OrderInfoRequest();
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        // Order info and worker data are both read cache-first and paired before
        // MrfTariffListLoader receives them together with the address and service details.
        return TaskUtils.zip2(provider.load(orderInfoRequest, cachePolicy), provider.load(new GetWorkerDataRequest(), cachePolicy))
        .onSuccessTask(new MrfTariffListLoader(this, regionId, cityId, streetId, house, houseId, flat, serviceTypeInfo, isNew, region, technology)).
        onSuccess(new PresenterTask(11, this, serviceTypeInfo), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * The connection address must have a non-null region and city. Street and house are also
     * dereferenced on the ATK and MRF paths. serviceId must name a service of the application on
     * those paths.
     */
    public final bolts.Task<List<TariffPlan>> loadTariffPlans(ServiceType serviceType, int serviceId) {
        NewApplication application = this.application;
        ConnectionAddress connectionAddress = application.getConnectionAddress();
        Region region = connectionAddress.getRegion();
        City city = connectionAddress.getCity();
        Street street = connectionAddress.getStreet();
        House house = connectionAddress.getHouse();
        String flat = connectionAddress.getFlat();
        bolts.Task task = null;
        if (serviceType == ServiceType.BUNDLE) {
            // For a bundle, no request is made and the result is an empty list when the
            // application uses MRF tariffs, or when the region is convergent and the application
            // already has GSM.
            if (application.isUseMrfTariff()) return bolts.Task.forResult(Collections.emptyList());
            if (region.isConvergent() && application.hasService(ServiceType.GSM)) {
                return bolts.Task.forResult(Collections.emptyList());
            }
            String regionCode = region.id;
            String cityCode = city.id;
            List serviceIdsList = application.getServicesIds();
            task = this.services.loadBundleTariffs(regionCode, cityCode, serviceIdsList);
            task = task.onSuccess(new ListMapper(8));
        } else if (serviceType == ServiceType.GSM) {
            String regionId = region.id;
            // GSM plans come from a region lookup, not from a TariffPlansRequest.
            return this.directory.getRegionById(regionId).onSuccessTask(new PresenterTaskContinuation(21, this))
                    .onSuccess(new PresenterContinuation(20, this))
                    .onSuccess(new ResultTransformer(6));
        } else {
            if (serviceType == ServiceType.SMART_HOUSE) {
                task = this.requestTariffPlans(serviceType, serviceId, region.id, city.id);
                return task.onSuccess(new ContinuationMapper(6));
            }
            if (serviceType == ServiceType.TYPED) {
                Service service = application.getServiceById(serviceId);
                OperatorConnect.OperatorType operatorType = service.getTypeInfo().getOperatorType();
                // For a typed service only the ATK operator type uses the address-based loader.
                // All other operators use the plain request.
                if (operatorType == OperatorConnect.OperatorType.ATK) {
                    ServiceTypeInfo typeInfo = service.getTypeInfo();
                    String regionId = region.id;
                    String cityId = city.id;
                    String streetId = street.id;
                    String houseValue = house.value;
                    String houseId = house.id;
                    // isNew is true when the application has no account yet.
                    boolean flag = application.getAccount() == null;
                    Technology technology = service.getTechnology();
                    return this.loadTariffsForService(typeInfo, region, regionId, cityId, streetId, houseValue, houseId, flat, flag, technology).
                            onSuccess(new ServiceOptionsFunction(8));
                }
                task = this.requestTariffPlans(serviceType, serviceId, region.id, city.id);
                return task.onSuccess(new ResultMapper(8));
            }
            // The region's MRF flag is checked here, not the application's. The application's flag
            // only matters for bundles.
            if (region.isUseMrfTariff()) {
                Service service = application.getServiceById(serviceId);
                ServiceTypeInfo typeInfo2 = service.getTypeInfo();
                String regionId = region.id;
                String cityId = city.id;
                String streetId = street.id;
                String houseValue = house.value;
                String houseId = house.id;
                boolean flag = application.getAccount() == null;
                Technology technology = service.getTechnology();
                return this.loadTariffsForService(typeInfo2, region, regionId, cityId, streetId, houseValue, houseId, flat, flag, technology).
                    onSuccess(new ResultConverter(4));
            }
            task = this.requestTariffPlans(serviceType, serviceId, region.id, city.id);
            task = task.onSuccess(new TaskResultExtractor(5));
        }
        return task;
    }

    public final bolts.Task<List<TariffPlan>> requestTariffPlans(ServiceType serviceType, int serviceId, String regionId, String cityId) {
        TariffPlansRequest request = new TariffPlansRequest(serviceType, serviceId, regionId, cityId);
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        // Tariff plans are read from the cache first and fetched from the network only when the
        // cache has none.
        return this.provider.load(request, cachePolicy).onSuccess(new ResponseMapper(5), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    public static final class TariffContext {

        public final String regionId;
        public final String cityId;
        public final ArrayList streets;
        public final HashSet houses;

        /**
         * The street list and house set are stored without copying, so changes made by the caller
         * show up here.
         */
        public TariffContext(String regionId, String cityId, ArrayList streets, HashSet houses) {
            super();
            this.regionId = regionId;
            this.cityId = cityId;
            this.streets = streets;
            this.houses = houses;
        }

        public TariffContext() {
            throw null;
        }
    }
}
