package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/** The services offered with one device model, written from its callers (setModelId). */
public class GetBonusByModelRequest extends BaseRequest<GetBonusByModelResponse> {
    private String modelId;

    public GetBonusByModelRequest() {
        super(HttpMethod.GET, "eissd/ajax?searchtype=get_bonus_by_model_api");
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(modelId, "modelId").snapshot();
    }

    @Override
    public Type getResponseType() {
        return GetBonusByModelResponse.class;
    }
}
