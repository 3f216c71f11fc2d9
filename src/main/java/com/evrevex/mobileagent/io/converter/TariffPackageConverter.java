/*
 * Reads a tariff package from a JSON object, taking its fields directly except the relation list,
 * which goes through the Gson context. The package type is resolved by name with
 * TariffPackage.Type.getByName, and only the length of the "chanels" array is kept, not its
 * contents.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.Relation;
import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TariffPackageConverter implements JsonDeserializer<TariffPackage> {

    @Override
    public TariffPackage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject optionObject = json.getAsJsonObject();
        TariffPackage pack = new TariffPackage();

        // id, title, required, enabled and type are read without null checks, so each must be
        // present and non-null.
        String id = optionObject.get("id").getAsString();
        String title = optionObject.get("title").getAsString();
        // Fee and cost are stored as primitive ints, while techId below is boxed and can stay null
        // on the package.
        int fee = JsonStringUtils.getIntOrZero(optionObject.get("fee"));
        int cost = JsonStringUtils.getIntOrZero(optionObject.get("cost"));
        boolean required = optionObject.get("required").getAsBoolean();
        boolean enabled = optionObject.get("enabled").getAsBoolean();
        // Only the array's size is kept, so three entries under "chanels" give a channel number of
        // 3, and the key must hold an array.
        int channelNumber = optionObject.getAsJsonArray("chanels").size();
        Integer techId = JsonStringUtils.getIntOrNull(optionObject.get("techId"));

        TariffPackage.Type type = TariffPackage.Type.getByName(optionObject.get("type").getAsString());

        // A new TypeToken subclass on each call supplies the ArrayList<Relation> type, so Gson
        // builds Relation elements.
        List<Relation> relations = context.deserialize(optionObject.getAsJsonArray("relations"), new TypeToken<ArrayList<Relation>>() {
        }.getType());

        pack.setId(id);
        pack.setType(type);
        pack.setFee(fee);
        pack.setCost(cost);
        pack.setTitle(title);
        pack.setRequired(required);
        pack.setEnabled(enabled);
        pack.setRelations(relations);
        pack.setChannelNumber(channelNumber);
        pack.setTechId(techId);

        return pack;
    }
}
