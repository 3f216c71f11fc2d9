/*
 * Works out which connection technologies the services of the stored new application may use,
 * picks one per service type, and checks that the chosen technologies belong to one group in the
 * connection region. The public loaders pair the stored application with the order info, loaded
 * with CACHE_ELSE_NETWORK, and hand the pair to offeredTechnologies or technologiesOf.
 * loadTechnology adds the address's tech capability and ends in pickTechnology. loadRequirements
 * keeps the order info in a ResultHolder, switches to the stored application and ends in
 * requirementsOf.
 */
package app.order2;

import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.directory.TechnologyDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.TaskUtils;
import app.data.RequestCache;
import interactor.EquipmentInteractor;
import app.concurrent.AppContextHolder;
import app.repository.ApplicationRepository;
import com.evrevex.mobileagent.io.model.Capability;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ServiceBundle;
import com.evrevex.mobileagent.io.model.Options;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import app.holder.ResultHolder;
import app.validation.ValidationException;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * All fields are final. The application it works on is read from applicationRepository.application
 * at the moment each loader or step runs.
 */
public final class NewApplicationInteractor {

    public final RequestCache provider;
    public final ApplicationRepository applicationRepository;
    public final AppContextHolder resources;
    public final ServiceOptionsInteractor optionsInteractor;
    public final EquipmentInteractor equipmentInteractor;
    public final TechCapabilityInteractor technicalCapabilityInteractor;

    public NewApplicationInteractor(RequestCache provider,
            ApplicationRepository applicationRepository, AppContextHolder resources,
            ServiceOptionsInteractor optionsInteractor, EquipmentInteractor equipmentInteractor,
            TechCapabilityInteractor technicalCapabilityInteractor) {
        this.provider = provider;
        this.applicationRepository = applicationRepository;
        this.resources = resources;
        this.optionsInteractor = optionsInteractor;
        this.equipmentInteractor = equipmentInteractor;
        this.technicalCapabilityInteractor = technicalCapabilityInteractor;
    }

    /**
     * Keeps the services whose type is INTERNET, IPTV or PSTN, in application order; every other
     * type, WINK among them, is dropped.
     */
    public static ArrayList<Service> getSupportedServices(NewApplication application) {
        AbstractCollection<ServiceType> types = EnumSet.of(ServiceType.INTERNET, ServiceType.IPTV, ServiceType.PSTN);

        ArrayList<Service> result = new ArrayList<>();
        for (Service service : application.getServices()) {
            if (types.contains(service.getType())) {
                result.add(service);
            }
        }

        return result;
    }

