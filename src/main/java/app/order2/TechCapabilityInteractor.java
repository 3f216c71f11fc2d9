/*
 * Produces the technical capability of the application's connection address as TechCapabilityData.
 * For an application in edit mode it reads the capabilities recorded in the saved order through
 * editedCapability. Otherwise checkTechCapability loads the order info and keeps it in a holder,
 * then calls requestCapability for the tech possibility answer and the fixed-line clients at the
 * address; toCapabilityData merges these on the network executor. techCapabilities turns the raw
 * answer into capabilities keyed by service id. The application is read once, when the interactor
 * is built.
 */
package app.order2;

import cache.CachePolicy;
import app.concurrent.ThreadPools;
import app.data.RequestCache;
import app.holder.ResultHolder;
import app.mapping.ServiceInfoMapper;
import app.mapping.TechCapabilityDataMapper;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import bolts.CancellationTokenSource;
import bolts.Task;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.util.TaskUtils;

import app.mapping.DateTimeConverter;
import app.mapping.TechIdComparator;
import app.messages2.BaseMessage;
import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.model.Capability;
import com.evrevex.mobileagent.io.model.CapabilityInfo;
import com.evrevex.mobileagent.io.model.CapabilityType;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.FixClientInfoKt;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NrfsEntry;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectoryExtKt;
import com.evrevex.mobileagent.io.model.directory.TechnologyGroup;
import com.evrevex.mobileagent.io.model.lira.TechPossibility;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.GetTechPossRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchAndCheckClientStationaryRequest;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.DateUtils;

import org.javatuples.Pair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import java.util.concurrent.ThreadPoolExecutor;

public final class TechCapabilityInteractor {
    /**
     * Taken from the repository in the constructor, so a later change of the repository's
     * application is not seen here.
     */
    public final NewApplication application;
    public final RegionRepository directoryRepository;
    public final RequestCache provider;
    public final ApplicationRepository applicationRepository;
    public final TechCapabilityDataMapper technologyInfoMapper;
    public final ServiceInfoMapper serviceInfoMapper;
    /**
     * Each checkTechCapability call cancels this source and puts a new one in its place.
     */
    public CancellationTokenSource pendingCheck = new CancellationTokenSource();

    public TechCapabilityInteractor(RegionRepository directoryRepository,
                                    RequestCache provider,
                                    ApplicationRepository applicationRepository,
                                    TechCapabilityDataMapper technologyInfoDataMapper,
                                    ServiceInfoMapper serviceInfoDataMapper) {
        this.application = applicationRepository.application;
        this.directoryRepository = directoryRepository;
        this.provider = provider;
        this.applicationRepository = applicationRepository;
        this.technologyInfoMapper = technologyInfoDataMapper;
        this.serviceInfoMapper = serviceInfoDataMapper;
    }

    public final Task<TechCapabilityData> loadTechCapability(boolean fromCache) {
        // In edit mode nothing is checked live: the order info and the saved application detail
        // are loaded side by side and merged by editedCapability.
        if (application.isInEditMode()) {
            OrderInfoRequest orderInfoRequest = new OrderInfoRequest();
            GetApplicationDetailRequest applicationDetailRequest = new GetApplicationDetailRequest(application.getId());
            Task orderInfoTask = provider.load(orderInfoRequest, CachePolicy.CACHE_ELSE_NETWORK);
            // Only the detail request follows fromCache: false forces the network, while the order
            // info always comes from the cache when it is there.
            Task applicationTask = provider.load(applicationDetailRequest,
                    !fromCache ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK);

            return TaskUtils.zip2(orderInfoTask, applicationTask).onSuccess(this::editedCapability);
        } else {
            // A new application runs the live check on its current address, by phone when the
            // application says so.
            ConnectionAddress connectionAddress = application.getConnectionAddress();
            boolean phoneCheck = application.isCheckByPhone();
            application.getSubscriber().getPhone();
            return checkTechCapability(connectionAddress, phoneCheck);
        }
    }

