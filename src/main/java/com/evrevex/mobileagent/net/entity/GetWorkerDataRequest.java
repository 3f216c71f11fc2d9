/*
 * Defines a GET request for the current worker's data with no parameters, cached both in memory
 * and on disk. The reply is parsed into the nested Response, which carries a WorkerInfo.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.LoginType;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.HttpMethod;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetWorkerDataRequest extends BaseRequest<GetWorkerDataRequest.Response> {

    /**
     * Being transient, it is left out of Java serialization and, by default, out of Gson
     * serialization of this request.
     */
    private final transient LoginType loginType;

    /**
     * With no argument the login type defaults to LoginType.EISSD.
     */
    public GetWorkerDataRequest() {
        this(LoginType.EISSD);
    }

    public GetWorkerDataRequest(LoginType loginType) {
        super(HttpMethod.GET, "api/mobile/get.worker.data");
        this.loginType = loginType;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new LinkedHashMap<>();
        // Always yields an empty read-only map; calling put on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    @Override
    public Type getResponseType() {
        return Response.class;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean isCachedToDisk() {
        return true;
    }

    /**
     * workerInfo has no setter, so it gets its value only when the reply is deserialized into this
     * type.
     */
    public static class Response extends BaseResponse {

        private WorkerInfo workerInfo;

        public WorkerInfo getWorkerInfo() {
            return workerInfo;
        }
    }
}
