/*
 * Turns a bare JSON number into a TechPossType by id lookup; the element must be a numeric
 * primitive or getAsInt throws, and an unknown id yields whatever TechPossType.getById returns.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.TechPossType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TechPossTypeConverter implements JsonDeserializer<TechPossType> {

    @Override
    public TechPossType deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        int id = jsonElement.getAsInt();
        return TechPossType.getById(id);
    }
}