    public final Task checkTechCapability(ConnectionAddress address, boolean checkByPhone) {
        pendingCheck.cancel();
        pendingCheck = new CancellationTokenSource();
        // An address that can't be checked gives a task already completed with null, and no
        // request is made.
        if (address.isTechCapabilityCheckable(checkByPhone)) {
            ResultHolder responseCapture = new ResultHolder();
            OrderInfoRequest request = new OrderInfoRequest();
            // The order info is stored in responseCapture before requestCapability starts, so
            // toCapabilityData, which runs later in the same chain, can read it; any failure skips
            // the remaining steps.
            Task task = provider.load(request, CachePolicy.CACHE_ELSE_NETWORK)
                    .onSuccess(t -> captureOrderInfo(responseCapture, t))
                    .onSuccessTask(t -> requestCapability(address));
            ThreadPoolExecutor executor = ThreadPools.networkExecutor;
            // The merge runs on ThreadPools.networkExecutor, not on the thread that finished the
            // previous step.
            return task.onSuccess(t -> toCapabilityData(t, responseCapture), executor);
        } else {
            return Task.forResult(null);
        }
    }

    /** Keeps the loaded order info for the steps after it. */
    public static OrderInfoResponse captureOrderInfo(ResultHolder holder, Task task) {
        // Returns the same value it stores, so it can sit in an onSuccess chain without changing
        // the result.
        OrderInfoResponse orderInfo = (OrderInfoResponse) task.getResult();
        holder.value = orderInfo;
        return orderInfo;
    }

    /**
     * Asks the tech possibility of the address, with the order info, and the fixed-line clients
     * found at it.
     */
    public final Task requestCapability(ConnectionAddress connectionAddress) {
        // The check always covers Internet, IPTV and PSTN; each type becomes its svc class id, as
        // a string, in svcClassIds.
        Collection asList = Arrays.asList(ServiceType.INTERNET, ServiceType.IPTV, ServiceType.PSTN);
        Region region = connectionAddress.getRegion();
        City city = connectionAddress.getCity();
        Street street = connectionAddress.getStreet();
        House house = connectionAddress.getHouse();
        String flat = connectionAddress.getFlat();
        RegionRepository directoryRepository = this.directoryRepository;
        // The region, city, street and house must all be set, since their ids are read here.
        GetTechPossRequest.Address techPossAddress = new GetTechPossRequest.Address(region.id, city.id, street.id, house.id, flat);
        ArrayList<String> svcClassIds = new ArrayList<>();
        if (!CollectionUtils.isEmpty(asList)) {
            for (ServiceType type : (Collection<ServiceType>) asList) {
                svcClassIds.add(String.valueOf(ServiceTypeInfo.get(type).getSvcClassId()));
            }
        }
        OrderInfoRequest orderInfoRequest = new OrderInfoRequest();
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        RequestCache directoryProvider = directoryRepository.provider;
        // Both requests go through the directory repository's cache, cache first; techCapabilities
        // turns their pair into a map of capabilities by service id.
        Task orderInfoWithTechPoss = TaskUtils.zip2(directoryProvider.load(orderInfoRequest, cachePolicy), directoryProvider.load(new GetTechPossRequest(techPossAddress, svcClassIds), cachePolicy)).onSuccess(TechCapabilityInteractor::techCapabilities);
        // The client search runs only for an address that can be checked. Otherwise an
        // already completed empty list stands in, so the outer zip always gets two inputs.
        // A failed client search counts as no clients.
        return TaskUtils.zip2(orderInfoWithTechPoss, (connectionAddress.isTechCapabilityCheckable(false) ? provider.load(new SearchAndCheckClientStationaryRequest(connectionAddress.getRegion(), connectionAddress.getCity().id, connectionAddress.getStreet().id, connectionAddress.getHouse().id, connectionAddress.getHouse().value, connectionAddress.getFlat()), cachePolicy).onSuccess(t -> t.getResult().getClients()) : Task.forResult(Collections.emptyList())).continueWith(t -> t.isFaulted() ? Collections.emptyList() : t.getResult()));
    }

