/*
 * Reads an internet options response: a title, a keyed "options" object whose values each become a
 * TariffOption through the Gson context, a "discounts" block, and a "techList" array. The
 * technology list is filtered before it is stored, so the result holds each technology at most
 * once and never Technology.UNKNOWN.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.Discounts;
import com.evrevex.mobileagent.io.model.OptionsInternet;
import com.evrevex.mobileagent.io.model.TariffOption;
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
public class TariffOptionsInternetResponseConverter implements JsonDeserializer<OptionsInternet> {

    /**
     * Generic list type for "techList", built once so that Gson produces Technology elements.
     */
    private static final Type TYPE = new TypeToken<List<Technology>>() {
    }.getType();

    @Override
    public OptionsInternet deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
            JsonParseException {
        JsonObject responseObject = json.getAsJsonObject();
        String title = responseObject.getAsJsonPrimitive("title").getAsString();
        JsonObject optionsObject = responseObject.getAsJsonObject("options");
        JsonObject discountsObject = responseObject.getAsJsonObject("discounts");
        List<TariffOption> options = new ArrayList<>();
        // Option keys are dropped, and only the values, in JSON order, make up the list.
        for (Map.Entry<String, JsonElement> entry : optionsObject.entrySet()) {
            options.add(context.<TariffOption>deserialize(entry.getValue(), TariffOption.class));
        }
        Discounts discounts = context.deserialize(discountsObject, Discounts.class);
        OptionsInternet optionsInternet = new OptionsInternet();
        optionsInternet.setOptions(options);
        optionsInternet.setDiscounts(discounts);
        optionsInternet.setTitle(title);

        List<Technology> techList = context.deserialize(
                responseObject.getAsJsonArray("techList"), TYPE);

        // Duplicates and UNKNOWN are removed while first-seen order is kept, so A, B, A, UNKNOWN
        // becomes A, B.
        List<Technology> uniqueTechList = new ArrayList<>();
        // When techList is empty, the setter still receives a new empty list rather than the value
        // the context returned.
        if (!CollectionUtils.isEmpty(techList)) {
            for (Technology t : techList) {
                if (t != Technology.UNKNOWN && !uniqueTechList.contains(t)) {
                    uniqueTechList.add(t);
                }
            }
        }

        optionsInternet.setTechList(uniqueTechList);

        return optionsInternet;
    }
}
