/*
 * Holds the region lookup reply as a map from string keys to lists of RegionInfo. The nested
 * Converter reads the whole JSON body as that map and stores it as the result, so the body is
 * expected to be the map itself rather than a wrapper object. The converter acts only where it is
 * registered with the Gson instance that parses the reply.
 */
package com.evrevex.mobileagent.net.entity.mvno;

import com.evrevex.mobileagent.io.model.mvno.RegionInfo;
import com.evrevex.mobileagent.net.entity.BaseResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GetRegionsResponse extends BaseResponse<Map<String, List<RegionInfo>>> {

    public static class Converter implements JsonDeserializer<GetRegionsResponse> {
        @Override
        public GetRegionsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // The TypeToken keeps the full generic map type so the lists are built from RegionInfo
            // entries.
            Type regionListType = new TypeToken<Map<String, List<RegionInfo>>>() {}.getType();
            // Deserializing as the map type, not as GetRegionsResponse, keeps the context from
            // calling this converter again.
            Map<String, List<RegionInfo>> regions = context.deserialize(json, regionListType);

            GetRegionsResponse response = new GetRegionsResponse();
            // Only the result is set, and the response's other state stays as the no-argument
            // constructor left it.
            response.setResult(regions);
            return response;
        }
    }
}
