/*
 * Bundles three unrelated callbacks behind one receiver and argument pair. As a Transformer it
 * maps a catalogue ProductBean into the order-save ProductBean, using the OrderMapper receiver and
 * the region from the OrderBean argument's address. As a SingleOnSubscribe it forwards the
 * argument string and the emitter to the push SDK's getSubscriber. As a critical-section body it
 * takes a HashMap argument and records each key's count as dropped events on the EventUploader
 * receiver. Only the method matching the types given to the constructor can run; the others fail
 * on their casts.
 */
package app.push.tasks;

import app.mapping.ListConverter;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import eventinfo.DroppedEventInfo;

import app.dispatch.CheckableChangeHandler;

import app.mapping2.OrderMapper;

import synchronization.CriticalSectionGuard;

import uploader.EventUploader;

import com.evrevex.mobileagent.io.bean.AddressBean;
import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.bean.ProductBean;
import com.evrevex.mobileagent.io.bean.ServiceBean;
import com.evrevex.mobileagent.io.bean.order.save.TariffElkBean;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.lira.ServiceLira;
import com.evrevex.mobileagent.io.model.lira.ServiceLiraType;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.PluralUtils;
import com.evrevex.mobileagent.util.Transformer;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.melvirex.sdk.model.PushSDK;

public final class SubscriberGetTask implements SingleOnSubscribe, Transformer, CriticalSectionGuard.Section {
    public final Object receiver;
    public final Serializable argument;

    public SubscriberGetTask(Object receiver, Serializable argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object transform(Object obj) {
        Region region;
        TariffElkBean tariffElkBean;
        ProductBean productBean = (ProductBean) obj;
        OrderMapper orderMapper = (OrderMapper) this.receiver;
        orderMapper.getClass();
        // Region stays null when the order has no address, and a null region skips the tariff
        // block further down.
        AddressBean addressBean = ((OrderBean) this.argument).address;
        if (addressBean != null) {
            region = addressBean.region;
        } else {
            region = null;
        }
        OrderMapper.ProductDataMapper productDataMapper = orderMapper.productMapper;
        productDataMapper.getClass();
        com.evrevex.mobileagent.io.bean.order.save.ProductBean productBean2 = new com.evrevex.mobileagent.io.bean.order.save.ProductBean();
        productBean2.productId = productBean.id;
        productBean2.productTarId = productBean.tarVersionId;
        productBean2.typeProduct = productBean.typeProduct;
        productBean2.typeTariff = productBean.typeTariff;
        ServiceBean serviceBean = productBean.service;
        // All service-derived ids, state, account and lira fields are copied only when the product
        // has a service.
        if (serviceBean != null) {
            productBean2.id = serviceBean.id;
            productBean2.serviceId = serviceBean.serviceId;
            productBean2.techId = serviceBean.techId;
            productBean2.productStateId = serviceBean.stateId;
            productBean2.productDetailState = PluralUtils.parseInteger(serviceBean.detailState);
            Integer typeContractLira = serviceBean.typeContractLira;
            // A null typeContractLira leaves typeContract at the save bean's default instead of
            // overwriting it.
            if (typeContractLira != null) {
                productBean2.typeContract = typeContractLira;
            }
            productBean2.keys = serviceBean.keys;
            productBean2.paidConfig = serviceBean.paidConfig;
            List<ServiceLira> list = productBean.servicesLira;
            if (CollectionUtils.isNotEmpty(list)) {
                // Each matching once-service type overwrites the previous pick, so the last match
                // wins: for types [other, ONCE_SERVICE, ONCE_SERVICE_DELETE_INSTALL] the third
                // entry's id and cost are used.
                boolean onceServiceFound = false;
                for (ServiceLira serviceLira : list) {
                    ServiceLiraType byName = ServiceLiraType.getByName(serviceLira.getTypeServiceLira());
                    if (byName == ServiceLiraType.ONCE_SERVICE || byName == ServiceLiraType.ONCE_SERVICE_DELETE_CONNECT || byName == ServiceLiraType.ONCE_SERVICE_DELETE_INSTALL) {
                        productBean2.onceServiceLira = serviceLira.getId();
                        productBean2.onceServiceLiraCost = serviceLira.getCost();
                        onceServiceFound = true;
                    }
                }
                // With no matching type the first entry is the fallback, so a non-empty list
                // always sets onceServiceLira.
                if (!onceServiceFound) {
                    ServiceLira firstServiceLira = list.get(0);
                    productBean2.onceServiceLira = firstServiceLira.getId();
                    productBean2.onceServiceLiraCost = firstServiceLira.getCost();
                }
            }
            productBean2.account = serviceBean.accNumber;
            productBean2.uuidForGetObjectSession = serviceBean.accUuid;
            productBean2.uslNumber = serviceBean.uslNumber;
            productBean2.mainEquipment = serviceBean.mainEquipment;
            productBean2.cabelRemoteClientId = serviceBean.cabelRemoteClientId;
            productBean2.remoteClientId = serviceBean.remoteClientId;
        }
        // Without a service the first lira entry is taken directly, with no type check.
        if (serviceBean == null && CollectionUtils.isNotEmpty(productBean.servicesLira)) {
            ServiceLira firstServiceLira = productBean.servicesLira.get(0);
            productBean2.onceServiceLira = firstServiceLira.getId();
            productBean2.onceServiceLiraCost = firstServiceLira.getCost();
        }
        productBean2.options = ListConverter.convertAll(productBean.options, productDataMapper.optionMapper);
        // The tariff block is built only when all four conditions hold: a region exists, it uses
        // the MRF tariff, tarId is set and the _tarIdChanged flag is true.
        if (region != null && region.isUseMrfTariff() && productBean.tarId != null && productBean._tarIdChanged) {
            TariffElkBean tariffElkBean2 = new TariffElkBean();
            ServiceBean serviceBean2 = productBean.service;
            // techId is copied only when a service exists; otherwise it keeps the bean's default.
            if (serviceBean2 != null) {
                tariffElkBean = tariffElkBean2;
                tariffElkBean2.techId = serviceBean2.techId;
            } else {
                tariffElkBean = tariffElkBean2;
            }
            tariffElkBean.productRegion = region.id;
            // tarId is sent as its decimal string, so 42 becomes "42"; the tariff name and tag
            // list are left empty.
            tariffElkBean.productAsrTariffId = String.valueOf(productBean.tarId);
            tariffElkBean.productTariffName = "";
            tariffElkBean.productTariffTagList = Collections.emptyList();
            tariffElkBean.options = CollectionUtils.transform((List) productBean.options, new CheckableChangeHandler(9, productBean));
            productBean2.tariffElk = tariffElkBean;
        }
        return productBean2;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        ((PushSDK) this.receiver).repositories.loggingHelper.getSubscriber(emitter, (String) this.argument);
    }

    @Override
    public final Object execute() {
        EventUploader eventUploader = (EventUploader) this.receiver;
        eventUploader.getClass();
        // The argument must be a HashMap with String keys and Integer values. Other types fail on
        // the casts in the loop, and a null value fails on unboxing.
        Set entrySet = ((HashMap) this.argument).entrySet();
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // The int count is widened to long, so an entry "x" -> 3 records 3 dropped events for
            // key "x".
            long droppedCount = ((Integer) entry.getValue()).intValue();
            eventUploader.eventStore.recordDroppedEvent(droppedCount, DroppedEventInfo.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        // The section produces no result, so it returns null.
        return null;
    }
}
