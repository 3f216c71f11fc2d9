/*
 * Forwards the finished task and up to four values captured at construction to one of three
 * loaders chosen by mode, and returns whatever that loader returns. The captured fields are
 * untyped, so each branch casts them to the types it needs. The second constructor fixes mode 2
 * and fills the fields for the device lookup.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.poc.PocInfo;
import com.evrevex.mobileagent.net.entity.GetDeviceRequest;
import com.evrevex.mobileagent.net.entity.GetIntervalRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import address.AddressFeaturesLoader;
import app.repository.DeviceOrderRepository;
import cache.CachePolicy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ApplicationStepFunction implements bolts.Continuation {
    /**
     * 0 goes to ApplicationServicesInteractor.loadWinkOptions, 1 to
     * AddressFeaturesLoader.loadIntervals, and any other value to
     * DeviceOrderRepository.loadDevices.
     */
    public final int mode;
    public final Object source;
    public final Serializable tariff;
    public final Serializable payload;
    public final Object extra;

    /**
     * tariff is cast to Serializable here, so an object that is not Serializable fails at
     * construction rather than in then.
     */
    public ApplicationStepFunction(int mode, Serializable payload, Object source, Object tariff, Object extra) {
        this.mode = mode;
        this.source = source;
        this.tariff = (Serializable)tariff;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object then(bolts.Task task) {

        switch (mode) {
            case 0: {
                // source must be a ServiceOptionsInteractor, tariff a TariffPlan, payload a String
                // and extra a Long. The task is passed last.
                return ApplicationServicesInteractor.loadWinkOptions((ServiceOptionsInteractor)source, (TariffPlan)tariff, (String)payload, (Long)extra, task);
            }
            case 1: {
                // Here extra is the receiver and the other three fields are arguments, so the
                // field roles differ from mode 0.
                return ((AddressFeaturesLoader)extra).loadIntervals(task, (List)source, (ConnectionAddress)tariff, (Subscriber)payload);
            }
            default: {
                // The task is ignored; only the captured values reach loadDevices.
                return ((DeviceOrderRepository) source).loadDevices(payload, tariff, extra);
            }
        }
    }

    /**
     * Sets mode 2 so that then always takes the default branch, with the order number, order type
     * and new-device flag in payload, tariff and extra.
     */
    public ApplicationStepFunction(DeviceOrderRepository repo, String orderNo, GetDeviceRequest.OrderType orderType, Boolean isNewDevice) {
        this.mode = 2;
        this.source = repo;
        this.payload = orderNo;
        this.tariff = orderType;
        this.extra = isNewDevice;
    }
}
