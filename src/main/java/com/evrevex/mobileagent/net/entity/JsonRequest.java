/*
 * Abstract base for requests that send themselves as a JSON body rather than as parameters.
 * getBody returns the request object, so a subclass's non-transient fields become the body.
 * getContentType marks it as UTF-8 JSON, and getResponseType returns the type given to the
 * constructor.
 */
package com.evrevex.mobileagent.net.entity;

import okhttp3.MediaType;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.RequestSettings;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

public abstract class JsonRequest<T> extends BaseRequest<T> {

    /**
     * Transient, so the result type is not written into the JSON body when this object is
     * serialized.
     */
    private final transient Type resultType;

    private static final MediaType CONTENT_TYPE = MediaType.get("application/json; charset=utf-8");

    public JsonRequest(Type resultType, HttpMethod method, String path, RequestSettings settings) {
        super(method, path, settings);
        this.resultType = resultType;
    }

    public JsonRequest(Type resultType, HttpMethod method, String path) {
        // With no settings given, null is passed on to the base class.
        this(resultType, method, path, null);
    }

    public JsonRequest(Type resultType, String path) {
        // The shortest constructor always uses POST.
        this(resultType, HttpMethod.POST, path);
    }

    @Override
    public Map<String, Object> getParams() {
        return Collections.emptyMap();
    }

    /**
     * A subclass can override this to send some other object as the body.
     */
    public Object getBody() {
        return this;
    }

    @Override
    public MediaType getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public Type getResponseType() {
        return resultType;
    }
}
