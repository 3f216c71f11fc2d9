package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The configuration screens' requests of the stand-in back end (part cfgscreens): the one-time
 * installation payments (cottage services) that an address may take.
 */
public final class CfgScreensApi {

    /** The cottage services offered at the seeded addresses: id, name, cost in kopecks. */
    static final Object[][] COTTAGE_SERVICES = {
            {501L, "Монтаж в частном доме", 150000L},
            {502L, "Прокладка кабеля до дома", 250000L},
    };

    /** Part keysoffers: the most keys each service takes (service id, limit); the smart house (9) takes two. */
    static final int[][] KEY_LIMITS = {{9, 2}};

    private CfgScreensApi() {
    }

    static void register(Backend b) {
        // The payments of the asked cottage services that the house takes.
        b.route("api/mobile/cottage.check", call -> {
            JsonArray asked = call.body().has("serviceIds") ? call.body().getAsJsonArray("serviceIds") : new JsonArray();
            JsonArray payments = new JsonArray();
            for (Object[] service : COTTAGE_SERVICES) {
                for (JsonElement id : asked) {
                    if (id.getAsLong() == (Long) service[0]) {
                        JsonObject payment = new JsonObject();
                        payment.addProperty("serviceId", (Long) service[0]);
                        payment.addProperty("serviceName", (String) service[1]);
                        payment.addProperty("cost", (Long) service[2]);
                        payments.add(payment);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", payments);
            return NewAppApi.top("code", answer);
        });
        // Part keysoffers: the services' keys settings.
        b.route("api/mobile/keys.settings", call -> {
            JsonArray settings = new JsonArray();
            for (int[] limit : KEY_LIMITS) {
                JsonObject service = new JsonObject();
                service.addProperty("serviceId", limit[0]);
                service.addProperty("limit", limit[1]);
                settings.add(service);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", settings);
            return NewAppApi.top("code", answer);
        });
    }

    /** The ids of the cottage services an order's address takes, as its detail carries them. */
    static JsonArray cottageServiceIds() {
        JsonArray ids = new JsonArray();
        for (Object[] service : COTTAGE_SERVICES) {
            ids.add((Long) service[0]);
        }
        return ids;
    }
}
