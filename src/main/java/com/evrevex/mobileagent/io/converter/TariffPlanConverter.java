/*
 * Builds a TariffPlan by hand from a Gson JSON object, accepting two spellings each for the
 * version and title keys and filling defaults for absent fields. The nested tags and options
 * arrays go back to the Gson context with the generic type tokens, so their elements follow
 * whatever adapters that Gson instance has registered.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.util.HtmlEscaper;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class TariffPlanConverter implements JsonDeserializer<TariffPlan> {

    /**
     * Generic list types are captured through TypeToken subclasses because erasure leaves
     * List.class without its element type; each is built once and shared by every call.
     */
    private static final Type TYPE = new TypeToken<List<Integer>>(){}.getType();
    private static final Type TYPE_OPTION = new TypeToken<List<TariffOption>>(){}.getType();

    @Override
    public TariffPlan deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        JsonObject object = jsonElement.getAsJsonObject();
        TariffPlan tariffPlan = new TariffPlan();
        // The id key is required: a missing key makes get return null, and getAsString then
        // throws.
        tariffPlan.setId(object.get("id").getAsString());

        // Prefers "version" when both keys exist; a missing or JSON-null value leaves the version
        // null.
        JsonElement versionIdElement = object.get(object.has("version") ? "version" : "versionId");
        tariffPlan.setVersionId(versionIdElement != null && !versionIdElement.isJsonNull() ? versionIdElement.getAsLong() : null);

        // Falls back from "title" to "name"; with neither key present, the escaper receives null.
        String titleProperty = object.has("title") ? "title" :
                object.has("name") ? "name" : null;
        tariffPlan.setTitle(HtmlEscaper.escape(titleProperty != null
                ? object.get(titleProperty).getAsString() : null));

        tariffPlan.setTags((List<Integer>) jsonDeserializationContext.deserialize(object.getAsJsonArray("tags"), TYPE));
        tariffPlan.setOptions((List<TariffOption>) jsonDeserializationContext.deserialize(object.getAsJsonArray("options"), TYPE_OPTION));
        tariffPlan.setAsrTariffId(JsonStringUtils.getStringOrNull(object.get("asrTariffId")));
        tariffPlan.setActiveFrom(JsonStringUtils.getStringOrNull(object.get("activeFrom")));
        tariffPlan.setActiveTill(JsonStringUtils.getStringOrNull(object.get("activeTill")));
        tariffPlan.setTechId(JsonStringUtils.getIntOrNull(object.get("techId")));

        // Fee stays null when absent or JSON null, which keeps it distinct from a fee of zero.
        JsonElement feeElement = object.get("fee");
        tariffPlan.setFee(feeElement != null && !feeElement.isJsonNull()
                ? feeElement.getAsLong() : null);

        // Unlike fee, an absent or JSON-null isPack or isConvergent becomes false rather than
        // null.
        JsonElement packElement = object.get("isPack");
        tariffPlan.setPack(packElement != null && !packElement.isJsonNull()
                ? packElement.getAsBoolean() : false);

        JsonElement convergentElement = object.get("isConvergent");
        tariffPlan.setConvergent(convergentElement != null && !convergentElement.isJsonNull()
                ? convergentElement.getAsBoolean() : false);

        return tariffPlan;
    }
}
