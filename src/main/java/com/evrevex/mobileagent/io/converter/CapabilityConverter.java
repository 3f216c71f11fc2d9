/*
 * Lets Gson read a Capability from a JSON value, handing its text unchanged to Capability.getById
 * for the lookup.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.Capability;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CapabilityConverter implements JsonDeserializer<Capability> {
    @Override
    public Capability deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // JSON numbers are accepted too, since getAsString turns the primitive 5 into "5" before
        // the lookup.
        return Capability.getById(json.getAsString());
    }
}