    /** The tech possibility answer as capabilities by service id. */
    public static Map techCapabilities(Task task) {
        // The pair holds the order info first and the tech possibility response second; either one
        // being null throws in the Kotlin checks below.
        Object second = ((Pair) task.getResult()).getValue1();
        GetTechPossRequest.Response response = (GetTechPossRequest.Response) second;
        OrderInfoResponse orderInfo = (OrderInfoResponse) ((Pair) task.getResult()).getValue0();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderInfo, "orderInfo");
        // A LinkedHashMap keeps entries in the response's order; two entries with the same service
        // id leave only the later one.
        Map map = new LinkedHashMap();
        Map<String, GetTechPossRequest.TechPoss> techPossResult = response.getTechPossResult();
        if (techPossResult != null) {
          for (Map.Entry<String, GetTechPossRequest.TechPoss> entry : techPossResult.entrySet()) {
            String key = entry.getKey();
            GetTechPossRequest.TechPoss techPoss = entry.getValue();
            GetTechPossRequest.ServiceTypeEntity serviceType = techPoss.getServiceType();
            Integer serviceId = serviceType != null ? serviceType.getItemId() : null;
            // Entries without a service type id are skipped, so every key put in the map is a
            // non-null service id.
            if (serviceId == null) {
              continue;
            }
            String checkDateTime = techPoss.getCheckDateTime();
            Long checkDate = null;
            try {
              // An unparsable or missing date gives null instead of failing the whole answer, and
              // the same date goes on every technology of the entry.
              Date date = DateUtils.parseDate(checkDateTime);
              if (date != null) {
                checkDate = Long.valueOf(date.getTime());
              }
            } catch (ParseException e) {
              checkDate = null;
            }
            List techList = new ArrayList();
            List techResults = techPoss.getTechnologyTechPossResultList();
            EmptyList emptyList = EmptyList.INSTANCE;
            if (techResults == null) {
              techResults = emptyList;
            }
            Iterable iterable = (Iterable) techResults;
            List mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (GetTechPossRequest.TechnologyTechPossResult result1 : (Iterable<GetTechPossRequest.TechnologyTechPossResult>) iterable) {
              TechnologyInfo info = new TechnologyInfo();
              int serviceIdInt = 0;
              GetTechPossRequest.ServiceTypeEntity serviceType2 = techPoss.getServiceType();
              if (serviceType2 != null) {
                Integer itemId = serviceType2.getItemId();
                if (itemId != null) {
                  serviceIdInt = itemId;
                } else {
                  serviceIdInt = 0;
                }
              }
              info.setServiceId(serviceIdInt);
              // A missing technology, or a technology without an id, gives techId 0.
              int techId = 0;
              GetTechPossRequest.TechnologyTechPossResult.TechnologyEntity tech = result1.getTechnology();
              if (tech != null) {
                Integer itemId2 = tech.getItemId();
                if (itemId2 != null) {
                  techId = itemId2;
                } else {
                  techId = 0;
                }
              }
              info.setTechId(techId);
              GetTechPossRequest.TechnologyTechPossResult.TechnologyEntity tech2 = result1.getTechnology();
              info.setTechIdString(tech2 != null ? tech2.getItemCode() : null);
              GetTechPossRequest.TechnologyTechPossResult.TechnologyEntity tech3 = result1.getTechnology();
              info.setTechName(tech3 != null ? tech3.getItemName() : null);
              info.setTechDataDate(checkDate);
              info.setMaxSpeed(result1.getMaxSpeed());
              GetTechPossRequest.TechPossResult techResult = result1.getResult();
              // The technology state goes through Capability.getById, with null passed when the
              // result block is missing.
              info.setRes(Capability.getById(techResult != null ? techResult.getState() : null));
              GetTechPossRequest.TechPossResult techResult2 = result1.getResult();
              info.setResDescription(techResult2 != null ? techResult2.getDescription() : null);
              GetTechPossRequest.TechnologyTechPossResult.TechnologyEntity tech4 = result1.getTechnology();
              // The group type comes from the order info's technology groups, looked up by
              // technology code; an unknown code leaves it null.
              TechnologyGroup group = orderInfo.getTechnologyGroupByTechnologyCode(tech4 != null ? tech4.getItemCode() : null);
              info.setGroupType(group != null ? group.getType() : null);
              info.setIsEquipmentRTK(result1.isEquipmentRTK());
              List<GetTechPossRequest.TechnologyTechPossResult.NrfsEntity> nrfs = result1.getNrfsList();
              List infoList = null;
              // A missing NRFS list stays null instead of becoming empty.
              if (nrfs != null) {
                Iterable nrfsIterable = (Iterable) nrfs;
                ArrayList nrfsItemList = new ArrayList(CollectionsKt.collectionSizeOrDefault(nrfsIterable, 10));
                for (GetTechPossRequest.TechnologyTechPossResult.NrfsEntity item : (Iterable<GetTechPossRequest.TechnologyTechPossResult.NrfsEntity>) nrfsIterable) {
                  nrfsItemList.add(new NrfsEntry(item.getId(), item.getStatus(), item.getDateStart()));
                }
                infoList = nrfsItemList;
              }
              info.setNrfsList(infoList);
              // NRFS dates are converted with the shared server DateTimeConverter instance.
              DateTimeConverter converter = DateTimeConverter.serverInstance;
              info.setNrfsMinStartDate(converter.convert(result1.getNrfsMinStartDate()));
              info.setNrfsMaxPlanEndDate(converter.convert(result1.getNrfsMaxPlanEndDate()));
              info.setNrfsAggregateStatusCode(result1.getNrfsAggregateStatusCode());
              mapped.add(info);
            }
            techList.addAll(mapped);
            // Technologies are sorted with TechIdComparator only when there are two or more.
            if (techList.size() > 1) {
              CollectionsKt.sortWith(techList, new TechIdComparator<>());
            }
            GetTechPossRequest.TechPossResult summaryResult = techPoss.getSummaryResult();
            // A missing summary result leaves the capability info null; the second TechCapability
            // argument here is always an empty list.
            CapabilityInfo capabilityInfo = summaryResult != null ? new CapabilityInfo(Capability.getById(summaryResult.getState()), summaryResult.getDescription()) : null;
            map.put(serviceId, new TechCapability(techList, emptyList, capabilityInfo));
          }
        }
        return map;

    }

    /** The capabilities by service type, with the accounts and services of the clients found. */
    public final TechCapabilityData toCapabilityData(Task task, ResultHolder responseCapture) {
        // The pair holds the capability map from techCapabilities and the client list;
        // responseCapture must already hold the order info.
        Map map = (Map) ((Pair) task.getResult()).getValue0();
        List list2 = (List) ((Pair) task.getResult()).getValue1();
        ArrayList arrayList2 = new ArrayList();
        // Every client becomes an account summary, and the single list of all of them is set on
        // each capability, so all service types share it.
        if (!CollectionUtils.isEmpty(list2)) {
            ArrayList<TechCapability.AccountSbsInfo> arrayList3 = new ArrayList<>();
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                arrayList3.add(FixClientInfoKt.toAccountSbsInfo((FixClientInfo) it2.next(), (OrderInfoResponse) responseCapture.value));
            }
            arrayList2.addAll(arrayList3);
        }
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            TechCapability techCapability = (TechCapability) entry.getValue();
            techCapability.setAccountSbsInfo(arrayList2);
            // Service ids are replaced by ServiceTypeInfo keys through the order info; if two ids
            // give the same type, the one met later in the map replaces the earlier.
            hashMap.put(ServiceTypeInfo.getById((Integer) entry.getKey(), (OrderInfoResponse) responseCapture.value), techCapability);
        }
        List emptyList = Collections.EMPTY_LIST;
        OrderInfoResponse orderInfoResponse = (OrderInfoResponse) responseCapture.value;
        serviceInfoMapper.getClass();
        ArrayList arrayList4 = new ArrayList();
        if (!CollectionUtils.isEmpty(list2)) {
            // Each client also becomes a ServiceInfo marked as not old and not archived; its
            // service type info is set only when its product category id names a known directory
            // entry.
            for (FixClientInfo fixClientInfo : (List<FixClientInfo>) list2) {
                Integer num = null;
                ServiceInfo serviceInfo = new ServiceInfo();
                serviceInfo.setUuidForGetObjectSession(fixClientInfo.getUuidForGetObjectSession());
                serviceInfo.setGroupingUuid(fixClientInfo.getGroupingUuid());
                serviceInfo.setAccount(fixClientInfo.getAccount());
                serviceInfo.setServiceNumber(fixClientInfo.getDeviceNumber());
                serviceInfo.setTypeProduct(fixClientInfo.getProductCategory() != null ? fixClientInfo.getProductCategory().getProdCat() : null);
                if (fixClientInfo.getProductCategory() != null) {
                    num = fixClientInfo.getProductCategory().getProdCat();
                }
                ServiceDirectory serviceById = orderInfoResponse.getServiceById(num);
                if (serviceById != null) {
                    serviceInfo.setServiceTypeInfo(ServiceDirectoryExtKt.toServiceTypeInfo(serviceById, orderInfoResponse));
                }
                serviceInfo.setTechId(fixClientInfo.getTechId());
                serviceInfo.setDogovorNumber(fixClientInfo.getDogovorNumber());
                serviceInfo.setOldAddress(Boolean.FALSE);
                serviceInfo.setArchive(false);
                arrayList4.add(serviceInfo);
            }
        }
        return new TechCapabilityData(hashMap, emptyList, arrayList4);
    }

    /** The capabilities recorded in the order being edited. */
    public final TechCapabilityData editedCapability(Task task) throws BaseMessage {
        // The pair holds the order info and the application detail; a detail without an order
        // fails the task with a BaseMessage.
        OrderInfoResponse orderInfoResponse = (OrderInfoResponse) ((Pair) task.getResult()).getValue0();
        OrderBean order = ((GetApplicationDetailResponse) ((Pair) task.getResult()).getValue1()).getOrder();
        if (order == null) {
            throw new BaseMessage("Произошла ошибка получения данных");
        }
        // The order info must carry the Lira tech possibility map whenever the saved technologies
        // are not empty, since the map is read for each of them.
        Map<String, TechPossibility> dataLiraForTechPossibility = orderInfoResponse.getDataLiraForTechPossibility();
        List<TechnologyInfo> transform = TechnologyInfo.transform(order.techData, orderInfoResponse);
        if (CollectionUtils.isNotEmpty(transform)) {
            for (TechnologyInfo technologyInfo : transform) {
                // Technologies are matched by their tp param as a string; a match that has a
                // search tech possibility name sets the capability type.
                TechPossibility techPossibility = dataLiraForTechPossibility.get(String.valueOf(technologyInfo.getTpParam()));
                if (techPossibility != null && techPossibility.getSearchTechPossibility() != null) {
                    technologyInfo.setType(CapabilityType.getByName(techPossibility.getSearchTechPossibility()));
                }
            }
        }
        List<Long> list4 = order.oneTimeServiceCottageList;
        List<ServiceInfo> existingServices = application.getExistingServices();
        technologyInfoMapper.getClass();
        // The mapper combines the order info, the saved technologies, the order's
        // oneTimeServiceCottageList and the application's existing services.
        return TechCapabilityDataMapper.toTechCapabilityData(orderInfoResponse, transform, list4, existingServices);
    }

    public static final class CapabilityHolder {
        public final TechCapabilityData data;

        public CapabilityHolder(TechCapabilityData data) {
            this.data = data;
        }
    }


    /** The technologies of every service type of the capability, in one list. */
    public final List technologies(TechCapabilityData techCapabilityData) {
        // Lists are appended in map iteration order; a type with a null list adds nothing, and
        // empty data gives an empty list.
        ArrayList technologies = new ArrayList<>();
        if (CollectionUtils.isMapNotEmpty(techCapabilityData.getData())) {
            for (Map.Entry<ServiceTypeInfo, TechCapability> entry : techCapabilityData.getData().entrySet()) {
                List<TechnologyInfo> entryTechnologies = entry.getValue().getData();
                if (entryTechnologies != null) {
                    technologies.addAll(entryTechnologies);
                }
            }
        }
        return technologies;
    }

    /** Keeps the technologies of the saved order on the application and passes them on. */
    public final List storeTechData(List techData) {
        // Writes to the application captured at construction and returns the same list, so it can
        // serve as a chain step.
        application.setTechData(techData);
        return techData;
    }
}
