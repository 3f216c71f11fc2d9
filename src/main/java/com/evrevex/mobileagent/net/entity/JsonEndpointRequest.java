/*
 * Base for JSON requests that pass their path through UrlUtils.toEndpointPath in every constructor
 * before handing it to JsonRequest. getHost then lets UrlUtils.resolveHost derive the host from
 * the stored path and from the host JsonRequest would otherwise give.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.RequestSettings;
import h5.UrlUtils;

import java.lang.reflect.Type;

public abstract class JsonEndpointRequest<T> extends JsonRequest<T> implements IEndpointRequest<T> {

    public JsonEndpointRequest(Type type, HttpMethod method, String path, RequestSettings options) {
        super(type, method, UrlUtils.toEndpointPath(path), options);
    }

    public JsonEndpointRequest(Type type, HttpMethod method, String path) {
        super(type, method, UrlUtils.toEndpointPath(path));
    }

    public JsonEndpointRequest(Type type, String path) {
        super(type, UrlUtils.toEndpointPath(path));
    }

    @Override
    public String getHost() {
        return UrlUtils.resolveHost(getPath(), super.getHost());
    }
}
