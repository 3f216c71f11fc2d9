package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in back end, part "newapp" (a new fixed-line application): the address directory (regions,
 * cities, streets, houses) that the connection address is searched in. Each list is searched by
 * the typed text, case-insensitively, as the real directory does.
 */
final class NewAppApi {

    static final String REGIONS = "[{\"id\":\"77\",\"kladrId\":\"7700000000000\",\"name\":\"Москва\",\"terminalLevel\":1},"
            + "{\"id\":\"78\",\"kladrId\":\"7800000000000\",\"name\":\"Санкт-Петербург\",\"terminalLevel\":1},"
            + "{\"id\":\"50\",\"kladrId\":\"5000000000000\",\"name\":\"Московская область\",\"terminalLevel\":2}]";

    /** region kladr id -> cities; city id -> streets; street id -> houses. */
    static final Map<String, List<JsonObject>> CITIES = new LinkedHashMap<>();
    static final Map<String, List<JsonObject>> STREETS = new LinkedHashMap<>();
    static final Map<String, List<JsonObject>> HOUSES = new LinkedHashMap<>();

    static {
        add(CITIES, "7700000000000", place("7700000000000", "Москва", "г"));
        add(CITIES, "7800000000000", place("7800000000000", "Санкт-Петербург", "г"));
        add(CITIES, "5000000000000", place("5000001000000", "Балашиха", "г"), place("5000002700000", "Мытищи", "г"));
        add(STREETS, "7700000000000", place("77000000000071300", "Тверская", "ул"), place("77000000000075200", "Арбат", "ул"));
        add(STREETS, "5000002700000", place("50000027000000100", "Мира", "пр-кт"));
        add(HOUSES, "77000000000071300", house("h-7713-1", "1", "125009"), house("h-7713-7", "7", "125009"),
                house("h-7713-12", "12", "125009"));
        add(HOUSES, "77000000000075200", house("h-7752-10", "10", "119002"));
        add(HOUSES, "50000027000000100", house("h-5027-5", "5", "141000"));
    }

    static void register(Backend b) {
        b.route("api/mobile/get.regions", call -> JsonParser.parseString(REGIONS));
        b.route("mpz/ajax/search_city", call -> find(CITIES, call.param("region"), call.param("city"), "name"));
        b.route("mpz/ajax/search_street", call -> find(STREETS, call.param("cityId"), call.param("street"), "name"));
        b.route("mpz/ajax/search_house", call -> find(HOUSES, call.param("streetId"), call.param("house"), "value"));
    }

    /** The entries under the key whose text field starts with the query (all of them for no query). */
    static JsonArray find(Map<String, List<JsonObject>> directory, String key, String query, String field) {
        JsonArray found = new JsonArray();
        String q = query == null ? "" : query.trim().toLowerCase();
        for (JsonObject entry : directory.getOrDefault(key, new ArrayList<>())) {
            if (entry.get(field).getAsString().toLowerCase().startsWith(q)) {
                found.add(entry);
            }
        }
        return found;
    }

    static JsonObject place(String id, String name, String abbrev) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("abbrev", abbrev);
        o.addProperty("fullName", abbrev + ". " + name);
        o.addProperty("kladrRegion", id.substring(0, 2));
        return o;
    }

    static JsonObject house(String id, String value, String postalCode) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("value", value);
        o.addProperty("orponId", id.replace("h-", "orpon-"));
        o.addProperty("postalCode", postalCode);
        o.addProperty("operator", "rtk");
        return o;
    }

    private static void add(Map<String, List<JsonObject>> map, String key, JsonObject... entries) {
        map.computeIfAbsent(key, k -> new ArrayList<>()).addAll(List.of(entries));
    }
}
