/*
 * Base for requests whose method, path and host go through EndpointHelper. The given method
 * becomes POST only when isPostMode() is true and postEndpoints has the unresolved oldPath as a
 * key. The stored path is resolve(oldPath), and getHost passes that stored path and the inherited
 * host to resolveHost.
 */
package com.evrevex.mobileagent.net.entity;

import h5.EndpointHelper;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.RequestSettings;

public abstract class EndpointRequest<T> extends BaseRequest<T> implements IEndpointRequest<T> {

    public EndpointRequest(HttpMethod method, String oldPath) {
        super(EndpointHelper.isPostMode() && EndpointHelper.postEndpoints.containsKey(oldPath) ? HttpMethod.POST : method, EndpointHelper.resolve(oldPath));
    }

    public EndpointRequest(HttpMethod method, String oldPath, RequestSettings options) {
        super(EndpointHelper.isPostMode() && EndpointHelper.postEndpoints.containsKey(oldPath) ? HttpMethod.POST : method, EndpointHelper.resolve(oldPath), options);
    }

    @Override
    public String getHost() {
        return EndpointHelper.resolveHost(getPath(), super.getHost());
    }
}