    // Все технологии заявки должны относиться к одной группе (торговой марке) в регионе подключения
    public static List<ValidationException> checkTechnologyCompatibility(NewApplication applicationRequest,
            OrderInfoResponse orderInfoResponse, ArrayList<Technology> technologies) {
        // Without a region there are no groups to compare, so the result is empty.
        Region region = applicationRequest.getConnectionAddress().getRegion();
        if (region == null) {
            return Collections.emptyList();
        }
        // Fewer than two technologies cannot conflict and give an empty list.
        if (technologies.size() > 1) {
            // Each later technology is compared with the first one, not with its neighbour; the
            // first one's directory is fetched once.
            TechnologyDirectory prevTechDirectory = orderInfoResponse
                    .getTechnologyDirectoryById(technologies.get(0).getId());
            for (int i = 1; i < technologies.size(); i++) {
                TechnologyDirectory currentTechDirectory = orderInfoResponse
                        .getTechnologyDirectoryById(technologies.get(i).getId());
                // A technology that the order info directory does not have is skipped rather than
                // reported.
                if (prevTechDirectory == null || currentTechDirectory == null) {
                    continue;
                }
                boolean isGroupsCompatible;
                // When both have groups, they match if their groups for the region id are equal by
                // AccountComparator.areEqual. For example, if both map the region to the same
                // group, they are compatible.
                if (CollectionUtils.isMapNotEmpty(prevTechDirectory.getGroups())
                        && CollectionUtils.isMapNotEmpty(currentTechDirectory.getGroups())) {
                    isGroupsCompatible = AccountComparator.areEqual(prevTechDirectory.getGroups().get(region.id),
                            currentTechDirectory.getGroups().get(region.id));
                } else {
                    // Otherwise it is a conflict when exactly one side has groups. Groups on only
                    // the first, or on only the other, give false; groups on neither give true.
                    isGroupsCompatible = !(CollectionUtils.isMapNotEmpty(
                            prevTechDirectory.getGroups()) ^ CollectionUtils.isMapNotEmpty(
                            currentTechDirectory.getGroups()));
                }
                if (!isGroupsCompatible) {
                    String message = "Технология " +
                            technologies.get(i).getTitle() +
                            " несовместима для подключения с технологией " +
                            technologies.get(0).getTitle() +
                            ".\nНельзя подключать услуги разных торговых марок. Необходимо "
                                    + "выбрать другой тарифный план и технологию "
                                    + "подключения";
                    // Stops at the first conflict; later technologies are not checked.
                    return Collections
                            .<ValidationException>singletonList(new ValidationException(
                                    message));
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * The application is wrapped as an already finished task so that zip2 can pair it with the
     * order info load; the pair then goes to offeredTechnologies.
     */
    public final bolts.Task<List<Technology>> loadTechnologies(final ServiceType serviceType, final TariffPlan tariffPlan) {
        return
                TaskUtils.zip2(
                        bolts.Task.forResult(applicationRepository.application),
                        provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                )
                        .onSuccessTask(t -> offeredTechnologies(t, serviceType, tariffPlan));
    }

    /**
     * Same pairing as above, but technologiesOf runs on the UI thread executor, and onSuccessTask
     * waits for the task it returns.
     */
    public final bolts.Task<List<Technology>> loadTechnologies(final ServiceTypeInfo serviceTypeInfo) {
        return TaskUtils.zip2(
                bolts.Task.forResult(applicationRepository.application),
                provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
        )
                .onSuccessTask(t -> technologiesOf(t, serviceTypeInfo), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Waits for the offered technologies, the address tech capability and the order info. The
     * outcome of the capability task is passed through ApplicationServicesInteractor::resultOrNull
     * before zipping, and pickTechnology runs only if the zipped task succeeds.
     */
    public final bolts.Task<Technology> loadTechnology(ServiceType serviceType, TariffPlan tariffPlan) {
        return TaskUtils.zip3(
                loadTechnologies(serviceType, tariffPlan),
                technicalCapabilityInteractor.loadTechCapability(false).continueWith(ApplicationServicesInteractor::resultOrNull),
                provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
        ).onSuccess(t -> pickTechnology(t, serviceType));
    }

    public final bolts.Task<List<ValidationException>> loadRequirements() {
        ResultHolder resultHolder = new ResultHolder();
        // requirementsOf reads the order info from resultHolder.value, so the ResponseStoreStep
        // step must fill it before the chain switches to the stored application.
        return provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(new ResponseStoreStep(resultHolder, 1))
                .onSuccessTask(t -> storedApplication())
                .onSuccess(t -> requirementsOf(t, resultHolder));
    }

    /**
     * The technologies offered for a service type and tariff plan, from the application and the
     * order info.
     */
    public final bolts.Task offeredTechnologies(bolts.Task task, ServiceType type, TariffPlan plan) {
        NewApplicationInteractor interactor = this;
                // The result is the Pair built by zip2: the application first, the order info
                // second.
                org.javatuples.Pair pair = (org.javatuples.Pair) task.getResult();
        NewApplication newApplication = (NewApplication) pair.getValue0();
        OrderInfoResponse orderInfo = (OrderInfoResponse) pair.getValue1();
        Region region = newApplication.getRegion();
        Region.Mrf mrf = region != null ? region.getMrf() : null;
        ServiceBundle bundle = newApplication.getBundle();
        // A convergent bundle whose package includes this service type takes its technologies from
        // the package offer's tech in the order info. A missing directory list gives a null
        // result, not an empty one.
        if (bundle.isConvergent() && newApplication.isInPackage(ServiceTypeInfo.get(type, orderInfo))) {
            List<TechnologyDirectory> technologies = orderInfo.getTechnologies(bundle.getPackageOffer().getTech());
            List<Technology> list = null;
            if (technologies != null) {
                list = new ArrayList<>();
                for (TechnologyDirectory directory : technologies) {
                    list.add(new Technology(directory.getId(), directory.getName()));
                }
            }
            return bolts.Task.forResult(list);
        }
                bolts.Task k2;
        // A tariff plan tied to one technology yields just that technology, or an empty list when
        // the order info has no technology with that id.
        if (plan.getTechId() != null) {
            List<Technology> techList = new ArrayList<>();
            Technology technologyById = orderInfo.getTechnologyById(plan.getTechId());
            if (technologyById != null) {
                techList.add(technologyById);
            }
            k2 = bolts.Task.forResult(techList);
        } else if (!newApplication.isUseMrfTariff()) {
            String id = region != null ? region.id : null;
            City city = newApplication.getConnectionAddress().getCity();
            String cityId = null;
            if (city != null) {
                cityId = city.id;
            }
            String planId = plan.getId();
            ServiceOptionsInteractor optionsInteractor = interactor.optionsInteractor;
            ApplicationRepository repository = optionsInteractor.applicationRepository;
            bolts.Task optionsTask;
            if (type == ServiceType.INTERNET) {
                Long versionId = plan.getVersionId();
                // For INTERNET the plan's version id goes to the options loader along with the
                // region id and the plan id.
                optionsTask = bolts.Task.forResult(repository.application).onSuccessTask(new InternetOptionsLoader(optionsInteractor, plan, id, planId, versionId));
            } else if (type == ServiceType.IPTV) {
                optionsTask = bolts.Task.forResult(repository.application).onSuccessTask(t -> ApplicationServicesInteractor.loadIptvOptions(optionsInteractor, plan, id, planId, t));
            } else if (type == ServiceType.WINK) {
                Long versionId = plan.getVersionId();
                optionsTask = bolts.Task.forResult(repository.application).onSuccessTask(t -> ApplicationServicesInteractor.loadWinkOptions(optionsInteractor, plan, id, versionId, t));
            } else {
                // PSTN is the only type that also needs the MRF and the city id; any other
                // type gets bolts.Task.forResult(null).
                optionsTask = type == ServiceType.PSTN
                        ? bolts.Task.forResult(repository.application).onSuccessTask(new PstnOptionsLoader(optionsInteractor, plan, mrf, id, cityId, planId))
                        : bolts.Task.forResult(null);
            }
            // techListOf turns a null options result, which is what types without a loader
            // produce, into an empty list.
            k2 = optionsTask.onSuccess(NewApplicationInteractor::techListOf);
        } else {
            // On the MRF tariff the plan offers no technologies here.
            return bolts.Task.forResult(Collections.EMPTY_LIST);
        }
        return k2;
    }

    /** The technologies that the loaded options allow (none without options). */
    public static List techListOf(bolts.Task task) {
        return task.getResult() != null ? ((Options) task.getResult()).getTechList() : Collections.EMPTY_LIST;
    }

    /**
     * The technologies of a service type: from the directory when the technology is chosen
     * first, else those of the service's tariff.
     */
    public final bolts.Task technologiesOf(bolts.Task t, ServiceTypeInfo serviceTypeInfo) {
        NewApplicationInteractor self = this;

        ServiceType serviceType = serviceTypeInfo.getServiceType();

        // The pair from zip2: the application, then the order info.
        NewApplication application = (NewApplication) ((org.javatuples.Pair) t.getResult()).getValue0();
        OrderInfoResponse orderInfoResponse = (OrderInfoResponse) ((org.javatuples.Pair) t.getResult()).getValue1();
        Region region = application.getRegion();

        bolts.Task technologiesTask;
        // When the region chooses technology first, the service directory for the category
        // supplies the list. The region's own list, keyed by the region's KLADR id, wins over the
        // common list. If the directory or its region map is missing, or both lists are empty, the
        // result is an empty list.
        if (orderInfoResponse.isTechnologySelectedFirst(region)) {
            ServiceDirectory directory = orderInfoResponse.getServiceById(serviceTypeInfo.getCategoryId());
            if (directory != null && directory.getTechByRegionMap() != null) {
                List<TechnologyDirectory> techList = (List<TechnologyDirectory>) directory.getTechByRegionMap()
                        .get(region.getKladrId());
                List<Technology> technologies = null;
                if (CollectionUtils.isNotEmpty(techList)) {
                    if (techList != null) {
                        technologies = new ArrayList<>();
                        for (TechnologyDirectory item : techList) {
                            technologies.add(new Technology(item.getId(), item.getName()));
                        }
                    }
                    return bolts.Task.forResult(technologies);
                }
                if (CollectionUtils.isNotEmpty(directory.getTechList())) {
                    List<TechnologyDirectory> commonTechList = directory.getTechList();
                    if (commonTechList != null) {
                        technologies = new ArrayList<>();
                        for (TechnologyDirectory item : commonTechList) {
                            technologies.add(new Technology(item.getId(), item.getName()));
                        }
                    }
                    return bolts.Task.forResult(technologies);
                }
            }
            technologiesTask = bolts.Task.forResult(Collections.emptyList());
        } else {
            // Otherwise the technologies come from the service's tariff through loadTechnologies.
            // A missing service, or a service without a tariff, gives an empty list.
            Service service = application.getService(serviceType);
            if (service != null && service.getTariff() != null) {
                technologiesTask = self.loadTechnologies(serviceType, service.getTariff());
            } else {
                technologiesTask = bolts.Task.forResult(Collections.emptyList());
            }
        }
        return technologiesTask;
    }

    /**
     * The technology of a service type from the offered technologies, the tech capability of the
     * address and the order info.
     */
    public static Technology pickTechnology(bolts.Task task, ServiceType type) {
        // task.getResult() is a triple: the offered technologies, the capability data and the
        // order info.
        List technologies = (List) ((org.javatuples.Triplet) task.getResult()).getValue0();
        TechCapabilityData capabilityData = (TechCapabilityData) ((org.javatuples.Triplet) task.getResult()).getValue1();
        OrderInfoResponse orderInfo = (OrderInfoResponse) ((org.javatuples.Triplet) task.getResult()).getValue2();
        Technology pon = Technology.get(Technology.Type.PON, orderInfo);
        Technology fttx = Technology.get(Technology.Type.FTTx, orderInfo);
        boolean empty = CollectionUtils.isEmpty(technologies);
        // PON wins when it is offered and available for the service type
        if (!empty && capabilityData != null && pon != null) {
            TechCapability byServiceType = capabilityData.getByServiceType(type);
            if (byServiceType != null && !CollectionUtils.isEmpty(byServiceType.getData())
                    && technologies.contains(pon)) {
                for (TechnologyInfo info : byServiceType.getData()) {
                    if (info.getTechId() == pon.getId() && Capability.isAvailable(info.getRes())) {
                        return pon;
                    }
                }
            }
        }
        // otherwise the first available technology that is offered
        Technology available = null;
        if (!CollectionUtils.isEmpty(technologies) && capabilityData != null) {
            TechCapability byServiceType = capabilityData.getByServiceType(type);
            if (byServiceType != null && !CollectionUtils.isEmpty(byServiceType.getData())) {
                // Entries are walked in capability order, so the first available entry decides,
                // not the order of the offered list. Example: capability lists B and then A, both
                // available, and the offered list is [A, B]; the result is B.
                search:
                for (TechnologyInfo info : byServiceType.getData()) {
                    int techId = info.getTechId();
                    if (Capability.isAvailable(info.getRes())) {
                        for (Object item : technologies) {
                            Technology technology = (Technology) item;
                            if (technology.getId() == techId) {
                                available = technology;
                                break search;
                            }
                        }
                    }
                }
            }
        }
        // Fallback when no available match is found: PON if it is offered, else FTTx if it is
        // offered, else the first offered technology.
        Technology result = pon;
        if (available != null) {
            result = available;
        } else if (CollectionUtils.isNotEmpty(technologies)) {
            if (!technologies.contains(pon)) {
                if (technologies.contains(fttx)) {
                    result = fttx;
                } else {
                    result = (Technology) technologies.get(0);
                }
            }
        } else {
            // An empty offered list gives Technology.UNKNOWN.
            result = Technology.UNKNOWN;
        }
        return result;
    }

    /**
     * The technology conflicts between the application's services (at most one).
     */
    public static List<ValidationException> requirementsOf(bolts.Task task, ResultHolder infoHolder) {
        // The stored application comes from the previous step; the order info comes from the
        // holder filled earlier in loadRequirements.
        NewApplication application = (NewApplication) task.getResult();
        OrderInfoResponse info = (OrderInfoResponse)infoHolder.value;

        List<Service> services = NewApplicationInteractor.getSupportedServices((NewApplication)task.getResult());

        // Services without a technology are left out, so the first service that has one becomes
        // the reference the others are compared with.
        ArrayList<Technology> technologies = new ArrayList<>();
        for (Service service : services) {
            if (service.getTechnology() != null) {
                technologies.add(service.getTechnology());
            }
        }

        return NewApplicationInteractor.checkTechnologyCompatibility(application, info, technologies);
    }

    /** The stored application as a finished task. */
    public final bolts.Task storedApplication() {
        // Reads applicationRepository.application when this step runs, not when the chain is
        // built.
        return bolts.Task.forResult(applicationRepository.application);
    }
}
