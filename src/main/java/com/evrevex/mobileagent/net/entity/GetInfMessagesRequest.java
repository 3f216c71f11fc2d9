/*
 * Describes the get_inf_messages call, sending a single requestId and reading a
 * GetInfMessagesResponse. The method and path pass through EndpointRequest, so the GET given here
 * may become POST.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import com.evrevex.mobileagent.net.HttpMethod;

import java.lang.reflect.Type;
import java.util.Map;

public class GetInfMessagesRequest extends EndpointRequest<GetInfMessagesResponse> {

    private final String requestId;

    public GetInfMessagesRequest(String requestId) {
        super(HttpMethod.GET, "eissd/ajax?searchtype=get_inf_messages");
        this.requestId = requestId;
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(requestId, "requestId")
                .snapshot();
    }

    @Override
    public Type getResponseType() {
        return GetInfMessagesResponse.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        GetInfMessagesRequest that = (GetInfMessagesRequest) o;

        // A null requestId equals only another null requestId, and super.equals must also have
        // held.
        return requestId != null ? requestId.equals(that.requestId) : that.requestId == null;

    }

    @Override
    public int hashCode() {
        // Example: a null requestId gives 31h for a superclass hash of h; otherwise the result is
        // 31h + requestId.hashCode(), wrapping on overflow.
        int result = super.hashCode();
        result = 31 * result + (requestId != null ? requestId.hashCode() : 0);
        return result;
    }
}
