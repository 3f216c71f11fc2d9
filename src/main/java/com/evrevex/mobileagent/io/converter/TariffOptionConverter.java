/*
 * Reads one tariff option, or a group of them, from a JSON object. Common flags and an
 * HTML-escaped title are read first. A group then calls back into the Gson context for each child
 * in "options", so nesting can go as deep as the JSON does. A leaf reads its comments, maximum
 * speed, per-technology prices from "pays", a default "pay" and its relation list. Leaf-only
 * fields stay unset on groups, and any pays or relations a group object carries are not read.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.Pays;
import com.evrevex.mobileagent.io.model.Relation;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.util.HtmlEscaper;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TariffOptionConverter implements JsonDeserializer<TariffOption> {

    /**
     * Kept as a constant so the TypeToken subclass is built once, and its generic type tells Gson
     * that each element of the relation list is a Relation.
     */
    private static final Type TYPE_RELATIONS = new TypeToken<ArrayList<Relation>>() {
    }.getType();

    @Override
    public TariffOption deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject optionObject = json.getAsJsonObject();
        TariffOption option = new TariffOption();

        // The label, title and the three flags below are read without null checks, so each must be
        // present and non-null.
        String id = optionObject.get("label").getAsString();
        // The title is escaped as it is read, so everything downstream receives the escaped text.
        String title = HtmlEscaper.escape(optionObject.get("title").getAsString());
        boolean required = optionObject.get("required").getAsBoolean();
        boolean enabled = optionObject.get("enabled").getAsBoolean();
        boolean isGroup = optionObject.get("is_group").getAsBoolean();

        option.setId(id);
        option.setTitle(title);
        option.setRequired(required);
        option.setEnabled(enabled);
        option.setGroup(isGroup);
        JsonElement isBase = optionObject.get("is_base");
        // Unlike the other flags, is_base is optional: a missing or JSON-null value gives false.
        option.setBase(isBase != null && !isBase.isJsonNull() && isBase.getAsBoolean());

        if (isGroup) {
            List<TariffOption> options = new ArrayList<>();
            JsonObject children = optionObject.getAsJsonObject("options");
            // Gson's JsonObject iterates in insertion order, so children keep the order of the
            // JSON, and their keys are dropped.
            for (Map.Entry<String, JsonElement> entry : children.entrySet()) {
                options.add(context.<TariffOption>deserialize(entry.getValue(), TariffOption.class));
            }
            option.setOptions(options);
        } else {
            Integer maxSpeed = JsonStringUtils.getIntOrNull(optionObject.get("maxSpeed"));
            String longComment = JsonStringUtils.getStringOrNull(optionObject.get("commentLong"));
            String shortComment = JsonStringUtils.getStringOrNull(optionObject.get("comment"));

            JsonObject paysObject = optionObject.getAsJsonObject("pays");
            Map<Integer, Pay> paysMap = new LinkedHashMap<>();
            if (paysObject != null) {
                // Each key in "pays" should be a technology id. Non-numeric keys and the id of
                // Technology.UNKNOWN are skipped, so {"2":{"cost":100,"fee":20},"x":{}} yields
                // only 2 → Pay(100, 20), provided 2 is not UNKNOWN's id.
                for (Map.Entry<String, JsonElement> entry : paysObject.entrySet()) {
                    int techId = Technology.UNKNOWN.getId();
                    try {
                        techId = Integer.parseInt(entry.getKey());
                    } catch (NumberFormatException ignored) {
                    }
                    if (techId != Technology.UNKNOWN.getId()) {
                        int pay = 0;
                        int fee = 0;
                        // If reading a price raises a NullPointerException, the entry is still
                        // stored with what was read: both 0 if cost failed, or the real cost and
                        // fee 0 if only fee failed.
                        try {
                            pay = JsonStringUtils.getIntOrZero(entry.getValue().getAsJsonObject().get("cost"));
                            fee = JsonStringUtils.getIntOrZero(entry.getValue().getAsJsonObject().get("fee"));
                        } catch (NullPointerException ignored) {
                        }
                        paysMap.put(techId, new Pay(pay, fee));
                    }
                }
            }
            // Copying into a HashMap drops the insertion order kept so far, and the copy is
            // wrapped read-only before Pays receives it.
            Pays pays = new Pays(Collections.unmodifiableMap(new HashMap<>(paysMap)));

            // The default price and the relations go back through the context, so the Gson setup
            // for Pay and Relation decides how they are parsed.
            Pay pay = context.deserialize(optionObject.get("pay"), Pay.class);
            List<Relation> relations = context.deserialize(optionObject.getAsJsonArray("relations"), TYPE_RELATIONS);

            option.setCommentLong(longComment);
            option.setComment(shortComment);
            option.setPays(pays);
            option.setPay(pay);
            option.setRelations(relations);
            option.setMaxSpeed(maxSpeed);
        }

        return option;
    }
}
