/*
 * Reads a telephone-line tariff option, or a group of them, from a JSON object, in the same shape
 * as the general tariff option reader. A group calls back into the Gson context for each child in
 * "options". A leaf reads its comments, default "pay", relations, a minute count, two optional
 * fees and a technology id. Unlike the general reader, this one stores the title unescaped and
 * reads no is_base flag, maxSpeed or per-technology pays.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.Relation;
import com.evrevex.mobileagent.io.model.TariffOptionPstn;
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
import java.util.Map;

public class TariffOptionPstnConverter implements JsonDeserializer<TariffOptionPstn> {

    @Override
    public TariffOptionPstn deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject optionObject = json.getAsJsonObject();
        TariffOptionPstn option = new TariffOptionPstn();

        // The label, title and three flags are read without null checks, so each must be present
        // and non-null.
        String id = optionObject.get("label").getAsString();
        String title = optionObject.get("title").getAsString();
        boolean required = optionObject.get("required").getAsBoolean();
        boolean enabled = optionObject.get("enabled").getAsBoolean();
        boolean isGroup = optionObject.get("is_group").getAsBoolean();

        option.setId(id);
        option.setTitle(title);
        option.setRequired(required);
        option.setEnabled(enabled);
        option.setGroup(isGroup);

        if (isGroup) {
            List<TariffOptionPstn> options = new ArrayList<>();
            JsonObject children = optionObject.getAsJsonObject("options");
            // Each child is deserialized as TariffOptionPstn, so nested groups keep using this
            // reader at every level, in JSON key order.
            for (Map.Entry<String, JsonElement> entry : children.entrySet()) {
                options.add(context.<TariffOptionPstn>deserialize(entry.getValue(), TariffOptionPstn.class));
            }
            option.setOptions(options);
        } else {
            String longComment = JsonStringUtils.getStringOrNull(optionObject.get("commentLong"));
            String shortComment = JsonStringUtils.getStringOrNull(optionObject.get("comment"));
            Pay pay = context.deserialize(optionObject.get("pay"), Pay.class);
            // A new TypeToken subclass is built for each leaf, and its generic type makes Gson
            // produce Relation elements.
            List<Relation> relations = context.deserialize(optionObject.getAsJsonArray("relations"), new TypeToken<ArrayList<Relation>>() {
            }.getType());
            // The minute count is kept as a string, not parsed into a number.
            String pstnMinutes = JsonStringUtils.getStringOrNull(optionObject.get("minuteCount"));
            JsonElement lineUsageFeeElement = optionObject.get("lineUsageFee");
            JsonElement overflowFeeElement = optionObject.get("overflowFee");
            // Both fee keys must be present, though they may be JSON null, which maps to a null
            // Integer; a present number such as 150 becomes 150.
            Integer lineUsageFee = lineUsageFeeElement.isJsonNull() ? null : lineUsageFeeElement.getAsInt();
            Integer overflowFee = overflowFeeElement.isJsonNull() ? null : overflowFeeElement.getAsInt();
            // The technology id is boxed, so it can stay null on the option.
            Integer techId = JsonStringUtils.getIntOrNull(optionObject.get("techId"));

            option.setCommentLong(longComment);
            option.setComment(shortComment);
            option.setPay(pay);
            option.setRelations(relations);
            option.setMinuteCount(pstnMinutes);
            option.setOverflowFee(overflowFee);
            option.setLineUsageFee(lineUsageFee);
            option.setTechId(techId);
        }

        return option;
    }
}
