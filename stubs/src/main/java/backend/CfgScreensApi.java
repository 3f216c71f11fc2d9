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
