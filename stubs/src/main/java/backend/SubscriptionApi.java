package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the back end's subscription service requests (part "subscription"): the product
 * categories of the fixed-line clients that the client search finds (DeliveryApi's clients), and
 * which categories the "guarantee plus" service is shown for and may be added to in a region.
 */
public final class SubscriptionApi {

    /** Product category of a client by its service number (device number). */
    public static final Map<String, JsonElement> CATEGORIES = new HashMap<>();
    /** Regions (by kladr id) where the guarantee service is offered. */
    public static final Set<String> GUARANTEE_REGIONS = new java.util.HashSet<>(Set.of("7700000000000"));
    /** Categories the guarantee service is shown for, and those it may be added to. */
    public static final JsonArray SHOW = JsonParser.parseString("[1, 2]").getAsJsonArray();
    public static final JsonArray ADD = JsonParser.parseString("[1]").getAsJsonArray();

    static {
        CATEGORIES.put("84951234567", JsonParser.parseString("{\"prodCat\":1,\"name\":\"Домашний интернет\"}"));
        CATEGORIES.put("84957654321", JsonParser.parseString("{\"prodCat\":2,\"name\":\"Домашний телефон\"}"));
    }

    private SubscriptionApi() {
    }

    static void register(Backend b) {
        b.route("eissd/ajax?searchtype=check_guarantee_avaliable_api", call -> {
            boolean offered = GUARANTEE_REGIONS.contains(call.param("regionId"));
            JsonObject data = new JsonObject();
            data.add("show", offered ? SHOW : new JsonArray());
            data.add("add", offered ? ADD : new JsonArray());
            data.add("drop", new JsonArray());
            JsonObject fields = new JsonObject();
            fields.add("data", data);
            return DeliveryApi.json(fields);
        });
    }
}
