/*
 * Reads a Technology from either a bare id or an object with techId and techName, and writes it
 * back only as its id. A round trip therefore drops the name: an object with techId 3 and any
 * techName serializes to just 3.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TechnologyConverter implements JsonDeserializer<Technology>, JsonSerializer<Technology> {

    @Override
    public Technology deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // A primitive carries only the id, so the one-argument constructor is used.
        if (jsonElement.isJsonPrimitive()) {
            return new Technology(jsonElement.getAsInt());
        }

        JsonObject object = jsonElement.getAsJsonObject();
        int techId = JsonStringUtils.getIntOrZero(object.get("techId"));
        String techName = JsonStringUtils.getStringOrNull(object.get("techName"));

        return new Technology(techId, techName);
    }

    @Override
    public JsonElement serialize(Technology technology, Type type, JsonSerializationContext jsonSerializationContext) {
        // A null technology becomes JSON null instead of causing an exception.
        if (technology == null) {
            return JsonNull.INSTANCE;
        }
        return new JsonPrimitive(technology.getId());
    }
}
