package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the back end's equipment order data (, the online OrderDataSource):
 * the equipment types a region sells, device categories of those types, device models of a
 * category, price versions of a model, SIM tariffs of a region and SIM card costs. The sale
 * schemas and actions the price versions name are in the order info (DeliveryApi.orderInfo).
 */
public final class EquipmentOrderApi {

    /** Equipment type ids (typeIdCPE) by region kladr id. */
    static final Map<String, List<Long>> TYPES = Map.of(
            "7700000000000", List.of(11L, 12L),
            "25", List.of(11L));
    /** Device categories: id, parent, name, the equipment type they hold (0: a group of categories). */
    static final Object[][] CATEGORIES = {
            {1, null, "Оборудование", 0L},
            {7, 1, "Роутеры", 11L},
            {8, 1, "ТВ-приставки", 12L}};
    /** Device models by category: model id, name, remains. */
    static final Object[][] MODELS = {
            {7, 101, "Роутер Wi-Fi 5", 4},
            {7, 102, "Роутер Wi-Fi 6", 0},
            {8, 201, "ТВ-приставка 4K", 9}};
    /** Sale schemas and actions of the order info. */
    static final String SALE_SCHEMAS = "[{\"id\":1,\"name\":\"Продажа\",\"type\":\"LUMP\"},{\"id\":2,\"name\":\"Рассрочка\",\"type\":\"MOUNTLY\"}]";
    static final String SALE_ACTIONS = "[{\"id\":31,\"name\":\"Без акции\"},{\"id\":32,\"name\":\"Роутер за рубль\"}]";
    /**
     * Price versions by model: version id, condition (the app's codes, OrderInfoResponse: 0 new, 1 used), action, the sales channels
     * (the agents' channel is 3), prices per schema; version 14 is not published (isPriceVisible 0).
     */
    static final String PRICES = "{\"101\":[{\"id\":1001,\"versionId\":11,\"condition\":0,\"actionId\":31,\"isPriceVisible\":1,"
            + "\"channels\":[3],\"prices\":[{\"schema\":1,\"cost\":350000},{\"schema\":2,\"cost\":360000,\"fee\":30000}]},"
            + "{\"id\":1002,\"versionId\":12,\"condition\":0,\"actionId\":32,\"isPriceVisible\":1,\"channels\":[3,5],"
            + "\"prices\":[{\"schema\":2,\"cost\":100,\"fee\":35000}]},"
            + "{\"id\":1004,\"versionId\":14,\"condition\":0,\"actionId\":32,\"isPriceVisible\":0,\"channels\":[3],"
            + "\"prices\":[{\"schema\":1,\"cost\":100}]},"
            + "{\"id\":1003,\"versionId\":13,\"condition\":1,\"actionId\":31,\"isPriceVisible\":1,\"channels\":[3],"
            + "\"prices\":[{\"schema\":1,\"cost\":150000}]}]}";
    static final String TARIFFS_SIM = "[{\"id\":\"1\",\"name\":\"Для смартфона\",\"tariffs\":["
            + "{\"id\":\"t1\",\"name\":\"Базовый\",\"cost\":30000},{\"id\":\"t2\",\"name\":\"Безлимит\",\"cost\":60000}]},"
            + "{\"id\":\"2\",\"name\":\"Для модема\",\"tariffs\":[{\"id\":\"m1\",\"name\":\"Интернет\",\"cost\":45000}]}]";
    /** SIM card cost by number type (NumberType id), in copecks, before the tariff's own part. */
    static final Map<String, Long> NUMBER_COSTS = Map.of("9101", 0L, "9104", 50000L, "9102", 150000L, "9103", 500000L);

    private EquipmentOrderApi() {
    }

    public static void register(Backend b) {
        b.route("mpz/ajax/get_equipment_info", call -> {
            JsonArray equipment = new JsonArray();
            for (Long type : TYPES.getOrDefault(String.valueOf(call.param("regionId")), List.of())) {
                JsonObject info = new JsonObject();
                info.addProperty("typeIdCPE", type);
                equipment.add(info);
            }
            JsonObject answer = new JsonObject();
            answer.add("equipment", equipment);
            return DeliveryApi.top(answer);
        });
        // The categories holding the asked equipment types, with the groups above them.
        b.route("ajax/storage/ops/devices/categ/get", call -> {
            String ids = call.param("cpeIds[]");
            List<String> wanted = ids == null ? List.of() : Arrays.asList(ids.split(","));
            JsonArray productTypes = new JsonArray();
            for (Object[] c : CATEGORIES) {
                if (c[3].equals(0L) || wanted.contains(String.valueOf(c[3]))) {
                    JsonObject category = new JsonObject();
                    category.addProperty("id", (Integer) c[0]);
                    category.addProperty("parent", (Integer) c[1]);
                    category.addProperty("name", (String) c[2]);
                    productTypes.add(category);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("productTypes", productTypes);
            return DeliveryApi.top(answer);
        });
        b.route("ajax/storage/ops/devices/models/get", call -> {
            JsonArray models = new JsonArray();
            for (Object[] m : MODELS) {
                if (String.valueOf(m[0]).equals(call.param("selectedDevice"))) {
                    JsonObject model = new JsonObject();
                    model.addProperty("modelId", (Integer) m[1]);
                    model.addProperty("modelName", (String) m[2]);
                    model.addProperty("remains", (Integer) m[3]);
                    models.add(model);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("deviceModels", models);
            return DeliveryApi.top(answer);
        });
        b.route("ajax/device/price/search", call -> {
            JsonObject byModel = JsonParser.parseString(PRICES).getAsJsonObject();
            String model = call.param("deviceId");
            JsonObject answer = new JsonObject();
            answer.add("result", model != null && byModel.has(model) ? byModel.get(model) : new JsonArray());
            return DeliveryApi.top(answer);
        });
        b.route("mpz/ajax/sim/tariffs", call -> DeliveryApi.regionKnown(call.param("region"))
                ? JsonParser.parseString(TARIFFS_SIM) : new JsonArray());
        b.route("mpz/ajax/sim/cost", call -> {
            Long base = NUMBER_COSTS.get(call.param("numberType"));
            if (base == null) throw new Backend.Fail(1, "Неизвестный тип номера");
            long tariff = MvnoApi.tariffCosts.getOrDefault(call.param("tariff"), 0L); // an MVNO tariff, else the SIM tariffs below
            for (var category : JsonParser.parseString(TARIFFS_SIM).getAsJsonArray()) {
                for (var t : category.getAsJsonObject().getAsJsonArray("tariffs")) {
                    if (t.getAsJsonObject().get("id").getAsString().equals(call.param("tariff"))) {
                        tariff = t.getAsJsonObject().get("cost").getAsLong();
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("costInCopecks", base + tariff);
            return answer;
        });
    }
}
