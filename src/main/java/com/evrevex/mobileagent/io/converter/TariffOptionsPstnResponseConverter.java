/*
 * Reads a telephone options response. Each value of the keyed "options" object becomes a
 * TariffOptionPstn through the Gson context. The "techList" array is read as technologies and
 * filtered before it is stored. Only the options and the technology list are set on the result,
 * and no title or discounts are read.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.Discount;
import com.evrevex.mobileagent.io.model.OptionsPstn;
import com.evrevex.mobileagent.io.model.TariffOptionPstn;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.util.CollectionUtils;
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

@Deprecated
public class TariffOptionsPstnResponseConverter implements JsonDeserializer<OptionsPstn> {

    private static final Type TYPE = new TypeToken<List<Technology>>() {
    }.getType();

    @Override
    public OptionsPstn deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject responseObject = json.getAsJsonObject();
        JsonObject optionsObject = responseObject.getAsJsonObject("options");
        List<TariffOptionPstn> options = new ArrayList<>();
        // Keys are discarded, and values are added in JSON key order.
        for (Map.Entry<String, JsonElement> entry : optionsObject.entrySet()) {
            options.add(context.<TariffOptionPstn>deserialize(entry.getValue(), TariffOptionPstn.class));
        }

        List<Discount> discountPstn = new ArrayList<>();

        OptionsPstn optionsPstn = new OptionsPstn();
        optionsPstn.setOptions(options);

        List<Technology> techList = context.deserialize(responseObject.getAsJsonArray("techList"), TYPE);

        // The same filtering as in the internet response: the first occurrence wins and UNKNOWN is
        // dropped, so A, UNKNOWN, B, A becomes A, B.
        List<Technology> uniqueTechList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(techList)) {
            for (Technology t : techList) {
                if (t != Technology.UNKNOWN && !uniqueTechList.contains(t)) {
                    uniqueTechList.add(t);
                }
            }
        }

        // The filtered list is always non-null, even when techList was empty.
        optionsPstn.setTechList(uniqueTechList);

        return optionsPstn;
    }
}
