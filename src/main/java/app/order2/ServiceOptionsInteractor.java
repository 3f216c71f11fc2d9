/*
 * Loads option data for the application being built. loadMultiroomOptions fetches the current
 * application, the existing services and the order info at once. loadMultiroomCost then turns them
 * into a GetMultiroomCostRequest sent through the RequestCache. loadTypedOptions fetches the order
 * info and hands the rest to TypedOptionsLoader. Both order info requests use CACHE_ELSE_NETWORK.
 * applyBasePackage changes an IPTV service in place.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.MultiroomOption;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionsTypedService;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.data.RequestCache;
import com.evrevex.mobileagent.io.model.lira.ContractType;
import bolts.Task;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.net.entity.GetMultiroomCostRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import java.util.Collections;
import java.util.Iterator;
import app.repository.ApplicationRepository;
import app.repository.ServiceRepository;
import cache.CachePolicy;

import java.util.ArrayList;
import java.util.List;

public final class ServiceOptionsInteractor {
    public final ApplicationRepository applicationRepository;
    public final ServiceRepository serviceRepository;
    public final ExistingServicesInteractor existingServicesInteractor;
    public final RequestCache provider;

    public ServiceOptionsInteractor(ApplicationRepository applicationRepository, ServiceRepository serviceRepository, ExistingServicesInteractor existingServicesInteractor, RequestCache provider) {
        this.applicationRepository = applicationRepository;
        this.serviceRepository = serviceRepository;
        this.existingServicesInteractor = existingServicesInteractor;
        this.provider = provider;
    }

    // Adds the first base package available for the service's technology
    public static void applyBasePackage(NewApplication application, ServiceIptv service) {
        // Packages are looked up for the service's current technology, so changing the technology
        // first changes which base package is found.
        List<TariffPackage> packages = service.getPackages(service.getTechnology());
        boolean hasPackages = CollectionUtils.isNotEmpty(packages);
        if (hasPackages) {
            for (Object packageObj : packages) {
                TariffPackage pack = (TariffPackage)packageObj;
                // Null entries are skipped, and only the first BASE package is added. The cost
                // strategy is updated right after so the cost includes it. A list without a BASE
                // package leaves the application unchanged.
                if (pack != null && pack.getType() == TariffPackage.Type.BASE) {
                    service.addPackage(pack);
                    application.updateCostStrategy();
                    break;
                }
            }
        }
    }

    public final bolts.Task<List<MultiroomOption>> loadMultiroomOptions(final ServiceType serviceType) {
        // The order of adds matters: loadMultiroomCost reads index 0 as the application, index 1
        // as the service infos and index 2 as the order info.
        final ArrayList tasks = new ArrayList();
        // The application is read now, when the chain starts, not when the other two tasks finish.
        tasks.add(bolts.Task.forResult(this.applicationRepository.application));
        tasks.add(this.existingServicesInteractor.loadServiceInfos());
        tasks.add(this.provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK));

        // whenAll waits for all three tasks, and onSuccessTask runs only if none failed. The
        // lambda reads the results from the captured list, not from the whenAll task.
        return bolts.Task.whenAll(tasks).onSuccessTask(task -> loadMultiroomCost(tasks, serviceType));
    }

    public final bolts.Task<OptionsTypedService> loadTypedOptions(final String regionId, final Long tariffVersion, final int serviceId, final TariffPlan tariff) {
        // The order info result reaches TypedOptionsLoader together with the captured arguments.
        return this.provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccessTask(new TypedOptionsLoader(this, serviceId, tariff, regionId, tariffVersion));
    }

    /** The typed service's options (ResultMapper 5). */
    public static ArrayList<TariffOption> typedOptions(Task<OptionsTypedService> task) {
        // Copies the options into a new list; a null options list throws NullPointerException
        // here.
        return new ArrayList<>(java.util.Objects.requireNonNull(task.getResult().getOptions()));
    }

    /**
     * The multiroom options' cost for the application: arrayList5 holds the finished tasks of the
     * application, its existing services and the order info, in that order.
     */
    public final bolts.Task<List<MultiroomOption>> loadMultiroomCost(ArrayList arrayList5, ServiceType serviceType) {
        NewApplication newApplication3 = (NewApplication) ((Task) arrayList5.get(0)).getResult();
        List list3 = (List) ((Task) arrayList5.get(1)).getResult();
        OrderInfoResponse orderInfoResponse2 = (OrderInfoResponse) ((Task) arrayList5.get(2)).getResult();
        // The application must have a multiroom entry for this service type, or the next line
        // throws.
        ServiceMultiroom multiroom = newApplication3.getMultiroom(serviceType);
        Integer techId = null;
        String mainDevice = null;
        String tarId = null;
        // For an existing device, the first existing service whose product type equals the IPTV
        // category supplies techId and mainDevice, and tarId stays null. For a new device with a
        // tariff, tarId and techId come from the multiroom's tariff and technology, and mainDevice
        // stays null. A new device without a tariff leaves all three null.
        if (!multiroom.isNewDevice()) {
            if (CollectionUtils.isNotEmpty(list3)) {
                Iterator it2 = list3.iterator();
                while (it2.hasNext()) {
                    ServiceInfo serviceInfo = (ServiceInfo) it2.next();
                    // Integer.valueOf makes this an object comparison, so a null product type does
                    // not match rather than throwing.
                    if (Integer.valueOf(ServiceTypeInfo.get(ServiceType.IPTV, orderInfoResponse2).getCategoryId()).equals(serviceInfo.getTypeProduct())) {
                        techId = serviceInfo.getTechId();
                        mainDevice = serviceInfo.getServiceNumber();
                        break;
                    }
                }
            }
        } else if (multiroom.getTariff() != null) {
            tarId = String.valueOf(multiroom.getTariff().getVersionId());
            Technology technology = multiroom.getTechnology();
            techId = technology != null ? technology.getId() : null;
        }
        String dogovorTypeId = null;
        // A contract type is looked up only when the application has IPTV and a techId was found;
        // otherwise dogovorTypeId stays null.
        if (newApplication3.getIptv() != null && techId != null) {
            List<ContractType> typeContractLira = orderInfoResponse2.getTypeContractLira();
            ArrayList<ContractType> contractTypes = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(typeContractLira)) {
                for (ContractType contractType : typeContractLira) {
                    // A type qualifies when its service type is the IPTV category and its tech id
                    // equals techId. For example, with techId 2, a type with tech 2 passes and one
                    // with a null tech is skipped.
                    if (ServiceTypeInfo.get(ServiceType.IPTV, orderInfoResponse2).getCategoryId() == contractType.getServiceType() && contractType.getTechId() != null && contractType.getTechId().equals(techId)) {
                        contractTypes.add(contractType);
                    }
                }
                // Sorted with SortComparator mode 3, and the first entry after sorting supplies
                // dogovorTypeId.
                Collections.sort(contractTypes, new app.order.SortComparator(3));
            }
            if (CollectionUtils.isNotEmpty(contractTypes)) {
                dogovorTypeId = String.valueOf(contractTypes.get(0).getId());
            }
        }
        GetMultiroomCostRequest getMultiroomCostRequest = new GetMultiroomCostRequest();
        // The service id is the IPTV category whatever serviceType was passed in.
        getMultiroomCostRequest.setServiceId(String.valueOf(ServiceTypeInfo.get(ServiceType.IPTV, orderInfoResponse2).getCategoryId()));
        getMultiroomCostRequest.setMainDevice(mainDevice);
        getMultiroomCostRequest.setDogovorTypeId(dogovorTypeId);
        getMultiroomCostRequest.setTarId(tarId);
        // Ids are sent as strings, with null where no value was found.
        getMultiroomCostRequest.setTechId(techId != null ? String.valueOf(techId) : null);
        return provider.load(getMultiroomCostRequest, CachePolicy.CACHE_ELSE_NETWORK);
    }
}
