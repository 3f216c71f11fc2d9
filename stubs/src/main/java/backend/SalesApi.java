package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in back end, : the equipment sale operations of the agents' organisation
 * (`api/mobile/search.device.operations`, those made between dateBegin and dateEnd). Answers from
 * its own data, seeded below; one operation's details (`api/mobile/get.sale.operation`: its state,
 * device and the client's service).
 * A new sale (`api/mobile/sale.device`): kept in {@link #sales} under a new order id; a sale without
 * devices is refused in the answer's errorMessage.
 */
public final class SalesApi {

    /** One sale operation: the fields the app's DeviceOrder reads. */
    public static final class Operation {
        public long orderId;
        public long packId;
        public String modelName;
        public String serialNumber;
        public String regionName;
        public long operationId;
        public String operationTypeName;
        public String conditionName;
        public long dateOperation;
        public String deviceName;
        public long workerCreateId;
        /** The client's account the sale is booked to (details only). */
        public transient String accountNum;
        public transient String client;
        /** Its state (the common dictionary's orderDeviceSaleStates; details only). */
        public transient int stateId = 1;
    }

    public static final List<Operation> operations = new CopyOnWriteArrayList<>();

    static {
        long day = 24L * 3600 * 1000;
        // The real clock: Robolectric answers System.currentTimeMillis() in this package with its own.
        long now = java.time.Instant.now().toEpochMilli();
        operation(501, "Роутер ZXHN H298A", "ZX1001", "Продажа", now - 3600 * 1000, 1001);
        operation(502, "ТВ-приставка SML-482", "SM2002", "Рассрочка", now - 2 * day, 1001);
        operation(503, "Роутер Sercomm RV6699", "SC3003", "Аренда", now - 5 * day, 1001).stateId = 2;
        operation(504, "Камера видеонаблюдения", "CM4004", "Продажа", now - 90 * day, 1001);
        operation(505, "Роутер ZXHN H298A", "ZX5005", "Продажа", now - day, 1002);
    }

    /**
     * The devices a sale may take (`api/mobile/search.device`): serial number, device id and name,
     * the region (kladr) whose stock holds it, and its model (EquipmentOrderApi.MODELS, priced by
     * EquipmentOrderApi.PRICES).
     */
    public static final List<Map<String, Object>> DEVICES = List.of(
            Map.of("seriesId", "ZX7007", "deviceId", 701, "deviceName", "Роутер", "region", "7700000000000",
                    "model", Map.of("id", 101, "name", "Роутер Wi-Fi 5", "condition", 0, "conditionName", "Новое")),
            Map.of("seriesId", "ZX7008", "deviceId", 702, "deviceName", "Роутер", "region", "25",
                    "model", Map.of("id", 101, "name", "Роутер Wi-Fi 5", "condition", 0, "conditionName", "Новое")));

    /** The sales the app sent (`sale.device` bodies), with the order id each was given. */
    public static final List<com.google.gson.JsonObject> sales = new CopyOnWriteArrayList<>();

    private SalesApi() {
    }

    public static Operation operation(long operationId, String model, String serial, String type, long date, long worker) {
        Operation o = new Operation();
        o.orderId = operationId * 10;
        o.packId = operationId * 100;
        o.operationId = operationId;
        o.modelName = model;
        o.deviceName = model;
        o.serialNumber = serial;
        o.operationTypeName = type;
        o.conditionName = "Новое";
        o.regionName = "Москва";
        o.dateOperation = date;
        o.workerCreateId = worker;
        o.accountNum = "1200" + operationId;
        o.client = "Петрова Анна Сергеевна";
        operations.add(o);
        return o;
    }

    static void register(Backend b) {
        b.route("api/mobile/sale.device", call -> {
            com.google.gson.JsonObject body = call.body().has("data") ? call.body().getAsJsonObject("data") : call.body();
            if (!body.has("devices") || body.getAsJsonArray("devices").size() == 0) {
                return json(b, Map.of("code", 0, "data", Map.of("errorMessage", "Не выбрано оборудование")));
            }
            long orderId = 9000 + sales.size();
            body.addProperty("orderTmcSaleId", orderId);
            sales.add(body);
            return json(b, Map.of("code", 0, "data", Map.of("orderTmcSaleId", orderId, "message", "Продажа оформлена, заказ " + orderId)));
        });
        b.route("api/mobile/get.sale.operation", call -> {
            long orderId = Long.parseLong(call.param("orderId"));
            for (Operation o : operations) {
                if (o.orderId == orderId) {
                    Map<String, Object> device = Map.of("deviceId", o.packId, "deviceName", o.deviceName, "condition", 0,
                            "categoryName", "Роутеры и приставки", "serialNumber", o.serialNumber, "actionName", o.operationTypeName);
                    Map<String, Object> detail = Map.of("stateId", o.stateId, "device", List.of(device),
                            "existingService", List.of(Map.of("client", o.client, "accountNum", o.accountNum)));
                    return json(b, Map.of("code", 0, "data", detail));
                }
            }
            return json(b, Map.of("code", 1, "message", "Продажа не найдена"));
        });
        // The price versions of a device model (EquipmentOrderApi.PRICES), for the sale's device steps.
        b.route("api/mobile/search.price", call -> {
            com.google.gson.JsonObject byModel = com.google.gson.JsonParser.parseString(EquipmentOrderApi.PRICES).getAsJsonObject();
            String model = call.param("deviceId");
            Object versions = model != null && byModel.has(model) ? byModel.get(model) : new com.google.gson.JsonArray();
            return json(b, Map.of("code", 0, "data", versions));
        });
        // The devices of the asked region whose serial number holds the value, at most rowsCount of them.
        b.route("api/mobile/search.device", call -> {
            String value = call.param("value");
            String region = call.param("regionId");
            int rows = Integer.parseInt(call.param("rowsCount"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> device : DEVICES) {
                if (found.size() < rows && ((String) device.get("seriesId")).contains(value) && device.get("region").equals(region)) {
                    found.add(device);
                }
            }
            return json(b, Map.of("code", 0, "data", found));
        });
        b.route("api/mobile/search.device.operations", call -> {
            long begin = Long.parseLong(call.param("dateBegin"));
            long end = Long.parseLong(call.param("dateEnd"));
            List<Operation> found = new ArrayList<>();
            for (Operation o : operations) {
                if (o.dateOperation >= begin && o.dateOperation <= end) {
                    found.add(o);
                }
            }
            return json(b, Map.of("code", 0, "data", found));
        });
    }

    /** A JsonRequest's answer: {"code", "message", "data"}. */
    private static Backend.Raw json(Backend b, Object answer) {
        return new Backend.Raw(200, "application/json; charset=utf-8", b.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }
}
