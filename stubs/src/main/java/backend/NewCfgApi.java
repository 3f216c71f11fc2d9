package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The service configuration's requests of the stand-in back end: the tariffs of a typed service
 * and the options of its tariff.
 */
final class NewCfgApi {

    private NewCfgApi() {
    }

    static void register(Backend b) {
        // The tariffs of a typed service (smart house and the like) in a region: a base and a
        // larger one, each with a version for its options.
        b.route("ajax/service/get.tariff.list", call -> {
            JsonArray plans = NewAppApi.tariffs(call.param("region"), "sh", "Умный дом", 9, 19900L, 34900L);
            for (int i = 0; i < plans.size(); i++) {
                plans.get(i).getAsJsonObject().addProperty("versionId", 300 + i);
            }
            return plans;
        });
        // The options of a typed service's tariff version in a region: a static IP, an antivirus
        // and the family antivirus, which replaces the antivirus (relation 1) and brings the
        // static IP with it (relation 3).
        b.route("mpz/ajax/smarthouse/tariff_options", call -> {
            JsonObject result = new JsonObject();
            JsonObject options = new JsonObject();
            if (call.param("tariffVersion") != null && DeliveryApi.REGIONS.contains("\"" + call.param("region") + "\"")) {
                options.add("ip", option("ip", "Статический IP-адрес", 15000L));
                options.add("av", option("av", "Антивирус", 9900L));
                JsonObject family = option("avf", "Семейный антивирус", 19900L);
                family.getAsJsonArray("relations").add(relation("av", 1));
                family.getAsJsonArray("relations").add(relation("ip", 3));
                options.add("avf", family);
                if ("301".equals(call.param("tariffVersion"))) {
                    // The larger tariff's cameras: a group, one camera or two (and one disabled).
                    JsonObject cameras = group("cam", "Видеокамеры");
                    cameras.getAsJsonObject("options").add("cam1", option("cam1", "Одна камера", 9900L));
                    cameras.getAsJsonObject("options").add("cam2", option("cam2", "Две камеры", 17900L));
                    // A camera the tariff no longer sells: not offered in the group's choice.
                    JsonObject old = option("cam0", "Аналоговая камера", 4900L);
                    old.addProperty("enabled", false);
                    cameras.getAsJsonObject("options").add("cam0", old);
                    options.add("cam", cameras);
                }
            }
            result.add("options", options);
            return result;
        });
        // The options of a home internet tariff version in a region: the base
        // speed every tariff has, and a static IP that may be added.
        b.route("mpz/ajax/internet/tariff_options", call -> {
            JsonObject result = new JsonObject();
            JsonObject options = new JsonObject();
            if (call.param("tariffVersion") != null && DeliveryApi.REGIONS.contains("\"" + call.param("region") + "\"")) {
                JsonObject speed = option("speed", "Скорость 100 Мбит/с", 0L);
                speed.addProperty("required", true);
                speed.addProperty("is_base", true);
                speed.addProperty("maxSpeed", 102400);
                options.add("speed", speed);
                options.add("ip", option("ip", "Статический IP-адрес", 15000L));
                // Each option priced for the internet's technology (FTTB, 11), as the options screen reads it.
                for (String label : options.keySet()) {
                    JsonObject pays = new JsonObject();
                    pays.add("11", options.getAsJsonObject(label).get("pay"));
                    options.getAsJsonObject(label).add("pays", pays);
                }
            }
            result.addProperty("title", "Опции тарифа");
            result.add("options", options);
            result.add("discounts", new JsonObject());
            return result;
        });
        // The options of a TV tariff in a region: an archive of the channels
        // that may be added; the channel packages (a base and an extra one, typed by their tags),
        // a subscription and an extra service group.
        b.route("mpz/ajax/iptv/tariff_options", call -> {
            JsonObject result = new JsonObject();
            JsonArray options = new JsonArray();
            String packets = "[]", subscriptions = "[]", extras = "[]", tags = "{}";
            if (call.param("tariff") != null && call.param("tariff").startsWith("tv-")
                    && DeliveryApi.REGIONS.contains("\"" + call.param("region") + "\"")) {
                options.add(option("archive", "Архив передач", 9900L));
                packets = "[{\"id\":\"p1\",\"title\":\"Базовый\",\"type\":\"Основной\",\"fee\":30000,\"required\":false,\"enabled\":true,\"chanels\":[]},"
                        + "{\"id\":\"p2\",\"title\":\"Кино\",\"type\":\"Дополнительный\",\"fee\":19900,\"required\":false,\"enabled\":true,\"chanels\":[]}]";
                tags = "{\"p1\":[709],\"p2\":[704]}";
                subscriptions = "[{\"id\":\"s1\",\"title\":\"Кино по подписке\",\"fee\":9900,\"enabled\":true,\"state\":0}]";
                extras = "[{\"typeId\":\"cinema\",\"typeName\":\"Онлайн-кинотеатры\",\"services\":["
                        + "{\"id\":\"c1\",\"title\":\"Кинотеатр\",\"fee\":19900,\"cost\":0,\"isEnabled\":true}]}]";
            }
            result.add("options", options);
            result.add("packets", com.google.gson.JsonParser.parseString(packets));
            result.add("optionTags", com.google.gson.JsonParser.parseString(tags));
            result.add("subscriptInfo", com.google.gson.JsonParser.parseString(subscriptions));
            result.add("addServices", com.google.gson.JsonParser.parseString(extras));
            return result;
        });
        // The options of a home phone tariff: the local calls every phone
        // tariff must have, and the caller id that may be added.
        b.route("mpz/ajax/home_phone/tariff_options", call -> {
            JsonObject result = new JsonObject();
            JsonObject options = new JsonObject();
            if (call.param("tariff") != null && call.param("tariff").startsWith("ph-")) {
                JsonObject local = option("local", "Местная связь", 0L);
                local.addProperty("required", true);
                options.add("local", local);
                options.add("cid", option("cid", "Определитель номера", 5000L));
                for (String label : options.keySet()) {
                    // The phone options' line usage and overflow fees (none here).
                    options.getAsJsonObject(label).add("lineUsageFee", com.google.gson.JsonNull.INSTANCE);
                    options.getAsJsonObject(label).add("overflowFee", com.google.gson.JsonNull.INSTANCE);
                }
            }
            result.add("options", options);
            return result;
        });
    }

    static JsonObject relation(String label, int type) {
        JsonObject relation = new JsonObject();
        relation.addProperty("label", label);
        relation.addProperty("type", type);
        return relation;
    }

    static JsonObject group(String id, String title) {
        JsonObject group = new JsonObject();
        group.addProperty("label", id);
        group.addProperty("title", title);
        group.addProperty("required", false);
        group.addProperty("enabled", true);
        group.addProperty("is_group", true);
        group.add("options", new JsonObject());
        return group;
    }

    static JsonObject option(String id, String title, long fee) {
        JsonObject option = new JsonObject();
        option.addProperty("label", id);
        option.addProperty("title", title);
        option.addProperty("required", false);
        option.addProperty("enabled", true);
        option.addProperty("is_group", false);
        JsonObject pay = new JsonObject();
        pay.addProperty("fee", fee);
        pay.addProperty("cost", 0L);
        option.add("pay", pay);
        option.add("relations", new JsonArray());
        return option;
    }
}
