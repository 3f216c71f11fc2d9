package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the back end's subscription service requests: the product
 * categories of the fixed-line clients that the client search finds (DeliveryApi's clients), and
 * which categories the "guarantee plus" service is shown for and may be added to in a region; the
 * equipment of a client's service, the guarantee tariffs of a device, and the guarantee services
 * added (kept with the operation records the app saves after each try).
 */
public final class SubscriptionApi {

    /** Product category of a client by its service number (device number). */
    public static final Map<String, JsonElement> CATEGORIES = new HashMap<>();
    /** Regions (by kladr id) where the guarantee service is offered. */
    public static final Set<String> GUARANTEE_REGIONS = new java.util.HashSet<>(Set.of("7700000000000"));
    /** Categories the guarantee service is shown for, and those it may be added to. */
    public static final JsonArray SHOW = JsonParser.parseString("[1, 2]").getAsJsonArray();
    public static final JsonArray ADD = JsonParser.parseString("[1]").getAsJsonArray();

    /** The equipment of a service (by service number). */
    public static final Map<String, JsonArray> EQUIPMENT = new HashMap<>();
    /** The guarantee tariffs offered for a device (by serial number). */
    public static final Map<String, JsonArray> TARIFFS = new HashMap<>();
    /** Guarantee services added: the bodies the app sent. */
    public static final java.util.List<JsonObject> GUARANTEES = new java.util.ArrayList<>();
    /** Operation records the app saved after each try to add the service. */
    public static final java.util.List<JsonObject> OPERATIONS = new java.util.ArrayList<>();

    static {
        EQUIPMENT.put("84951234567", JsonParser.parseString("[{\"serialNum\":\"SN-100200\",\"typeId\":\"5\",\"typeName\":\"Роутер\","
                + "\"model\":\"RT-GM-3\",\"dateBuy\":\"2026-03-01\"},{\"serialNum\":\"SN-300400\",\"typeId\":\"6\","
                + "\"typeName\":\"ТВ-приставка\",\"model\":\"STB-122\",\"dateBuy\":\"2026-05-10\"}]").getAsJsonArray());
        // The set-top box has no guarantee tariff, so only the router may get the service.
        TARIFFS.put("SN-100200", JsonParser.parseString("[{\"tariffId\":\"G12\",\"tariffName\":\"Гарантия+ 12 месяцев\","
                + "\"cost\":99000,\"avDateStart\":0},{\"tariffId\":\"G1\",\"tariffName\":\"Гарантия+ помесячно\","
                + "\"fee\":9900,\"avDateStart\":0}]").getAsJsonArray());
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
        b.route("mpz/api/mobile/search_client_equipment", call -> {
            JsonObject data = new JsonObject();
            JsonArray list = EQUIPMENT.get(call.param("svcNum"));
            data.add("equipmentList", list != null ? list : new JsonArray());
            JsonObject fields = new JsonObject();
            fields.add("data", data);
            return DeliveryApi.json(fields);
        });
        b.route("mpz/api/mobile/search_guarantee_equipment", call -> {
            JsonObject data = new JsonObject();
            data.add("avTariffList", tariffs(call.param("regionId"), call.param("svcNum")));
            JsonObject fields = new JsonObject();
            fields.add("data", data);
            return DeliveryApi.json(fields);
        });
        b.route("mpz/api/mobile/add_guarantee", call -> {
            JsonObject body = call.body();
            String tariffId = body.has("tariffId") ? body.get("tariffId").getAsString() : null;
            boolean offered = false;
            for (JsonElement t : tariffs(call.param("regionId"), call.param("serialNum"))) {
                offered |= t.getAsJsonObject().get("tariffId").getAsString().equals(tariffId);
            }
            if (!offered || !body.has("addDate")) {
                throw new Backend.Fail(1, "Тариф недоступен для этого оборудования");
            }
            GUARANTEES.add(body);
            JsonObject status = new JsonObject();
            status.addProperty("id", GUARANTEES.size());
            status.addProperty("name", "new");
            status.addProperty("desc", "Заявка на услугу «Гарантия+» № " + GUARANTEES.size() + " принята");
            JsonObject data = new JsonObject();
            data.add("orderStatus", status);
            JsonObject fields = new JsonObject();
            fields.add("data", data);
            return DeliveryApi.json(fields);
        });
        b.route("mpz/api/mobile/search_client_service", call -> {
            // The service of a guarantee product (category 19), asked for by the product's own service number.
            JsonObject data = null;
            for (int i = 0; i < GUARANTEES.size(); i++) {
                if (("G-" + (i + 1)).equals(call.param("svcNum")) && String.valueOf(GUARANTEE_CATEGORY).equals(call.param("productCategory"))) {
                    JsonObject g = GUARANTEES.get(i);
                    data = new JsonObject();
                    data.addProperty("svcId", "G-" + (i + 1));
                    data.addProperty("serialNum", g.get("serialNum").getAsString());
                    data.addProperty("svcCreateDate", g.get("addDate").getAsLong());
                    data.addProperty("svcDateFin", g.get("addDate").getAsLong() + 365L * 24 * 3600 * 1000);
                }
            }
            JsonObject fields = new JsonObject();
            fields.add("data", data);
            return DeliveryApi.json(fields);
        });
        b.route("eissd/ajax?searchtype=save_ao_operation_api", call -> {
            OPERATIONS.add(call.body());
            return DeliveryApi.top(new JsonObject());
        });
    }

    /** The product category of the guarantee service itself. */
    static final int GUARANTEE_CATEGORY = 19;

    /**
     * The client search's entries for the guarantee services added to a service number: each is
     * a product of its own (category 19) on the client's account.
     */
    static JsonArray guaranteeClients(String svcNum) {
        JsonArray found = new JsonArray();
        for (int i = 0; i < GUARANTEES.size(); i++) {
            JsonObject g = GUARANTEES.get(i);
            if (g.get("svcNum").getAsString().equals(svcNum)) {
                JsonObject client = new JsonObject();
                client.addProperty("accountId", "G-" + (i + 1));
                client.add("account", g.getAsJsonObject("client").get("account"));
                // the guarantee product's own service number
                client.addProperty("deviceNumber", "G-" + (i + 1));
                client.add("productCategory", JsonParser.parseString("{\"prodCat\":" + GUARANTEE_CATEGORY + ",\"name\":\"Гарантия+\"}"));
                for (JsonElement t : TARIFFS.getOrDefault(g.get("serialNum").getAsString(), new JsonArray())) {
                    if (t.getAsJsonObject().get("tariffId").equals(g.get("tariffId"))) {
                        client.add("cost", t.getAsJsonObject().get("cost"));
                        client.add("fee", t.getAsJsonObject().get("fee"));
                    }
                }
                found.add(client);
            }
        }
        return found;
    }

    /** The guarantee tariffs of a device in a region where the service is sold. */
    private static JsonArray tariffs(String regionId, String serialNum) {
        JsonArray list = GUARANTEE_REGIONS.contains(regionId) ? TARIFFS.get(serialNum) : null;
        return list != null ? list : new JsonArray();
    }
}
