/*
 * Describes the create_address_queue call, sending an order id, a comment, an address queue string
 * and a list of Long tpParam values, and reads a CreateAddressQueueResponse. The method and final
 * path pass through EndpointRequest, so the GET given here may go out as POST.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import com.evrevex.mobileagent.net.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class CreateAddressQueueRequest extends EndpointRequest<CreateAddressQueueResponse> {

    private final String orderId;
    private final String comment;
    private final String addrQueue;
    /**
     * The list is kept by reference, so later changes to the caller's list show up in equals, in
     * hashCode and in the value put into the parameter map.
     */
    private final List<Long> tpParam;

    public CreateAddressQueueRequest(String orderId, String comment, String addrQueue, List<Long> tpParam) {
        super(HttpMethod.GET, "eissd/ajax?searchtype=create_address_queue");
        this.orderId = orderId;
        this.comment = comment;
        this.addrQueue = addrQueue;
        this.tpParam = tpParam;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(orderId, "orderId");
        builder.entries.put("comment", comment);
        builder.entries.put("addrQueue", addrQueue);
        // The whole list is put as one map value under tpParam.
        builder.entries.put("tpParam", tpParam);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return CreateAddressQueueResponse.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        CreateAddressQueueRequest that = (CreateAddressQueueRequest) o;

        if (orderId != null ? !orderId.equals(that.orderId) : that.orderId != null) return false;
        if (comment != null ? !comment.equals(that.comment) : that.comment != null) return false;
        if (addrQueue != null ? !addrQueue.equals(that.addrQueue) : that.addrQueue != null)
            return false;
        // List equality is element by element in order, so [1, 2] and [2, 1] make two requests
        // unequal.
        return tpParam != null ? tpParam.equals(that.tpParam) : that.tpParam == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (orderId != null ? orderId.hashCode() : 0);
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        result = 31 * result + (addrQueue != null ? addrQueue.hashCode() : 0);
        // List hashes depend on order too: [1, 2] hashes as 31 * (31 + 1) + 2 = 994 and [2, 1] as
        // 31 * (31 + 2) + 1 = 1024.
        result = 31 * result + (tpParam != null ? tpParam.hashCode() : 0);
        return result;
    }
}
