package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The services offered with one device model (the reply to GetBonusByModelRequest).
 */
public class GetBonusByModelResponse extends BaseResponse<List<ServiceEntity>> {

    /**
     * The whole JSON body is read as the list of services and stored as the result, with no
     * wrapper object around it, as GetRegionsResponse does.
     */
    public static class Converter implements JsonDeserializer<GetBonusByModelResponse> {
        @Override
        public GetBonusByModelResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            Type servicesType = new TypeToken<List<ServiceEntity>>() {}.getType();
            List<ServiceEntity> services = context.deserialize(json, servicesType);

            GetBonusByModelResponse response = new GetBonusByModelResponse();
            response.setResult(services);
            return response;
        }
    }
}
