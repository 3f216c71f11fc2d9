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
import com.evrevex.mobileagent.util.CompareUtils;
import com.evrevex.mobileagent.util.TaskUtils;
import app.data.RequestCache;
import app.config.gsm.DeliveryTask;
import app.rx.operators.TaskDispatcher;
import equipment.EquipmentInteractor;
import app.mappers.ResultMapper;
import app.concurrent.AppContextHolder;
import app.view.PresenterTaskCallback;
import app.equipment.view.PresenterTask;
import app.repository.ApplicationRepository;
import app.holder.ResultHolder;
import text.Strings;
import app.validation.ValidationException;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Interactor for a new application: filters its services, checks that its technologies share one
 * group, and loads technologies and requirements.
 */
public final class NewApplicationInteractor {

    public final RequestCache provider;
    public final ApplicationRepository applicationRepository;
    public final AppContextHolder resources;
    public final TechnologiesInteractor optionsInteractor;
    public final EquipmentInteractor equipmentInteractor;
    public final TechCapabilityInteractor technicalCapabilityInteractor;

    public NewApplicationInteractor(RequestCache provider,
            ApplicationRepository applicationRepository, AppContextHolder resources,
            TechnologiesInteractor optionsInteractor, EquipmentInteractor equipmentInteractor,
            TechCapabilityInteractor technicalCapabilityInteractor) {
        this.provider = provider;
        this.applicationRepository = applicationRepository;
        this.resources = resources;
        this.optionsInteractor = optionsInteractor;
        this.equipmentInteractor = equipmentInteractor;
        this.technicalCapabilityInteractor = technicalCapabilityInteractor;
    }

    /**
     * Keeps only INTERNET, IPTV and PSTN services, in the application's order. Returns a new list,
     * empty when nothing matches.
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
        // The connection address must be set. Without a region no error is reported, because
        // groups are looked up by region id.
        Region region = applicationRequest.getConnectionAddress().getRegion();
        if (region == null) {
            return Collections.emptyList();
        }
        // With zero or one technology there is nothing to compare.
        if (technologies.size() > 1) {
            // Every technology is compared with the first one, not with its neighbour, so the
            // message names technology i and technology 0.
            TechnologyDirectory prevTechDirectory = orderInfoResponse
                    .getTechnologyDirectoryById(technologies.get(0).getId());
            for (int i = 1; i < technologies.size(); i++) {
                TechnologyDirectory currentTechDirectory = orderInfoResponse
                        .getTechnologyDirectoryById(technologies.get(i).getId());
                // Technologies missing from the directory are skipped. If the first one is
                // missing, nothing is ever reported.
                if (prevTechDirectory == null || currentTechDirectory == null) {
                    continue;
                }
                boolean isGroupsCompatible;
                // When both have groups, they must map the connection region to the same group.
                if (CollectionUtils.isMapNotEmpty(prevTechDirectory.getGroups())
                        && CollectionUtils.isMapNotEmpty(currentTechDirectory.getGroups())) {
                    isGroupsCompatible = CompareUtils.isEqual(prevTechDirectory.getGroups().get(region.id),
                            currentTechDirectory.getGroups().get(region.id));
                } else {
                    // The XOR is true when exactly one side has groups, which makes them
                    // incompatible. When neither side has groups they are compatible.
                    isGroupsCompatible = !(CollectionUtils.isMapNotEmpty(
                            prevTechDirectory.getGroups()) ^ CollectionUtils.isMapNotEmpty(
                            currentTechDirectory.getGroups()));
                }
                if (!isGroupsCompatible) {
                    String message = Strings.concat("Технология ",
                            technologies.get(i).getTitle(),
                            " несовместима для подключения с технологией ",
                            technologies.get(0).getTitle(),
                            ".\nНельзя подключать услуги разных торговых марок. Необходимо "
                                    + "выбрать другой тарифный план и технологию "
                                    + "подключения");
                    // Stops at the first conflict, so the list holds at most one error.
                    return Collections
                            .<ValidationException>singletonList(new ValidationException(
                                    message));
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * Zips the stored application with the order info, then maps both into a technology list for
     * this service type and tariff plan.
     */
    public final bolts.Task<List<Technology>> loadTechnologies(final ServiceType serviceType, final TariffPlan tariffPlan) {
        return
                TaskUtils.zip2(
                        bolts.Task.forResult(applicationRepository.application),
                        provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                )
                        .onSuccessTask(new DeliveryTask(this, serviceType, tariffPlan, 4));
    }

    /**
     * Same inputs as the other overload, but the technologies are selected by ServiceTypeInfo.
     */
    public final bolts.Task<List<Technology>> loadTechnologies(final ServiceTypeInfo serviceTypeInfo) {
        return TaskUtils.zip2(
                bolts.Task.forResult(applicationRepository.application),
                provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
        )
                .onSuccessTask(new RouteListRepository(3, this, serviceTypeInfo), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Combines the technology list, the technical capability (loaded with false) and the order
     * info, and reduces them to one Technology for the service type.
     */
    public final bolts.Task<Technology> loadTechnology(ServiceType serviceType, TariffPlan tariffPlan) {
        return TaskUtils.zip3(
                loadTechnologies(serviceType, tariffPlan),
                technicalCapabilityInteractor.loadTechCapability(false).continueWith(new ResultMapper(7)),
                provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
        ).onSuccess(new PresenterTaskCallback(8, this, serviceType));
    }

    /**
     * The same ResultHolder goes to the first and the last step, so whatever the first step
     * records is still available after the middle step has replaced the task result.
     */
    public final bolts.Task<List<ValidationException>> loadRequirements() {
        ResultHolder resultHolder = new ResultHolder();
        return provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(new ResponseStoreStep(resultHolder, 1))
                .onSuccessTask(new PresenterTask(25, this))
                .onSuccess(new TaskDispatcher(4, this, resultHolder));
    }
}
