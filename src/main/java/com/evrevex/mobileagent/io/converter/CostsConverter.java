/*
 * Builds a Costs object from a JSON array whose elements are objects, each keyed by its own
 * one-based position, and adds each number under that same index.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.Costs;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class CostsConverter implements JsonDeserializer<Costs> {
    @Override
    public Costs deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Costs costs = new Costs();

        JsonArray costsElement = json.getAsJsonArray();
        for (int i = 0, size = costsElement.size(); i < size; i++) {
            JsonObject costElement = costsElement.get(i).getAsJsonObject();
            // The key must match the position: for [{"1":100},{"2":150}] element 0 is read at "1"
            // and element 1 at "2", and a missing key leaves null here.
            JsonPrimitive costValueElement = costElement.getAsJsonPrimitive(String.valueOf(i + 1));
            costs.add(i + 1, costValueElement.getAsInt());
        }

        return costs;
    }
}
