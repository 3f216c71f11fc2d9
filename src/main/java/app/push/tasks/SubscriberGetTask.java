package app.push.tasks;

import app.mapping.ListConverter;

import emitters.CreateOperator;

import eventinfo.DroppedEventInfo;

import app.dispatch.CheckableChangeHandler;

import logentry.LogEntry;

import logging.EventLogger;

import mainthread.UiSchedulers;

import app.mapping2.OrderMapper;

import app.push.network.RetrofitClient;

import app.messages.FileLockHolder;

import reactive.EmitterSource;

import pushsdk.core.SubscribeRepository;

import schedulers.WorkSchedulers;

import signing.RequestSigner;

import synchronization.CriticalSectionGuard;

import uploader.EventUploader;

import android.content.Context;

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

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.model.PushSDK;
import org.melvirex.sdk.storage.SharedPrefs;

/**
 * This class uses the same shared-field pattern as NotificationAction. The method called decides
 * whether receiver is an OrderMapper, a PushSDK or an EventUploader, and which type argument
 * holds.
 */
public final class SubscriberGetTask implements EmitterSource, Transformer, CriticalSectionGuard.Section {
    public final Object receiver;
    public final Serializable argument;

    public SubscriberGetTask(Object receiver, Serializable argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Converts a catalogue ProductBean into the save-order ProductBean. The region comes from the
     * order's address and is null when there is no address. A null region also prevents tariffElk
     * from being set.
     */
    @Override
    public final Object transform(Object obj) {
        Region region;
        TariffElkBean tariffElkBean;
        ProductBean productBean = (ProductBean) obj;
        OrderMapper orderMapper = (OrderMapper) this.receiver;
        orderMapper.getClass();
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
        if (serviceBean != null) {
            productBean2.id = serviceBean.id;
            productBean2.serviceId = serviceBean.serviceId;
            productBean2.techId = serviceBean.techId;
            productBean2.productStateId = serviceBean.stateId;
            // detailState is held as text on the service and is stored as an integer here.
            productBean2.productDetailState = PluralUtils.parseInteger(serviceBean.detailState);
            Integer typeContractLira = serviceBean.typeContractLira;
            // When typeContractLira is null, typeContract keeps the default of the new bean.
            if (typeContractLira != null) {
                productBean2.typeContract = typeContractLira;
            }
            productBean2.keys = serviceBean.keys;
            productBean2.paidConfig = serviceBean.paidConfig;
            List<ServiceLira> list = productBean.servicesLira;
            if (CollectionUtils.isNotEmpty(list)) {
                for (ServiceLira serviceLira : list) {
                    ServiceLiraType byName = ServiceLiraType.getByName(serviceLira.getTypeServiceLira());
                    if (byName == ServiceLiraType.ONCE_SERVICE || byName == ServiceLiraType.ONCE_SERVICE_DELETE_CONNECT || byName == ServiceLiraType.ONCE_SERVICE_DELETE_INSTALL) {
                        productBean2.onceServiceLira = serviceLira.getId();
                        productBean2.onceServiceLiraCost = serviceLira.getCost();
                    }
                }
                ServiceLira firstServiceLira = list.get(0);
                productBean2.onceServiceLira = firstServiceLira.getId();
                productBean2.onceServiceLiraCost = firstServiceLira.getCost();
            }
            productBean2.account = serviceBean.accNumber;
            productBean2.uuidForGetObjectSession = serviceBean.accUuid;
            productBean2.uslNumber = serviceBean.uslNumber;
            productBean2.mainEquipment = serviceBean.mainEquipment;
            productBean2.cabelRemoteClientId = serviceBean.cabelRemoteClientId;
            productBean2.remoteClientId = serviceBean.remoteClientId;
        }
        if (CollectionUtils.isNotEmpty(productBean.servicesLira)) {
            ServiceLira firstServiceLira = productBean.servicesLira.get(0);
            productBean2.onceServiceLira = firstServiceLira.getId();
            productBean2.onceServiceLiraCost = firstServiceLira.getCost();
        }
        productBean2.options = ListConverter.convertAll(productBean.options, productDataMapper.optionMapper);
        // tariffElk is built only when all of these hold: the region uses the MRF tariff, tarId is
        // set, and _tarIdChanged is true. Otherwise the field is left unset.
        if (region != null && region.isUseMrfTariff() && productBean.tarId != null && productBean._tarIdChanged) {
            TariffElkBean tariffElkBean2 = new TariffElkBean();
            ServiceBean serviceBean2 = productBean.service;
            if (serviceBean2 != null) {
                tariffElkBean = tariffElkBean2;
                // techId is copied only when the product has a service. Otherwise it stays unset
                // on the tariff bean.
                tariffElkBean2.techId = serviceBean2.techId;
            } else {
                tariffElkBean = tariffElkBean2;
            }
            tariffElkBean.productRegion = region.id;
            // The tariff id is sent as text, for example 42 becomes "42". The tariff name and tag
            // list are always sent empty.
            tariffElkBean.productAsrTariffId = String.valueOf(productBean.tarId);
            tariffElkBean.productTariffName = "";
            tariffElkBean.productTariffTagList = Collections.emptyList();
            tariffElkBean.options = CollectionUtils.transform((List) productBean.options, new CheckableChangeHandler(9, productBean));
            productBean2.tariffElk = tariffElkBean;
        }
        return productBean2;
    }

    /**
     * Fetches the subscriber for the stored address. argument is an optional String suffix.
     */
    @Override
    public final void subscribe(CreateOperator.Emitter emitter) {
        SubscribeRepository subscribeRepository = ((PushSDK) this.receiver).c.b;
        String address = SharedPrefs.b(subscribeRepository.context).d("address");
        String serverUrl = ((IServerData) subscribeRepository.serverData).getServerUrl();
        Context context = subscribeRepository.context;
        // A missing server URL is logged and then thrown, without touching the emitter. A missing
        // address is logged and reported through onError.
        if (serverUrl != null) {
            if (address == null) {
                EventLogger eventLogger = EventLogger.getInstance(context);
                LogEntry logEntry = new LogEntry();
                logEntry.method = "subscriber/get";
                logEntry.level = "error";
                logEntry.status = "error";
                logEntry.extra = null;
                logEntry.errorMessage = "address is NULL";
                logEntry.count = 1;
                logEntry.source = "subscribe-repository";
                eventLogger.log(logEntry);
                emitter.onError(new Throwable("address is NULL"));
                return;
            }
            RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
            retrofitClient.init(context, (IServerData) subscribeRepository.serverData);
            RetrofitClient retrofitClient2 = RetrofitClient.getInstance(context);
            retrofitClient2.getClass();
            RequestSigner requestSigner = RequestSigner.create(context, address);
            String suffix = (String) this.argument;
            // The signed text is the address followed by the suffix. For example, address "abc"
            // with suffix "-1" gives "abc-1". A null suffix signs the address alone, yet it is
            // still passed to getSubscriber as null.
            String signature = requestSigner.sign(context, "subscriber/get", suffix != null ? address.concat(suffix) : address);
            // The request runs on the background scheduler. Its result arrives on the main thread,
            // where FileLockHolder receives it along with the emitter.
            retrofitClient2.apiService.getSubscriber(address, suffix, signature, retrofitClient2.buildHeaders(context, 1)).withTimeout().subscribeOn(WorkSchedulers.background).observeOn(UiSchedulers.mainThread()).subscribe(new FileLockHolder(subscribeRepository, emitter));
            return;
        }
        EventLogger eventLogger = EventLogger.getInstance(context);
        LogEntry logEntry = new LogEntry();
        logEntry.method = "subscriber/get";
        logEntry.level = "error";
        logEntry.status = "error";
        logEntry.extra = null;
        logEntry.errorMessage = "server url is NULL";
        logEntry.count = 1;
        logEntry.source = "subscribe-repository";
        eventLogger.log(logEntry);
        throw new NullPointerException("server url is NULL");
    }

    /**
     * Records one dropped event per map entry with reason INVALID_PAYLOD. Keys must be Strings and
     * values Integers, or the casts fail. An empty map records nothing.
     */
    @Override
    public final Object execute() {
        EventUploader eventUploader = (EventUploader) this.receiver;
        eventUploader.getClass();
        Set entrySet = ((HashMap) this.argument).entrySet();
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // The int count is widened to long for recordDroppedEvent.
            long droppedCount = ((Integer) entry.getValue()).intValue();
            eventUploader.eventStore.recordDroppedEvent(droppedCount, DroppedEventInfo.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }
}
