/*
 * Reads a Device from a JSON object, taking the scheme type through the Gson context and the plain
 * fields directly, then deciding where the price numbers go. When both "cost" and "fee" exist,
 * each lands in its own field; a lone "cost" is routed by scheme type; with neither, cost and fee
 * keep whatever a new Device holds.
 */
package com.evrevex.mobileagent.io.converter;

import com.evrevex.mobileagent.io.model.Device;
import com.evrevex.mobileagent.io.model.SchemeType;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DeviceConverter implements JsonDeserializer<Device> {
    @Override
    public Device deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject devicesObject = json.getAsJsonObject();
        Device device = new Device();

        // Going through the context lets whatever adapter the Gson instance has for SchemeType
        // read the value, and the result decides below where a lone cost goes.
        SchemeType schemeType = context.deserialize(devicesObject.get("schemeType"), SchemeType.class);

        // These five keys are read without checks, so each must be present and non-null for the
        // device to be built.
        device.setId(devicesObject.get("id").getAsString());
        device.setName(devicesObject.get("name").getAsString());
        device.setSchemeId(devicesObject.get("schemeId").getAsInt());
        device.setSchemeName(devicesObject.get("schemeName").getAsString());
        device.setDescription(devicesObject.get("description").getAsString());
        device.setSchemeType(schemeType);

        if (devicesObject.has("cost") && devicesObject.has("fee")) {
            // Returning right after these two setters matters, because otherwise the lone-cost
            // branch below would also run and, for a non-sale scheme, overwrite the fee with the
            // cost.
            device.setCost(JsonStringUtils.getIntOrZero(devicesObject.get("cost")));
            device.setFee(JsonStringUtils.getIntOrZero(devicesObject.get("fee")));
            return device;
        }
        // A lone "cost" is the price for sale schemes and the fee for all others
        if (devicesObject.has("cost")) {
            int costValue = JsonStringUtils.getIntOrZero(devicesObject.get("cost"));
            // Example: {"cost":300} with a SALE scheme gives cost 300, while the same object with
            // any other scheme type, including null, gives fee 300.
            if (schemeType == SchemeType.SALE) {
                device.setCost(costValue);
                return device;
            } else {
                device.setFee(costValue);
                return device;
            }
        }

        return device;
    }
}
