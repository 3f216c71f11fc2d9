/*
 * Defines a GET request for order info that sends no parameters. It is cached in memory and on
 * disk, and the reply is parsed as OrderInfoResponse.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

public class OrderInfoRequest extends BaseRequest<OrderInfoResponse> {

    public OrderInfoRequest() {
        super(HttpMethod.GET, "api/mobile/order/get.order");
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns an immutable empty map, so the request is identified only by its method and
        // path.
        return Collections.emptyMap();
    }

    @Override
    public Type getResponseType() {
        return OrderInfoResponse.class;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean isCachedToDisk() {
        return true;
    }
}
