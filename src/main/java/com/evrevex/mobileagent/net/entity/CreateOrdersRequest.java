/*
 * Describes the create_orders call: it sends only an order id, as POST, with custom timeouts, and
 * reads a CreateOrdersResponse.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.RequestSettings;

import java.lang.reflect.Type;
import java.util.Map;

public class CreateOrdersRequest extends EndpointRequest<CreateOrdersResponse> {

    private final String orderId;

    public CreateOrdersRequest(String orderId) {
        super(HttpMethod.POST, "eissd/ajax?searchtype=create_orders", createOptions());
        this.orderId = orderId;
    }

    /**
     * Static because it runs inside the super(...) call, before the instance exists, where Java
     * allows no instance method calls.
     */
    private static RequestSettings createOptions() {
        RequestSettings.Builder builder = new RequestSettings.Builder();

        // 15 * 60 * 1000 = 900000 ms; the connect and read limits both get the same 15-minute
        // value.
        builder.connectTimeout = 15 * 60 * 1000; // 15 минут
        builder.readTimeout = 15 * 60 * 1000;

        return builder.build();
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(orderId, "orderId")
                .snapshot();
    }

    @Override
    public Type getResponseType() {
        return CreateOrdersResponse.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        CreateOrdersRequest that = (CreateOrdersRequest) o;

        return orderId != null ? orderId.equals(that.orderId) : that.orderId == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (orderId != null ? orderId.hashCode() : 0);
        return result;
    }
}
