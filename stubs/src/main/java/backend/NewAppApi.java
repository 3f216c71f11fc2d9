package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in back end, (a new fixed-line application): the address directory (cities,
 * streets, houses; the regions and the order directory are DeliveryApi's) that the connection
 * address is searched in, tech possibility, tariffs, installation intervals and the order save.
 * Each list is searched by the typed text, case-insensitively, as the real directory does.
 */
public final class NewAppApi {

    /** The installation intervals reserved, as the app sent them. */
    public static final List<JsonObject> RESERVES = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The saved orders by id, as the app sent them (with the saving worker's login). */
    public static final Map<Long, JsonObject> SAVED = new java.util.concurrent.ConcurrentHashMap<>();
    static final java.util.concurrent.atomic.AtomicLong NEXT_ID = new java.util.concurrent.atomic.AtomicLong(500001);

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
        b.route("mpz/ajax/search_city", call -> find(CITIES, call.param("region"), call.param("city"), "name"));
        b.route("mpz/ajax/search_street", call -> find(STREETS, call.param("cityId"), call.param("street"), "name"));
        b.route("mpz/ajax/search_house", call -> find(HOUSES, call.param("streetId"), call.param("house"), "value"));
        b.route("mod/techposs/ajax/get-tech-poss", call -> {
            JsonObject address = JsonParser.parseString(call.param("address")).getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.add("techPossResult", techPoss(str(address, "houseLocalCode"), call.body().getAsJsonArray("svcClassIdList")));
            return top("code", answer);
        });
        b.route("mpz/ajax/internet/tariff_plans", call -> tariffs(call.param("region"), "int", "Домашний интернет", 11, 49000L, 69000L));
        b.route("mpz/ajax/iptv/tariff_plans", call -> tariffs(call.param("region"), "tv", "Интерактивное ТВ", 12, 29000L, 45000L));
        b.route("mpz/ajax/home_phone/tariff_plans", call -> tariffs(call.param("region"), "ph", "Домашний телефон", 13, 25000L));
        // Installation intervals: the next three days, 9-13 and 14-18 Moscow time (and a full evening one); a reserve is kept.
        b.route("mpz/api/mobile/get_interval", call -> {
            JsonArray intervals = new JsonArray();
            java.time.LocalDate day = java.time.LocalDate.now(java.time.ZoneOffset.ofHours(3));
            for (int d = 1; d <= 3; d++) {
                for (int[] hours : new int[][]{{9, 13}, {14, 18}}) {
                    JsonObject interval = new JsonObject();
                    interval.addProperty("dateStart", day.plusDays(d) + "T" + String.format("%02d", hours[0]) + ":00:00+03:00");
                    interval.addProperty("dateEnd", day.plusDays(d) + "T" + String.format("%02d", hours[1]) + ":00:00+03:00");
                    interval.addProperty("canWrite", 1);
                    intervals.add(interval);
                }
            }
            // An evening interval of the first day that is full (no longer open for writing).
            JsonObject full = new JsonObject();
            full.addProperty("dateStart", day.plusDays(1) + "T19:00:00+03:00");
            full.addProperty("dateEnd", day.plusDays(1) + "T21:00:00+03:00");
            full.addProperty("canWrite", 0);
            intervals.add(full);
            JsonObject data = new JsonObject();
            data.add("intervals", intervals);
            data.addProperty("caseIdNumber", "CASE-" + NEXT_ID.get());
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return top("code", answer);
        });
        b.route("mpz/api/mobile/set_interval", call -> {
            RESERVES.add(call.body());
            JsonObject data = new JsonObject();
            data.addProperty("requestId", (long) RESERVES.size());
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return top("code", answer);
        });
        b.route("api/mobile/order/save.order", call -> {
            JsonObject order = call.body();
            if (!order.has("order") || order.get("order").isJsonNull()) {
                throw new Backend.Fail(1, "Заявка не заполнена");
            }
            long id = order.has("id") && !order.get("id").isJsonNull() ? order.get("id").getAsLong() : NEXT_ID.getAndIncrement();
            order.addProperty("id", id);
            order.addProperty("worker", call.login);
            order.addProperty("created", System.currentTimeMillis());
            SAVED.put(id, order);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            return top("code", answer);
        });
        // An order kept by save.order as its detail carries it: the saved address under the
        // detail's names (the region with its kladr id, the city, street and house), the products,
        // the subscriber as the client and the contact person.
        b.route("api/mobile/order/get.order.detail", call -> {
            JsonObject saved = SAVED.get(Long.parseLong(call.param("id")));
            MyAppsApi.Contract contract = MyAppsApi.contracts.get(Long.parseLong(call.param("id")));
            if (saved == null && contract != null && call.login.equals(contract.login)) {
                return top("code", contractDetail(contract));
            }
            if (saved == null) {
                throw new Backend.Fail(1, "Заявка не найдена");
            }
            JsonObject kept = saved.getAsJsonObject("order").getAsJsonObject("address");
            JsonObject address = new JsonObject();
            for (JsonElement region : JsonParser.parseString(DeliveryApi.REGIONS).getAsJsonArray()) {
                if (region.getAsJsonObject().get("kladrId").getAsString().equals(str(kept, "region"))) {
                    address.add("region", region);
                }
            }
            address.add("addressCity", place(str(kept, "cityId"), str(kept, "cityName"), "г"));
            address.add("addressStreet", place(str(kept, "streetId"), str(kept, "streetName"), "ул"));
            JsonObject house = new JsonObject();
            house.addProperty("number", str(kept, "house"));
            address.add("house", house);
            address.addProperty("flat", str(kept, "flat"));
            JsonObject order = new JsonObject();
            order.add("id", saved.get("id"));
            order.add("address", address);
            order.add("products", saved.getAsJsonObject("order").get("products"));
            // The saved credit-control check, which the application detail shows.
            for (String key : new String[] {"passageControlProcedure", "maximumInstallmentAmount", "allowedInstallmentAmount", "controlIndicatorAccounts"}) {
                if (saved.getAsJsonObject("order").has(key)) order.add(key, saved.getAsJsonObject("order").get(key));
            }
            // The saved process type, and the order's params as the save sent them (its MVNO part's
            // delivery flag), with a potential demand's export to the MRF once MyAppsApi took it.
            order.add("orderProcessType", saved.getAsJsonObject("commonInfo").get("orderProcessType"));
            order.add("isWebComponent", saved.getAsJsonObject("commonInfo").get("isWebComponent"));
            JsonArray params = new JsonArray();
            JsonObject mvno = saved.getAsJsonObject("order").getAsJsonObject("mvno");
            if (mvno != null && mvno.has("makeDeliveryOrders")) {
                params.add(param("lyra_delivery", mvno.get("makeDeliveryOrders").getAsString()));
            }
            if (MyAppsApi.exported.contains(saved.get("id").getAsString())) {
                params.add(param("export_to_mrf", "1"));
            }
            order.add("params", params);
            JsonObject abonent = saved.getAsJsonObject("abonent");
            JsonObject client = abonent.getAsJsonObject("personalInfo").deepCopy();
            client.remove("document");
            client.add("phone", abonent.getAsJsonObject("contactInfo").get("phone"));
            order.add("client", client);
            // The contact's home phone under the name the detail reads (the save sends it as homePhone).
            JsonObject contact = abonent.getAsJsonObject("contactInfo").deepCopy();
            contact.add("phoneHome", contact.remove("homePhone"));
            order.add("contactPerson", contact);
            // The saved device cards; no separate device list is kept.
            order.add("deviceCardExist", saved.getAsJsonObject("commonInfo").get("deviceCardExist"));
            order.add("deviceCardFact", saved.getAsJsonObject("commonInfo").get("deviceCardFact"));
            order.add("devices", new JsonArray());
            // The cottage services of the order's address.
            order.add("oneTimeServiceCottageList", CfgScreensApi.cottageServiceIds());
            // An order saved without a personal account opens a new one.
            order.addProperty("isNewPersAccount", !saved.getAsJsonObject("order").has("personnalAccount"));
            JsonObject answer = new JsonObject();
            answer.add("order", order);
            // The root of the departments the contract may be signed in.
            answer.add("departmentRoot", SubscrApi.departmentRoot());
            return top("code", answer);
        });
        // The fixed-line clients living at the address (house id and flat), from CLIENTS.
        b.route("api/mobile/search.client.stationary", call -> {
            JsonObject answer = new JsonObject();
            JsonArray clients = new JsonArray();
            for (JsonObject client : CLIENTS) {
                if (client.get("houseId").getAsString().equals(call.param("houseId"))
                        && client.get("flat").getAsString().equals(call.param("flat"))) {
                    clients.add(client);
                }
            }
            // By account or service number (the MVNO client tab): the clients that DeliveryApi keeps.
            if (call.param("account") != null || call.param("serviceNumber") != null) {
                clients.addAll(DeliveryApi.fixClients(call.param("regionId"), call.param("account"), call.param("serviceNumber")));
            }
            answer.add("clients", clients);
            return top("code", answer);
        });
    }

    /**
     * A listed order that no save here made (MyAppsApi's seeded contracts) as the detail carries it:
     * Moscow, its street, house and flat, its person as the client and the contact.
     */
    static JsonObject contractDetail(MyAppsApi.Contract contract) {
        JsonObject address = new JsonObject();
        for (JsonElement region : JsonParser.parseString(DeliveryApi.REGIONS).getAsJsonArray()) {
            if (region.getAsJsonObject().get("kladrId").getAsString().equals("7700000000000")) {
                address.add("region", region);
            }
        }
        address.add("addressCity", place("7700000000000", "Москва", "г"));
        String[] street = contract.address.split("\\. ", 2);
        address.add("addressStreet", place("770000000000" + contract.contractId, street[street.length - 1], street.length > 1 ? street[0] : "ул"));
        JsonObject house = new JsonObject();
        house.addProperty("number", contract.building);
        address.add("house", house);
        address.addProperty("flat", contract.office);
        String[] names = contract.personName.split(" ");
        JsonObject person = new JsonObject();
        person.addProperty("lastName", names[0]);
        person.addProperty("firstName", names.length > 1 ? names[1] : null);
        person.addProperty("middleName", names.length > 2 ? names[2] : null);
        JsonObject order = new JsonObject();
        order.addProperty("id", contract.contractId);
        order.add("address", address);
        order.add("products", new JsonArray());
        order.addProperty("orderProcessType", contract.orderProcessType);
        order.add("client", person);
        order.add("contactPerson", person);
        order.add("devices", new JsonArray());
        order.add("deviceCardExist", new JsonArray());
        order.add("deviceCardFact", new JsonArray());
        order.addProperty("isNewPersAccount", false);
        // The params that a new application starts with.
        JsonArray params = new JsonArray();
        params.add(param("lyra_delivery", "true"));
        order.add("params", params);
        JsonObject answer = new JsonObject();
        answer.add("order", order);
        answer.add("departmentRoot", SubscrApi.departmentRoot());
        return answer;
    }

    /** An order's param as the detail carries it: its key and value. */
    static JsonObject param(String key, String value) {
        JsonObject param = new JsonObject();
        param.addProperty("key", key);
        param.addProperty("value", value);
        return param;
    }

    /**
     * The worker's saved orders as the worker's applications list reads them (MyAppsApi): the
     * address, the subscriber, the services of the products and the time of the save.
     */
    static List<MyAppsApi.Contract> listed(String login) {
        List<MyAppsApi.Contract> listed = new ArrayList<>();
        for (JsonObject saved : SAVED.values()) {
            if (!login.equals(str(saved, "worker")) || !saved.has("created")) continue;
            JsonObject order = saved.getAsJsonObject("order");
            JsonObject address = order.getAsJsonObject("address");
            JsonObject person = saved.getAsJsonObject("abonent").getAsJsonObject("personalInfo");
            JsonArray products = order.has("products") ? order.getAsJsonArray("products") : new JsonArray();
            MyAppsApi.Contract c = new MyAppsApi.Contract();
            c.login = login;
            c.contractId = c.orderId = c.orderNum = saved.get("id").getAsLong();
            c.orderType = 1;
            c.serviceTab = new int[products.size()];
            for (int i = 0; i < products.size(); i++) {
                c.serviceTab[i] = products.get(i).getAsJsonObject().get("serviceId").getAsInt();
            }
            c.category = c.serviceTab.length > 0 ? c.serviceTab[0] : 0;
            c.stateId = 1;
            c.stateName = "Новая";
            c.sellerFio = LoginApi.workers.get(login).fio;
            c.personName = String.join(" ", java.util.stream.Stream.of(str(person, "lastName"), str(person, "firstName"),
                    str(person, "middleName")).filter(java.util.Objects::nonNull).toArray(String[]::new));
            c.address = str(address, "streetName");
            c.building = str(address, "house");
            c.office = str(address, "flat");
            c.created = saved.get("created").getAsLong();
            listed.add(c);
        }
        return listed;
    }

    /** The reasons for leaving the installation interval unchosen, in the order directory. */
    static JsonArray intervalReasons() {
        return JsonParser.parseString("[{\"itemId\":1,\"itemCode\":\"CLIENT_CALL\",\"itemName\":\"Клиент перезвонит\"},"
                + "{\"itemId\":2,\"itemCode\":\"NO_DATE\",\"itemName\":\"Клиент не знает дату\"}]").getAsJsonArray();
    }

    /** The fixed-line services of the order directory (id, svc class), which DeliveryApi answers. */
    static JsonArray services() {
        return JsonParser.parseString("[{\"id\":1,\"svcClassId\":1,\"name\":\"Домашний интернет\"},"
                + "{\"id\":5,\"svcClassId\":2,\"name\":\"Интерактивное ТВ\"},"
                + "{\"id\":2,\"svcClassId\":3,\"name\":\"Домашний телефон\"},"
                // A typed service whose keys may be sold in region 77.
                + "{\"id\":9,\"svcClassId\":9,\"name\":\"Умный дом\",\"regionsKeyAvailable\":[\"7700000000000\"]},"
                // The other service types the statistics show a card for (the app's local ids), by name.
                + "{\"id\":18,\"svcClassId\":18,\"name\":\"Wink ТВ Онлайн\"},{\"id\":4,\"svcClassId\":4,\"name\":\"Мобильная связь\"},"
                + "{\"id\":16,\"svcClassId\":5,\"name\":\"Умный дом\"}]").getAsJsonArray();
    }

    /**
     * Tech possibility of a house for the asked svc classes: FTTB internet and IPTV where the
     * house is in TECH (with the state given there), none elsewhere.
     */
    static JsonObject techPoss(String houseId, JsonArray svcClassIds) {
        JsonObject result = new JsonObject();
        String[][] services = {{"1", "1", "Домашний интернет", "fttb", "FTTB"}, {"2", "5", "Интерактивное ТВ", "iptv_fttb", "IPTV FTTB"},
                {"3", "2", "Домашний телефон", "sip", "SIP"}};
        for (String[] s : services) {
            if (svcClassIds != null && !svcClassIds.contains(new com.google.gson.JsonPrimitive(s[0]))) continue;
            String state = TECH.getOrDefault(houseId + "/" + s[0], "N");
            JsonObject poss = new JsonObject();
            poss.addProperty("svcClassId", s[0]);
            JsonObject type = new JsonObject();
            type.addProperty("itemId", Integer.parseInt(s[1]));
            type.addProperty("itemName", s[2]);
            poss.add("serviceType", type);
            poss.add("summaryResult", state("Y".equals(state) ? "Y" : "N", "Y".equals(state) ? "Есть техвозможность" : "Нет техвозможности"));
            poss.addProperty("checkDateTime", "2026-12-01T10:00:00");
            JsonArray techs = new JsonArray();
            if ("Y".equals(state)) {
                JsonObject tech = new JsonObject();
                JsonObject technology = new JsonObject();
                technology.addProperty("itemId", 10 + Integer.parseInt(s[0]));
                technology.addProperty("itemCode", s[3]);
                technology.addProperty("itemName", s[4]);
                tech.add("technology", technology);
                tech.add("result", state("Y", "Есть техвозможность"));
                tech.addProperty("maxSpeed", "500");
                tech.addProperty("isEquipmentRTK", 1);
                techs.add(tech);
            }
            poss.add("technologyTechPossResultList", techs);
            result.add(s[0], poss);
        }
        return result;
    }

    /** Fixed-line clients: two internet accounts in flat 12 of Tverskaya 7. */
    static final List<JsonObject> CLIENTS = List.of(
            client("acc-1", "770011112222", "u-7713-7-12a", "Д-1001"),
            client("acc-2", "770033334444", "u-7713-7-12b", "Д-1002"));

    static JsonObject client(String accountId, String account, String uuid, String contract) {
        JsonObject o = new JsonObject();
        o.addProperty("accountId", accountId);
        o.addProperty("account", account);
        o.addProperty("houseId", "h-7713-7");
        o.addProperty("flat", "12");
        o.addProperty("techId", 1);
        o.addProperty("dogovorNumber", contract);
        o.addProperty("uuidForGetObjectSession", uuid);
        o.addProperty("groupingUuid", uuid);
        return o;
    }

    /** house id + "/" + svc class id -> state; FTTB at Tverskaya 7 and Mira 5. */
    static final Map<String, String> TECH = new LinkedHashMap<>(Map.of(
            "h-7713-7/1", "Y", "h-7713-7/2", "Y", "h-5027-5/1", "Y"));

    /** Two tariff plans of a service for every seeded region (none for an unknown one). */
    static JsonArray tariffs(String region, String code, String title, int techId, Long... fees) {
        JsonArray plans = new JsonArray();
        if (region == null || !DeliveryApi.REGIONS.contains("\"" + region + "\"")) return plans;
        for (int i = 0; i < fees.length; i++) {
            JsonObject plan = new JsonObject();
            plan.addProperty("id", code + "-" + (i + 1));
            plan.addProperty("versionId", 100 + i);
            plan.addProperty("title", title + (i == 0 ? " Базовый" : " Максимальный"));
            plan.addProperty("techId", techId);
            plan.addProperty("fee", fees[i]);
            plans.add(plan);
        }
        return plans;
    }

    static JsonObject state(String state, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("description", description);
        return o;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    /** An answer with its fields at the top level, as the typed responses read it. */
    static Backend.Raw top(String codeField, JsonObject fields) {
        JsonObject answer = new JsonObject();
        answer.addProperty(codeField, 0);
        fields.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        return new Backend.Raw(200, "application/json; charset=utf-8", answer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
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
