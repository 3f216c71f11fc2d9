/*
 * Lets Gson read a SchemeType from a JSON value by passing its text unchanged to
 * SchemeType.getByName.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.SchemeType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class SchemeTypeConverter implements JsonDeserializer<SchemeType> {
    @Override
    public SchemeType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Numeric JSON values are accepted too, since getAsString renders 1 as "1" before the
        // lookup.
        return SchemeType.getByName(json.getAsString());
    }
}
