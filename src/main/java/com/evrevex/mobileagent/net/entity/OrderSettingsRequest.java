/*
 * Cacheable JSON request for api/mobile/address.param that sends one addressId and expects a
 * Response wrapping OrderSettings. Equality and hash combine the superclass state with addressId,
 * so two requests for the same address compare equal.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.util.Map;

public class OrderSettingsRequest extends JsonRequest<OrderSettingsRequest.Response> {
    private final String addressId;

    public OrderSettingsRequest(String addressId) {
        super(Response.class, "api/mobile/address.param");
        this.addressId = addressId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        OrderSettingsRequest that = (OrderSettingsRequest) o;

        // Two null addressIds count as equal.
        if (addressId != null ? !addressId.equals(that.addressId) : that.addressId != null)
            return false;

        return true;
    }

    @Override
    public Map<String, Object> getParams() {
        // single takes the value first and the key second, giving a one-entry map of addressId.
        return OrderedMapBuilder.single(addressId, "addressId").snapshot();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (addressId != null ? addressId.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * Binds the JSON payload to OrderSettings through JsonResponse.
     */
    public static class Response extends JsonResponse<OrderSettings> {}
}
