/*
 * Lets Gson read a CapabilityType from a numeric JSON id, which is converted with getAsInt and
 * resolved by CapabilityType.getById.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.CapabilityType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CapabilityTypeConverter implements JsonDeserializer<CapabilityType> {
    @Override
    public CapabilityType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Unlike Capability, whose id is read as text, this type is keyed by an int, so a value
        // such as "2" is parsed to 2 first.
        return CapabilityType.getById(json.getAsInt());
    }
}
