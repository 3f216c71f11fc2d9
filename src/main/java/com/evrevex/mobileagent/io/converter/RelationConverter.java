/*
 * Builds a Relation from a JSON object, taking its id from one of two keys and resolving the
 * numeric "type" through Relation.Type.getById, writing the fields directly.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.Relation;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class RelationConverter implements JsonDeserializer<Relation> {

    @Override
    public Relation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject relationObject = json.getAsJsonObject();
        Relation relation = new Relation();

        // "label" wins over "target": {"label":"a","target":"b"} gives id "a", {"target":"b"}
        // gives "b", and neither gives null.
        relation.id = relationObject.has("label") ? relationObject.get("label").getAsString() :
                relationObject.has("target") ? relationObject.get("target").getAsString() : null;
        relation.type = Relation.Type.getById(relationObject.get("type").getAsInt());

        return relation;
    }
}
