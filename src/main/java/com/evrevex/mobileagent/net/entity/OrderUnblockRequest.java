/*
 * POST request to ajax/order/unblock that sends the order id under the key "id" and expects no
 * body, so Void is both its type parameter and its response type. Equality and hash combine the
 * superclass state with id, treating two null ids as equal.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class OrderUnblockRequest extends BaseRequest<Void> {
    private final String id;

    public OrderUnblockRequest(String orderId) {
        super(HttpMethod.POST, "ajax/order/unblock");
        this.id = orderId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        OrderUnblockRequest that = (OrderUnblockRequest) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;

        return true;
    }

    @Override
    public Map<String, Object> getParams() {
        // The constructor parameter orderId is sent under the key "id".
        return OrderedMapBuilder.single(id, "id").snapshot();
    }

    @Override
    public Type getResponseType() {
        return Void.class;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }
}
