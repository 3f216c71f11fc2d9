/*
 * Loads the tariff plans that can be offered for one service of the current application, choosing
 * the source by service type and region. The sources are bundle tariffs, the region's MVNO tariffs
 * for GSM, MRF tariff lists built from order and worker data, or a plain tariff plans request.
 * loadTariffPlans reads the connection address of the application captured at construction, and
 * every request this class builds goes through the RequestCache with CACHE_ELSE_NETWORK. The class
 * also filters and sorts directory entities by name, drops pack tariffs from a list, and starts
 * the package-context load from the tech capability.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.Account;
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
import com.evrevex.mobileagent.net.entity.BundleTariffsRequest;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import java.util.Iterator;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.TaskUtils;
import cache.CachePolicy;
import app.data.RequestCache;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import app.repository.ServiceRepository;
import tariffs.TariffsInteractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class TariffPlansInteractor {
    /**
     * Copied from the repository once in the constructor, so if the repository later points at
     * another application, this field still holds the old one.
     */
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
        // A null or empty list gives an empty result.
        if (CollectionUtils.isNotEmpty(entities)) {
            for (Object e : entities) {
                DirectoryEntity entity = (DirectoryEntity) e;
                // With an empty query every entity is kept; otherwise an entity with a null name
                // is dropped. Example: query "Mos" keeps "Moscow" and "mostovaya" but not "Tver".
                if (!(JsonStringUtils.isEmpty(query) || entity.getEntityName() != null
                        && entity.getEntityName().toLowerCase().contains(query.toLowerCase()))) continue;
                result.add(entity);
            }
        }
        // Sorted by compareNames, so entities with a null name, which can only be kept with an
        // empty query, come first.
        Collections.sort((List) result, TariffPlansInteractor::compareNames);
        return result;
    }

    public final bolts.Task<List<TariffPlan>> loadTariffsForService(ServiceTypeInfo serviceTypeInfo, Region region, String regionId,
                                                         String cityId, String streetId, String house, String houseId,
                                                         final String flat, final boolean isNew, Technology technology) {
        OrderInfoRequest orderInfoRequest = new OrderInfoRequest();
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        // Order info and worker data are loaded together, and MrfTariffListLoader gets the zipped
        // pair along with the address fields. markWithoutTariff then runs on the UI thread.
        return TaskUtils.zip2(provider.load(orderInfoRequest, cachePolicy), provider.load(new GetWorkerDataRequest(), cachePolicy))
        .onSuccessTask(new MrfTariffListLoader(this, regionId, cityId, streetId, house, houseId, flat, serviceTypeInfo, isNew, region, technology)).
        onSuccess(t -> markWithoutTariff(t, serviceTypeInfo), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Branches are tried in order: BUNDLE, GSM, SMART_HOUSE, TYPED, a region using MRF tariffs,
     * then a plain request. The region is dereferenced on every path except a BUNDLE with the
     * application's MRF flag set, so it must be present there.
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
            // A bundle gets an already finished empty list, meaning no tariffs to choose, when the
            // application uses MRF tariffs or when a convergent region already has a GSM service
            // in the application.
            if (application.isUseMrfTariff()) return bolts.Task.forResult(Collections.emptyList());
            if (region.isConvergent() && application.hasService(ServiceType.GSM)) {
                return bolts.Task.forResult(Collections.emptyList());
            }
            String regionCode = region.id;
            String cityCode = city.id;
            List serviceIdsList = application.getServicesIds();
            // The bundle request carries the region id, the city id and the ids of all services
            // currently in the application.
            task = this.services.provider.load(new BundleTariffsRequest(regionCode, cityCode, serviceIdsList), CachePolicy.CACHE_ELSE_NETWORK);
            task = task.onSuccess(TariffPlansInteractor::asList);
        } else if (serviceType == ServiceType.GSM) {
            String regionId = region.id;
            // GSM looks the region up by id, loads MVNO tariffs by its MVNO region id, and
            // converts them to TariffPlans; the address below city level isn't used.
            return this.directory.getRegionById(regionId).onSuccessTask(this::loadMvnoTariffs)
                    .onSuccess(this::toTariffPlans)
                    .onSuccess(TariffPlansInteractor::asList);
        } else {
            if (serviceType == ServiceType.SMART_HOUSE) {
                task = this.requestTariffPlans(serviceType, serviceId, region.id, city.id);
                return task.onSuccess(TariffPlansInteractor::asList);
            }
            if (serviceType == ServiceType.TYPED) {
                Service service = application.getServiceById(serviceId);
                // Among TYPED services only the ATK operator type goes through the MRF loader;
                // every other operator type gets the plain request. The service must exist, and
                // its type info must be present.
                OperatorConnect.OperatorType operatorType = service.getTypeInfo().getOperatorType();
                if (operatorType == OperatorConnect.OperatorType.ATK) {
                    ServiceTypeInfo typeInfo = service.getTypeInfo();
                    String regionId = region.id;
                    String cityId = city.id;
                    String streetId = street.id;
                    String houseValue = house.value;
                    String houseId = house.id;
                    // isNew is true exactly when the application has no account.
                    boolean flag = application.getAccount() == null;
                    Technology technology = service.getTechnology();
                    return this.loadTariffsForService(typeInfo, region, regionId, cityId, streetId, houseValue, houseId, flat, flag, technology).
                            onSuccess(TariffPlansInteractor::asList);
                }
                task = this.requestTariffPlans(serviceType, serviceId, region.id, city.id);
                return task.onSuccess(TariffPlansInteractor::asList);
            }
            // Checks the region's own MRF flag, unlike the bundle branch, which checks the
            // application's flag.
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
                    onSuccess(TariffPlansInteractor::asList);
            }
            task = this.requestTariffPlans(serviceType, serviceId, region.id, city.id);
            task = task.onSuccess(TariffPlansInteractor::asList);
        }
        return task;
    }

    public final bolts.Task<List<TariffPlan>> requestTariffPlans(ServiceType serviceType, int serviceId, String regionId, String cityId) {
        TariffPlansRequest request = new TariffPlansRequest(serviceType, serviceId, regionId, cityId);
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        // asList passes the list on unchanged, but it runs on the UI thread executor, so
        // continuations chained without an executor also continue there.
        return this.provider.load(request, cachePolicy).onSuccess(TariffPlansInteractor::asList, bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    public final bolts.Task withoutPacks(bolts.Task task, ServiceType serviceType) {
        // Keeps only the tariffs NonPackTariffPredicate accepts and returns them in an already
        // finished task; the result is the same list for every service type, including an empty
        // one.
        List items = (List) ((List) task.getResult()).stream().filter(new NonPackTariffPredicate()).collect(java.util.stream.Collectors.toList());
        if (CollectionUtils.isEmpty(items)) return bolts.Task.forResult(items);
        else {
            if (serviceType == ServiceType.TYPED)
                return bolts.Task.forResult(items);
            else
                return bolts.Task.forResult(items);
        }
    }

    /**
     * The package offers' search context of the application's address: its region and city, its
     * services and the technologies available there (equipment.view.PresenterTask's case 23, moved).
     */
    public final bolts.Task loadPackageContext() {
                NewApplication newApplication = this.application;
                List serviceTypes = newApplication.getServiceTypes();
                HashSet serviceTypeSet = new HashSet<>(serviceTypes);
                ConnectionAddress connectionAddress = newApplication.getConnectionAddress();
                Region addressRegion = connectionAddress.getRegion();
                City city = connectionAddress.getCity();
                // A missing region or city gives a null id instead of failing. The region id here
                // comes from getRegionId, not from the id field that the tariff requests use.
                String regionId = addressRegion != null ? addressRegion.getRegionId() : null;
                String cityId = city != null ? city.id : null;
                Account account = newApplication.getAccount();
                // The capability is requested with true. continueWith runs on success and on
                // failure alike, so TechCapabilityMapper always receives the capability task,
                // whatever its outcome.
                return capability.loadTechCapability(true).continueWith(new TechCapabilityMapper(this, account, serviceTypeSet, regionId, connectionAddress, cityId));
    }

    /**
     * Holds a region id, a city id, a street list and a house set, each set once in the
     * four-argument constructor.
     */
    public static final class TariffContext {

        public final String regionId;
        public final String cityId;
        public final ArrayList streets;
        public final HashSet houses;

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

    /** Entities by name, ignoring case. */
    public static int compareNames(Object obj, Object obj2) {
        // Comparator.nullsFirst puts null names first, and two null names compare equal. Example:
        // "b", null, "A" sorts to null, "A", "b".
        return java.util.Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER).compare(((DirectoryEntity) obj).getEntityName(), ((DirectoryEntity) obj2).getEntityName());
    }

    /** With MRF tariffs, a service with no tariffs to choose needs none. */
    public final List markWithoutTariff(bolts.Task task, ServiceTypeInfo serviceTypeInfo) {
        List tariffList = (List) task.getResult();
        // The service is looked up by the type info's id, so when the MRF flag is set and the list
        // is null or empty, that service must exist in the application.
        Service serviceById = application.getServiceById(serviceTypeInfo.getId());
        if (application.isUseMrfTariff() && CollectionUtils.isEmpty(tariffList)) {
            serviceById.setWithoutChooseTariff(true);
        }
        return tariffList;
    }

    /** The MVNO tariffs as tariff plans. */
    public final ArrayList toTariffPlans(bolts.Task task) {
        List mvnoTariffs = (List) task.getResult();
        ArrayList tariffPlans = new ArrayList();
        // Only id and name are copied (this version's MVNO tariff has no version). A null or
        // empty result gives an empty list.
        if (CollectionUtils.isNotEmpty(mvnoTariffs)) {
            Iterator it = mvnoTariffs.iterator();
            while (it.hasNext()) {
                Tariff tariff = (Tariff) it.next();
                TariffPlan tariffPlan = new TariffPlan();
                // Whatever type the MVNO id has, String.valueOf turns it into the plan's string
                // id.
                tariffPlan.setId(String.valueOf(tariff.getId()));
                tariffPlan.setTitle(tariff.getName());
                tariffPlans.add(tariffPlan);
            }
        }
        return tariffPlans;
    }

    /** The MVNO tariffs of the region. */
    public final bolts.Task loadMvnoTariffs(bolts.Task task) {
        // A null result passes a null mvno region id to loadTariffs.
        return tariffs.loadTariffs(task.getResult() != null ? ((Region) task.getResult()).getMvnoRegionId() : null, true);
    }

    /** The loaded list as it is. */
    public static List asList(bolts.Task task) {
        // Only casts the result; it serves as a method reference that narrows chained tasks to a
        // List.
        return (List) task.getResult();
    }
}
