package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the back end's equipment search requests: the agents, the
 * equipment directory (each type with its models) and the devices in the agents' stock, searched
 * by agent, type and, when given, model; and the agent's equipment cards by type.
 */
public final class EquipmentSearchApi {

    public static final List<Map<String, Object>> AGENTS = List.of(
            Map.of("id", 101, "name", "Иванов Иван"),
            Map.of("id", 102, "name", "Петров Пётр"));

    public static final List<Map<String, Object>> DIRECTORY = List.of(
            Map.of("id", 1, "typeId", 5, "typeName", "Роутер", "type", Map.of("id", 5, "name", "Роутер"),
                    "models", List.of(Map.of("modelId", 51, "modelName", "Keenetic Air"), Map.of("modelId", 52, "modelName", "TP-Link Archer"))),
            Map.of("id", 2, "typeId", 6, "typeName", "ТВ-приставка", "type", Map.of("id", 6, "name", "ТВ-приставка"),
                    "models", List.of(Map.of("modelId", 61, "modelName", "Infomir MAG"))));

    /** The devices in stock: whose they are, of which type and model, and their serial number. */
    public static final List<Map<String, Object>> STOCK = List.of(
            device(1001, 101, 5, 51, "Keenetic Air", "Роутер", "KN-0001"),
            device(1002, 101, 5, 52, "TP-Link Archer", "Роутер", "TP-0002"),
            device(1003, 101, 6, 61, "Infomir MAG", "ТВ-приставка", "MAG-0003"),
            device(1004, 102, 5, 51, "Keenetic Air", "Роутер", "KN-0004"));

    /** The agent's equipment cards by type: handed out (FACT) and existing (EXIST). */
    public static final Map<String, List<Map<String, Object>>> CARDS = Map.of(
            "FACT", List.of(Map.of("equipmentCardId", 501, "equipmentTypeId", 5, "typeEquipmentName", "Роутер",
                    "modelEquipmentName", "Keenetic Air", "stateName", "Новое",
                    "operationTypeName", "Продажа", "serialNumber", "KN-0001", "status", 0, "statusName", "Выдано",
                    "editable", true)),
            "EXIST", List.of(Map.of("equipmentCardId", 601, "equipmentTypeId", 6, "typeEquipmentName", "ТВ-приставка",
                    "typeName", "ТВ-приставка", "modelEquipmentName", "Infomir MAG", "stateName", "Б/у",
                    "serialNumber", "MAG-0003", "count", 1)));

    private EquipmentSearchApi() {
    }

    private static Map<String, Object> device(long id, long agentId, long typeId, long modelId, String name, String typeName, String serial) {
        return Map.of("id", id, "agentId", agentId, "typeId", typeId, "modelId", modelId,
                "name", name, "typeName", typeName, "serialNumber", serial);
    }

    static void register(Backend b) {
        b.route("mpz/api/mobile/get_agents", call -> answer(b, AGENTS));
        b.route("mpz/api/mobile/get_equipment", call -> answer(b, DIRECTORY));
        b.route("mpz/api/mobile/get_equipment_cards", call -> answer(b, CARDS.getOrDefault(call.param("type"), List.of())));
        b.route("mpz/api/mobile/search_equipment", call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> device : STOCK) {
                if (matches(device, "agentId", call.param("agentId")) && matches(device, "typeId", call.param("typeId"))
                        && matches(device, "modelId", call.param("modelId"))) {
                    found.add(device);
                }
            }
            return answer(b, found);
        });
    }

    /** A filter that the request leaves out matches every device. */
    private static boolean matches(Map<String, Object> device, String key, String wanted) {
        return wanted == null || String.valueOf(device.get(key)).equals(String.valueOf(Long.parseLong(wanted)));
    }

    private static Backend.Raw answer(Backend b, Object data) {
        return new Backend.Raw(200, "application/json; charset=utf-8",
                b.gson.toJson(Map.of("code", 0, "data", data)).getBytes(StandardCharsets.UTF_8));
    }
}
