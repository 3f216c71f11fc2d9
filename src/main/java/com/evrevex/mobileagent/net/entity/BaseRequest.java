package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.RequestSettings;

import java.lang.reflect.Type;
import java.util.Map;

import o3.HostConfig;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One server call: method, path below the host, parameters and the type its reply is parsed to.
 * RestClient sends it. Fields are transient because a JsonRequest is its own JSON body.
 */
public abstract class BaseRequest<T> {

    private final transient HttpMethod method;
    private final transient String path;
    private final transient RequestSettings settings;

    public BaseRequest(HttpMethod method, String path) {
        this(method, path, null);
    }

    public BaseRequest(HttpMethod method, String path, RequestSettings settings) {
        this.method = method;
        this.path = path;
        this.settings = settings;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    /** Per-request timeouts, or null for the shared client's. */
    public RequestSettings getSettings() {
        return settings;
    }

    public String getHost() {
        return HostConfig.Server.url;
    }

    public String getUrl() {
        String host = getHost();
        return host.endsWith("/") ? host + path : host + "/" + path;
    }

    public Map<String, Object> getParams() {
        return null;
    }

    public abstract Type getResponseType();

    /** A ready-made body, sent instead of the params. */
    public RequestBody getRequestBody() {
        return null;
    }

    public MediaType getContentType() {
        return null;
    }

    /** True sends the params as a JSON object. */
    public boolean isParamsJson() {
        return false;
    }

    /** True sends the stored session cookie. */
    public boolean isSessionRequired() {
        return true;
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean isCachedToDisk() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseRequest<?> that = (BaseRequest<?>) o;
        return method == that.method && (path != null ? path.equals(that.path) : that.path == null);
    }

    @Override
    public int hashCode() {
        int result = method != null ? method.hashCode() : 0;
        return 31 * result + (path != null ? path.hashCode() : 0);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + method + " " + path + "}";
    }
}
