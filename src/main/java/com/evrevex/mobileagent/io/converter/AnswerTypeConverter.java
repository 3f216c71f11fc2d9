/*
 * Lets Gson read an AnswerType from a numeric JSON value: the element is read with getAsInt and
 * the lookup is left to AnswerType.getById.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.AnswerType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AnswerTypeConverter implements JsonDeserializer<AnswerType> {
    @Override
    public AnswerType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson's getAsInt also accepts numeric strings such as "3", while a non-numeric value
        // throws before getById is reached.
        return AnswerType.getById(json.getAsInt());
    }
}
