package com.evrevex.mobileagent.net.entity;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * An order's devices: the delivery order (its client, delivery, devices and SIM cards) of the
 * application with this id.
 */
public class GetOrderDeviceRequest extends JsonRequest<GetOrderDeviceResponse> {

    private final String orderId;

    public GetOrderDeviceRequest(String orderId) {
        super(GetOrderDeviceResponse.class, "mod/delivery/ajax/mobile/get-order-device");
        this.orderId = orderId;
    }

    @Override
    public Object getBody() {
        return Collections.singletonMap("orderId", orderId);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(orderId, ((GetOrderDeviceRequest) o).orderId);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(orderId);
    }
}
