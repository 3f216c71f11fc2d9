/*
 * Lets Gson read a TariffPackage.Type from a JSON string by passing the text to
 * TariffPackage.Type.getByName, the same lookup TariffPackageConverter performs itself.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.TariffPackage;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

@Deprecated
public class PackageTypeConverter implements JsonDeserializer<TariffPackage.Type> {
    @Override
    public TariffPackage.Type deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return TariffPackage.Type.getByName(json.getAsString());
    }
}
