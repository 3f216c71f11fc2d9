/*
 * Acts as a bolts Continuation whose behaviour is chosen by kind, so one class carries three
 * different steps of a task chain together with their captured arguments. Kind 0 hands a search
 * string and two Long bounds to the orders presenter's searchStep. Kind 1 forwards a tariff plan,
 * tariff type and region code, along with the antecedent task, to
 * ApplicationServicesInteractor.loadIptvOptions. Any other kind applies a package offer to the
 * application's service bundle and member services, then saves and refreshes the application
 * repository.
 */
package equipment.orders;

import cache.CachePolicy;
import app.listeners.ResultMapper;
import app.mapping.TariffMapper;
import app.order2.ApplicationServicesInteractor;
import app.order2.ServiceOptionsInteractor;
import app.order3.DeviceOrdersInteractor;
import app.repository.ApplicationRepository;
import app.repository.ServiceRepository;
import app.holder.ResultHolder;

import bolts.Task;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceBundle;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.TariffOptionsIptvRequest;
import com.evrevex.mobileagent.ui.feature.equipment_sale.orders.EquipmentOrdersPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class OrdersTaskFunction implements bolts.Continuation {
    // 0: load device orders for an interval, 1: load IPTV tariff options, otherwise apply a package offer
    public final int kind;
    public final Object owner;
    public final Object tariffOrInfo;
    public final Object extra;
    public final Serializable payload;

    /**
     * Arguments are stored in Object fields and cast in then(), so they must match the types the
     * chosen kind casts them to, or then() throws ClassCastException.
     */
    public OrdersTaskFunction(int kind, Serializable payload, Object owner, Object tariffOrInfo, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.tariffOrInfo = tariffOrInfo;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Fixes kind to 1 and puts each argument where the kind-1 branch reads it: the interactor in
     * owner, the plan in tariffOrInfo, tariffType in payload and regionCode in extra.
     */
    public OrdersTaskFunction(ServiceOptionsInteractor interactor, TariffPlan plan, String tariffType, String regionCode) {
        this.kind = 1;
        this.owner = interactor;
        this.tariffOrInfo = plan;
        this.payload = tariffType;
        this.extra = regionCode;
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                return ((EquipmentOrdersPresenter) this.owner).searchStep((String) this.payload, (Long) this.tariffOrInfo, (Long) this.extra);
            case 1:
                return ApplicationServicesInteractor.loadIptvOptions((ServiceOptionsInteractor) this.owner, (TariffPlan) this.tariffOrInfo, (String) this.payload, (String) this.extra, task);
            default:
                ApplicationServicesInteractor servicesInteractor = (ApplicationServicesInteractor) this.owner;
                // Calling getClass() on the interactor throws NullPointerException at once if
                // owner is null, before any state is changed.
                servicesInteractor.getClass();
                OrderInfoResponse orderInfo = (OrderInfoResponse) ((ResultHolder) this.tariffOrInfo).value;
                NewApplication app = (NewApplication) ((ResultHolder) this.extra).value;
                ServiceBundle bundle = (ServiceBundle) app.getService(ServiceType.BUNDLE);
                servicesInteractor.equipmentInteractor.getClass();
                PackageOffer packageOffer = (PackageOffer) this.payload;
                TariffPlan tariffPlan = TariffMapper.toTariffPlan(packageOffer, orderInfo);
                bundle.setTariff(tariffPlan);
                bundle.setPackageOffer(packageOffer);
                List<Integer> techIds = packageOffer.getTech();
                Technology.Type ponType = Technology.Type.PON;
                // PON is the default technology. It is replaced by the offer's first listed
                // technology only when the offer lists some and PON is not among them. For
                // example, tech ids [3, 4] without the PON id select the technology with id 3,
                // while an empty list or one containing the PON id keeps PON.
                Technology defaultTech = Technology.get(ponType, orderInfo);
                if (CollectionUtils.isNotEmpty(techIds) && !techIds.contains(Technology.get(ponType, orderInfo).getId())) {
                    defaultTech = Technology.getById(techIds.get(0), orderInfo);
                }
                tariffPlan.setTechId(defaultTech.getId());
                bundle.setTechnology(defaultTech);
                ArrayList<Integer> classIds = new ArrayList<>(packageOffer.getProducts());
                // List.remove(Object) drops only the first entry equal to 0, so products [0, 5, 7]
                // become [5, 7] before the GSM service class id is appended.
                classIds.remove(Integer.valueOf(0));
                classIds.add(ServiceTypeInfo.get(ServiceType.GSM, orderInfo).getSvcClassId());
                for (Integer classId : classIds) {
                    classId.getClass();
                    ServiceDirectory svcInfo = orderInfo.getServiceBySvcClassId(classId);
                    // Class ids that map to no directory entry or to an UNKNOWN service type are
                    // skipped. So are service types for which the application holds no service.
                    if (svcInfo != null && svcInfo.getServiceType() != ServiceType.UNKNOWN) {
                        Service service = app.getService(svcInfo.getServiceType());
                        if (service != null) {
                            service.setTariff(tariffPlan);
                            service.setTechnology(defaultTech);
                        }
                    }
                }
                ApplicationRepository appRepo = servicesInteractor.applicationRepository;
                appRepo.save();
                appRepo.refresh();
                // Returning the antecedent task unchanged lets the next continuation see the same
                // result or error this step received.
                return task;
        }
    }
}
