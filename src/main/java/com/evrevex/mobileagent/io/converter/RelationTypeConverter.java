/*
 * Lets Gson read a Relation.Type from a numeric JSON id via Relation.Type.getById, the same lookup
 * RelationConverter applies to a relation's "type" key.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.Relation;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

@Deprecated
public class RelationTypeConverter implements JsonDeserializer<Relation.Type> {
    @Override
    public Relation.Type deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return Relation.Type.getById(json.getAsInt());
    }
}
