package backend;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the back end's equipment order requests: the devices an agent may
 * order, each with its price versions (condition, action, prices by sale schema).
 */
public final class EquipmentApi {

    /** The devices with their price versions, as get.devices answers them. */
    public static final List<Map<String, Object>> DEVICES = List.of(
            Map.of("typeId", 5, "typeName", "Роутер", "services", List.of(1),
                    "priceVersions", List.of(Map.of("versionId", 71, "name", "Прайс 2026", "actionName", "Роутер за рубль",
                            "actions", List.of(3), "conditionId", 1,
                            "prices", List.of(Map.of("schema", 1, "schemaName", "Продажа", "schemaType", "LUMP", "cost", 150000),
                                    Map.of("schema", 2, "schemaName", "Рассрочка", "schemaType", "MOUNTLY", "cost", 180000, "fee", 15000))))),
            // The router's guarantee: a device of the same type whose price version has a validity period.
            Map.of("typeId", 5, "typeName", "Гарантия на роутер",
                    "priceVersions", List.of(Map.of("versionId", 72, "name", "Гарантия", "conditionId", 1, "validityPeriod", "12",
                            "prices", List.of(Map.of("schema", 1, "schemaName", "Продажа", "schemaType", "LUMP", "cost", 30000))))),
            Map.of("typeId", 6, "typeName", "ТВ-приставка", "services", List.of(2),
                    "priceVersions", List.of(Map.of("versionId", 81, "name", "Прайс 2026", "conditionId", 1,
                            "prices", List.of(Map.of("schema", 3, "schemaName", "Аренда", "schemaType", "RENT", "fee", 9900))))));

    private EquipmentApi() {
    }

    static void register(Backend b) {
        b.route("api/mobile/get.devices", call -> new Backend.Raw(200, "application/json; charset=utf-8",
                b.gson.toJson(Map.of("code", 0, "data", DEVICES)).getBytes(StandardCharsets.UTF_8)));
    }
}
