/*
 * Turns a bundle-discount JSON object into a DiscountsPackage. Version and title are read
 * directly, and each of the three service sections, "shpd", "iptv" and "tfon", is handed back to
 * the Gson context for its nested discount data. A JSON null input yields a null package, and a
 * section that is JSON null leaves its field unset.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.Discount;
import com.evrevex.mobileagent.io.model.Discounts;
import com.evrevex.mobileagent.io.model.DiscountsPackage;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DiscountsPackageConverter implements JsonDeserializer<DiscountsPackage> {
    @Override
    public DiscountsPackage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON null bundle gives null rather than an empty package with every field unset.
        if (json.isJsonNull()) return null;

        DiscountsPackage bundle = new DiscountsPackage();

        JsonObject bundleObject = json.getAsJsonObject();
        JsonElement bundleVersionElement = bundleObject.get("version");
        // A missing or JSON-null version both map to a null id, so the version is carried as a
        // boxed Long.
        bundle.setVersionId(bundleVersionElement == null || bundleVersionElement.isJsonNull() ? null : bundleVersionElement.getAsLong());
        bundle.setTitle(JsonStringUtils.getStringOrNull(bundleObject.get("title")));

        JsonElement shpdElement = bundleObject.get("shpd");
        JsonElement iptvElement = bundleObject.get("iptv");
        JsonElement tfonElement = bundleObject.get("tfon");

        // Unlike version, these three keys are tested only with isJsonNull, so the object must
        // carry each of them, as null when a service has no discount.
        if (!shpdElement.isJsonNull()) {
            // Internet and telephony each read a single Discount from their "base" child, whereas
            // IPTV reads a Discounts value from "discounts".
            Discount internet = context.deserialize(shpdElement.getAsJsonObject().get("base"), Discount.class);
            bundle.setInternet(internet);
        }
        if (!iptvElement.isJsonNull()) {
            Discounts iptv = context.deserialize(iptvElement.getAsJsonObject().get("discounts"), Discounts.class);
            bundle.setIptv(iptv);
        }
        if (!tfonElement.isJsonNull()) {
            Discount pstn = context.deserialize(tfonElement.getAsJsonObject().get("base"), Discount.class);
            bundle.setPstn(pstn);
        }

        return bundle;
    }
}
