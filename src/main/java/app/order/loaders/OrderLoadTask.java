/*
 * Routes a finished Bolts task to one of nine follow-up steps over orders, services, deliveries,
 * SIM cards and notifications, chosen by the integer kind. The three untyped slots owner, first
 * and second are cast to different types in each branch, so the caller must fill them to match the
 * kind or the cast throws ClassCastException. Most branches hand the task or its result to a
 * method on the owner. Kind 4 does its work here, turning a technology list into capability data.
 * Any kind outside 0 to 7 falls through to the notification branch.
 */
package app.order.loaders;


import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.mapping.TechCapabilityDataMapper;

import app.ui.item.GenericValueItem;

import app.order2.OrderInteractor2;
import bolts.Continuation;
import bolts.Task;

import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.BoxDimensions;
import com.evrevex.mobileagent.io.model.CapabilityType;
import com.evrevex.mobileagent.io.model.Confirm;
import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.ConfirmType;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.NrfsAggregateStatus;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.OrderDeviceExtKt;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.TechnologyInfoFilter;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.directory.DeliveryMethodInfo;
import com.evrevex.mobileagent.io.model.lira.ContractType;
import com.evrevex.mobileagent.io.model.lira.TechPossibility;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.io.model.order.OrdersFilter;
import com.evrevex.mobileagent.net.entity.CheckPackageOfferRequest;
import com.evrevex.mobileagent.net.entity.GetMultiroomCostRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.ReserveAddRequest;
import com.evrevex.mobileagent.net.entity.delivery.DeliveryTerms;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryTermsRequest;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices.FixedServicesPresenter;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.order2.TechnicalCapabilityHolder;
import app.order2.CheckPackageOfferInteractor;
import app.order2.ServiceOptionsInteractor;
import app.order2.TechCapabilityInteractor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.repository.NotificationRepository;

import app.holder.ResultHolder;
import cache.CachePolicy;
import app.messages2.ConfirmMessage;
import app.messages2.TextMessage;
import app.delivery3.DeliveryTermsInteractor;
import app.application.logic.SimCardInteractor;
import app.repository.OrderRepository;

public final class OrderLoadTask implements Continuation {
    // selects which of the continuation bodies below runs
    public final int kind;
    /**
     * Holds a ResultHolder for kinds 0, 1, 4 and 6, an ArrayList for kind 3, a
     * DeliveryTermsInteractor for kind 5, a Kotlin ObjectRef for kind 7 and a
     * NotificationRepository in the default branch; kind 2 does not read it.
     */
    public final Object first;
    /**
     * Holds the last argument for most branches, for example a ServiceType for kind 3, a
     * ResultHolder wrapping an OrderBean for kind 4 and a String for kinds 1 and default.
     */
    public final Object second;
    /**
     * Usually the object whose method runs, except in kind 2 where it is a NewApplication, kind 5
     * where it is a DeliveryType and the default branch where it is a Kotlin BooleanRef.
     */
    public final Object owner;

    /**
     * Parameters come in the order owner, first, second, kind, which differs from the field order,
     * so callers must pass them positionally with care.
     */
    public OrderLoadTask(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * Reads the finished task's result with task.getResult(). Only kind 0 checks task.isFaulted() first; every
     * other branch reads the result directly and lets a cast or exception propagate.
     */
    @Override
    public final Object then(Task task) throws Exception {
        switch (this.kind) {
            case 0:
                return ((FixedServicesPresenter) this.owner).onClientsLoaded(task, (ResultHolder) this.first, (ResultHolder) this.second);
            case 1:
                return ((CheckPackageOfferInteractor) this.owner).requestOffer(task, (ResultHolder) this.first, (String) this.second);
            case 2:
                // Kind 2 calls a static method and takes its capability data from the task result
                // rather than from a slot.
                return OrderInteractor2.checkNrfs((NewApplication) this.owner, (ConfirmResults) this.second, (TechCapabilityData) task.getResult());
            case 3:
                // Kind 3 ignores the task entirely and only starts the multiroom cost load from
                // the stored list and service type.
                return ((ServiceOptionsInteractor) this.owner).loadMultiroomCost((ArrayList) this.first, (ServiceType) this.second);
            case 4:
                TechCapabilityInteractor techCapabilityInteractor = (TechCapabilityInteractor) this.owner;
                ResultHolder resultHolder4 = (ResultHolder) this.first;
                OrderBean orderBean = (OrderBean) ((ResultHolder) this.second).value;
                // Calling getClass() on the interactor throws NullPointerException early if it is
                // null, before any data is read.
                techCapabilityInteractor.getClass();
                Map<String, TechPossibility> dataLiraForTechPossibility = ((OrderInfoResponse) resultHolder4.value).getDataLiraForTechPossibility();
                // The filter keeps only the technologies from the task result that the order info
                // supports, and the lookup below runs only on that filtered list.
                List<TechnologyInfo> supported = new TechnologyInfoFilter().supported((List) task.getResult(), (OrderInfoResponse) resultHolder4.value);
                if (CollectionUtils.isNotEmpty(supported)) {
                    for (TechnologyInfo technologyInfo2 : supported) {
                        // Lira data is keyed by the string form of the technology's tp parameter,
                        // so a tpParam of 5 is looked up under "5".
                        TechPossibility techPossibility = dataLiraForTechPossibility.get(String.valueOf(technologyInfo2.getTpParam()));
                        if (techPossibility != null && techPossibility.getSearchTechPossibility() != null) {
                            // The capability type changes only when both the map entry and its
                            // search value exist; otherwise the technology keeps its existing
                            // type.
                            technologyInfo2.setType(CapabilityType.getByName(techPossibility.getSearchTechPossibility()));
                        }
                    }
                }
                OrderInfoResponse orderInfoResponse3 = (OrderInfoResponse) resultHolder4.value;
                List<Long> list4 = orderBean.oneTimeServiceCottageList;
                // Existing services from the order bean are converted against the same order info
                // that was used for filtering, so both describe one order.
                List<ServiceInfo> list5 = ServiceInfo.transform(orderBean.existingServices, orderInfoResponse3);
                techCapabilityInteractor.technologyInfoMapper.getClass();
                // The mapper combines the order info, the supported technologies, the one-time
                // cottage service ids and the converted services into a single holder returned as
                // this task's result.
                TechCapabilityInteractor.CapabilityHolder capabilityHolder = new TechCapabilityInteractor.CapabilityHolder(TechCapabilityDataMapper.toTechCapabilityData(orderInfoResponse3, supported, list4, list5));
                return capabilityHolder;
            case 5:
                // Kind 5 is the branch where the interactor sits in first and the owner slot
                // carries the delivery type argument.
                return ((DeliveryTermsInteractor) this.first).termsOf((GetDeliveryTermsRequest.Response) task.getResult(), (DeliveryType) this.owner, (DeliveryMethodInfo) this.second);
            case 6:
                return ((SimCardInteractor) this.owner).reserve(task, (ResultHolder) this.first, (SimCardInfo) this.second);
            case 7:
                // The ObjectRef is a mutable holder passed by reference, so filterOrders can
                // update a value the caller also reads.
                return ((OrderRepository) this.owner).filterOrders((List) task.getResult(), (kotlin.jvm.internal.Ref.ObjectRef) this.first, (OrdersFilter) this.second);
            default:
                // The default branch covers every kind other than 0 to 7, and the BooleanRef from
                // owner is passed as a mutable flag.
                return ((NotificationRepository) this.first).storeResponse((List) task.getResult(), (String) this.second, (kotlin.jvm.internal.Ref.BooleanRef) this.owner);
        }
    }
}
