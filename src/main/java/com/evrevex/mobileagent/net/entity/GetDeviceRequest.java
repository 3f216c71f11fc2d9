package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.device.Device;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The devices a region may order, each with its models and price versions (written from its callers:
 * DeviceOrderRepository's device step and ResultMapper 15 read it).
 */
public class GetDeviceRequest extends JsonRequest<GetDeviceRequest.Response> {

    private final String regionId;
    private final OrderType orderType;
    private final String orderId;
    private final Boolean isPhysical;
    private final Boolean isCompact;

    public GetDeviceRequest(String regionId, OrderType orderType, String orderId, Boolean isPhysical, Boolean isCompact) {
        super(Response.class, "api/mobile/get.device");
        this.regionId = regionId;
        this.orderType = orderType;
        this.orderId = orderId;
        this.isPhysical = isPhysical;
        this.isCompact = isCompact;
    }

    @Override
    public Object getBody() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("regionId", regionId);
        body.put("orderType", orderType == null ? null : orderType.name());
        body.put("orderId", orderId);
        body.put("isPhysical", isPhysical);
        body.put("isCompact", isCompact);
        return body;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        GetDeviceRequest other = (GetDeviceRequest) o;
        return Objects.equals(regionId, other.regionId) && orderType == other.orderType
                && Objects.equals(orderId, other.orderId) && Objects.equals(isPhysical, other.isPhysical)
                && Objects.equals(isCompact, other.isCompact);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), regionId, orderType, orderId, isPhysical, isCompact);
    }

    /** Who the devices are ordered for. */
    public enum OrderType {
        DELIVERY,
        ORDER_PHYS
    }

    public static class Response extends JsonResponse<List<Device>> {
    }
}
