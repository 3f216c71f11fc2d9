package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The configuration screens' requests of the stand-in back end: the one-time
 * installation payments (cottage services) that an address may take.
 */
public final class CfgScreensApi {

    /** The cottage services offered at the seeded addresses: id, name, cost in kopecks. */
    static final Object[][] COTTAGE_SERVICES = {
            {501L, "Монтаж в частном доме", 150000L},
            {502L, "Прокладка кабеля до дома", 250000L},
    };

    /** The most keys each service takes (service id, limit); the smart house (9) takes two. */
    static final int[][] KEY_LIMITS = {{9, 2}};

    /** The package offers of region 77: id, title, products, technologies, fee, cost (kopecks), available. */
    static final Object[][] PACKAGE_OFFERS = {
            {701L, "Домашний интернет + ТВ", new int[]{0, 1, 2}, new int[]{11, 12}, 69000L, 0L, 1},
            {702L, "Интернет + Мобильная связь", new int[]{0, 1, 7}, new int[]{11}, 79000L, 150000L, 1},
            {703L, "Архивный пакет", new int[]{0, 1}, new int[]{11}, 50000L, 0L, 0},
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
        // The package offers of the asked region (none elsewhere).
        b.route("api/mobile/package.offer.list", call -> {
            JsonArray offers = new JsonArray();
            for (Object[] o : "77".equals(NewAppApi.str(call.body(), "regionId")) ? PACKAGE_OFFERS : new Object[0][]) {
                JsonObject offer = new JsonObject();
                offer.addProperty("id", (Long) o[0]);
                offer.addProperty("title", (String) o[1]);
                JsonArray products = new JsonArray();
                for (int p : (int[]) o[2]) products.add(p);
                offer.add("products", products);
                JsonArray tech = new JsonArray();
                for (int t : (int[]) o[3]) tech.add(t);
                offer.add("tech", tech);
                offer.addProperty("fee", (Long) o[4]);
                offer.addProperty("cost", (Long) o[5]);
                offer.addProperty("available", (Integer) o[6]);
                offers.add(offer);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", offers);
            return NewAppApi.top("code", answer);
        });
        // The services' keys settings.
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
