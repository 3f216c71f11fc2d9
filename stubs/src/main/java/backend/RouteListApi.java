package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The route list's requests (house cards, free houses, house info with flats, flat and house
 * states, dictionaries, house services) answered from this class's own data: a few houses in one
 * district, with flats; the states the app sets are kept and shown in later answers. The
 * "api/mobile" requests are parsed by the app as JsonResponse: {"code":0,"message":null,"data":...}.
 */
public final class RouteListApi {
    /** One house: its card fields and flats. */
    public static final class House {
        final String houseId;
        final String street;
        final String number;
        final double latitude;
        final double longitude;
        /** Free until a worker takes it into work (set.house.state). */
        public boolean free;
        final Map<String, Integer> flats = new LinkedHashMap<>();
        Integer statusFlat = 0;
        public Integer statusAd;
        /** Its entrances, and the reports kept for them by number. */
        int entrances = 1;
        final Map<Integer, JsonObject> porches = new LinkedHashMap<>();
        /** The private-sector group the house belongs to, if any. */
        Integer groupId;
        String groupName;
        /** The period of the agent's work on the house (epoch millis). */
        Long dateBegin;
        Long dateEnd;
        /** The competitors on the house: their count, names and technologies. */
        int competitorCount;
        String competitorList;
        String technologyList;

        House(String houseId, String street, String number, double latitude, double longitude, boolean free, int flats) {
            this.houseId = houseId;
            this.street = street;
            this.number = number;
            this.latitude = latitude;
            this.longitude = longitude;
            this.free = free;
            for (int i = 1; i <= flats; i++) {
                this.flats.put(String.valueOf(i), 0);
            }
        }
    }

    public static final Map<String, House> houses = new LinkedHashMap<>();
    /** The services connected in flats: house, flat, service id (the order info's), status, device number, technology. */
    static final String[][] FLAT_SERVICES = {
            {"1001", "2", "1", "1", "77001000002", "1"},
            {"1001", "2", "5", "1", "77001000002", "1"},
            {"1002", "7", "1", "1", "77002000007", "2"},
    };
    /** Comments on houses and on flats ("<houseId>-<flat>"): house or flat id, author, text. */
    static final List<String[]> houseComments = new ArrayList<>();
    static final List<String[]> flatComments = new ArrayList<>();
    /** The agents' notes on flats ("<houseId>-<flat>"), author, text: sent with the comments when asked. */
    static final List<String[]> flatNotes = new ArrayList<>();
    /** Files the app uploaded (save_document_api): id, login, file name, size in bytes. */
    public static final List<String[]> documents = new ArrayList<>();
    /** The advertising reports (set.house.state with an ad list): the bodies as sent. */
    public static final List<JsonObject> advertReports = new ArrayList<>();

    /** What the app sent to set.flat.state and set.house.state, in order. */
    static final List<JsonObject> stateLog = new ArrayList<>();

    static {
        add(new House("1001", "Ленина", "5", 55.7512, 37.6184, false, 12));
        add(new House("1002", "Тверская", "18", 55.7650, 37.6050, false, 40));
        add(new House("1003", "Арбат", "20", 55.7495, 37.5920, false, 8));
        add(new House("1004", "Мира", "101", 55.8100, 37.6380, true, 60));
        // Tverskaya's flats and adverts are both the agent's work.
        houses.get("1002").statusAd = 0;
        houses.get("1002").entrances = 2;
        // Two private houses of the agent, one private-sector group.
        for (House house : new House[]{new House("1005", "Сосновая", "1", 55.7001, 37.5001, false, 1),
                new House("1006", "Сосновая", "3", 55.7003, 37.5003, false, 1)}) {
            house.groupId = 7;
            house.groupName = "Посёлок Сосновый";
            add(house);
        }
        // The route list's periods, both begun (a card whose period begins later
        // waits): one for Lenina and Tverskaya, a later one for Arbat and the group; the free house
        // has none.
        long day = 24L * 60 * 60 * 1000;
        long today = java.time.Instant.now().toEpochMilli() / day * day;
        for (String id : new String[]{"1001", "1002"}) {
            houses.get(id).dateBegin = today - 7 * day;
            houses.get(id).dateEnd = today + 6 * day;
        }
        for (String id : new String[]{"1003", "1005", "1006"}) {
            houses.get(id).dateBegin = today - day;
            houses.get(id).dateEnd = today + 13 * day;
        }
        houses.get("1001").competitorCount = 2;
        houses.get("1001").competitorList = "Дом.ру, Билайн";
        houses.get("1001").technologyList = "FTTB, GPON";
        houseComments.add(new String[]{"1001", "Петров", "Домофон не работает"});
        flatComments.add(new String[]{"1001-3", "Петров", "Просили зайти вечером"});
    }

    private static void add(House house) {
        houses.put(house.houseId, house);
    }

    private RouteListApi() {
    }

    public static void register(Backend b) {
        b.route("api/mobile/get.house.card", call -> data(cards(false)));
        b.route("api/mobile/get.free.capacity", call -> data(cards(true)));
        b.route("api/mobile/get.house.info", call -> {
            House house = houses.get(call.param("houseId"));
            if (house == null) {
                return fail(404, "Дом не найден");
            }
            return data(info(house));
        });
        b.route("api/mobile/get.houses.info", call -> {
            JsonArray result = new JsonArray();
            JsonElement ids = call.body().get("houseIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    House house = houses.get(id.getAsString());
                    if (house != null) {
                        result.add(info(house));
                    }
                }
            }
            return data(result);
        });
        b.route("api/mobile/get.houses.comments", call -> {
            JsonArray result = new JsonArray();
            List<String> ids = strings(call.body().get("houseIds"));
            for (String[] c : houseComments) {
                if (ids.contains(c[0])) {
                    result.add(comment(Long.parseLong(c[0]), 0L, c[1], c[2], false));
                }
            }
            return data(result);
        });
        b.route("api/mobile/get.flats.comments", call -> {
            JsonArray result = new JsonArray();
            List<String> ids = strings(call.body().get("flatIds"));
            for (String[] c : flatComments) {
                if (ids.contains(String.valueOf(flatNumberId(c[0])))) {
                    result.add(comment(Long.parseLong(c[0].split("-")[0]), flatNumberId(c[0]), c[1], c[2], false));
                }
            }
            if (call.body().has("withNotes") && call.body().get("withNotes").getAsBoolean()) {
                synchronized (flatNotes) {
                    for (String[] c : flatNotes) {
                        if (ids.contains(String.valueOf(flatNumberId(c[0])))) {
                            result.add(comment(Long.parseLong(c[0].split("-")[0]), flatNumberId(c[0]), c[1], c[2], true));
                        }
                    }
                }
            }
            return data(result);
        });
        b.route("api/mobile/create.flat.note", call -> {
            String flatId = call.param("flatId");
            String houseId = call.param("houseId");
            String flat = call.param("flat");
            if (flatId != null) {
                long id = Long.parseLong(flatId);
                houseId = String.valueOf(id / 10000);
                flat = String.valueOf(id % 10000);
            }
            House house = houses.get(houseId);
            if (house == null || flat == null || !house.flats.containsKey(flat)) {
                return fail(404, "Квартира не найдена");
            }
            synchronized (flatNotes) {
                flatNotes.add(new String[]{houseId + "-" + flat, call.login, call.param("note")});
            }
            return data(success());
        });
        b.route("api/mobile/create.flat.comment", call -> {
            String flatId = call.param("flatId");
            String houseId = call.param("houseId");
            String flat = call.param("flat");
            if (flatId != null) {
                long id = Long.parseLong(flatId);
                houseId = String.valueOf(id / 10000);
                flat = String.valueOf(id % 10000);
            }
            House house = houses.get(houseId);
            if (house == null || flat == null || !house.flats.containsKey(flat)) {
                return fail(404, "Квартира не найдена");
            }
            synchronized (flatComments) {
                flatComments.add(new String[]{houseId + "-" + flat, call.login, call.param("comment")});
            }
            return data(success());
        });
        b.route("api/mobile/set.flat.state", call -> {
            synchronized (stateLog) {
                stateLog.add(call.body());
            }
            String flatId = call.param("flatId");
            String houseId = call.param("houseId");
            String flat = call.param("flat");
            if (flatId != null) {
                // Flat ids are the house id times 10000 plus the flat number.
                long id = Long.parseLong(flatId);
                houseId = String.valueOf(id / 10000);
                flat = String.valueOf(id % 10000);
            }
            House house = houses.get(houseId);
            if (house == null || flat == null || !house.flats.containsKey(flat)) {
                return fail(404, "Квартира не найдена");
            }
            String status = call.param("statusId");
            house.flats.put(flat, status == null ? 0 : Integer.parseInt(status));
            return data(success());
        });
        // The offline queue's flat comments and states, several flats in one call.
        b.route("api/mobile/set.flats.state", call -> {
            JsonArray flats = call.body().getAsJsonArray("flats");
            for (JsonElement element : flats) {
                JsonObject state = element.getAsJsonObject();
                House house = state.has("houseId") ? houses.get(state.get("houseId").getAsString()) : null;
                String flat = state.has("flat") ? state.get("flat").getAsString() : null;
                if (house == null || flat == null || !house.flats.containsKey(flat)) {
                    return fail(404, "Квартира не найдена");
                }
            }
            for (JsonElement element : flats) {
                JsonObject state = element.getAsJsonObject();
                String houseId = state.get("houseId").getAsString();
                String flat = state.get("flat").getAsString();
                if (state.has("comment")) {
                    synchronized (flatComments) {
                        flatComments.add(new String[]{houseId + "-" + flat, call.login, state.get("comment").getAsString()});
                    }
                }
                if (state.has("statusId")) {
                    synchronized (stateLog) {
                        stateLog.add(state);
                    }
                    houses.get(houseId).flats.put(flat, state.get("statusId").getAsInt());
                }
            }
            return data(success());
        });
        b.route("api/mobile/create.house.comment", call -> {
            JsonElement houseId = call.body().get("houseId");
            if (houseId == null || !houses.containsKey(houseId.getAsString())) {
                return fail(404, "Дом не найден");
            }
            synchronized (houseComments) {
                houseComments.add(new String[]{houseId.getAsString(), call.login, call.body().get("comment").getAsString()});
            }
            return data(success());
        });
        b.route("api/mobile/create.houses.comments", call -> {
            JsonArray list = call.body().getAsJsonArray("houses");
            for (JsonElement element : list) {
                if (!houses.containsKey(element.getAsJsonObject().get("houseId").getAsString())) {
                    return fail(404, "Дом не найден");
                }
            }
            for (JsonElement element : list) {
                JsonObject comment = element.getAsJsonObject();
                synchronized (houseComments) {
                    houseComments.add(new String[]{comment.get("houseId").getAsString(), call.login, comment.get("comment").getAsString()});
                }
            }
            return data(success());
        });
        // Uploaded photos: each "file" part of the multipart form gets an id.
        b.route("eissd/ajax?searchtype=save_document_api", call -> {
            String text = new String(call.bytes, StandardCharsets.ISO_8859_1);
            List<String> ids = new ArrayList<>();
            int at = text.indexOf("filename=\"");
            while (at >= 0) {
                String name = text.substring(at + 10, text.indexOf('"', at + 10));
                synchronized (documents) {
                    String id = String.valueOf(5000 + documents.size());
                    documents.add(new String[]{id, call.login, name, String.valueOf(call.bytes.length)});
                    ids.add(id);
                }
                at = text.indexOf("filename=\"", at + 10);
            }
            if (ids.isEmpty()) {
                throw new Backend.Fail(400, "Файл не передан");
            }
            JsonArray result = new JsonArray();
            ids.forEach(result::add);
            return result;
        });
        // An entrance's work: begun (in work, no state yet) or done with its report.
        b.route("api/mobile/set.porch.state", call -> {
            JsonArray result = new JsonArray();
            for (JsonElement element : call.json.getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                House house = houses.get(entry.get("houseId").getAsString());
                int number = entry.get("porchNumber").getAsInt();
                if (house == null || number < 1 || number > house.entrances) {
                    return fail(404, "Подъезд не найден");
                }
                JsonObject porch = new JsonObject();
                porch.addProperty("porchNumber", number);
                if (entry.get("isWorkBegin").getAsInt() == 0) {
                    porch.addProperty("porchStateId", PORCH_DONE);
                    synchronized (advertReports) {
                        advertReports.add(entry);
                    }
                }
                synchronized (house.porches) {
                    house.porches.put(number, porch);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("houseId", Long.parseLong(house.houseId));
                answer.addProperty("porchNumber", number);
                answer.addProperty("isSuccess", true);
                result.add(answer);
            }
            return data(result);
        });
        b.route("api/mobile/set.house.state", call -> {
            synchronized (stateLog) {
                stateLog.add(call.body());
            }
            // A private-sector group's state is every house's of the group.
            List<House> group = new ArrayList<>();
            for (House house : houses.values()) {
                if (house.groupId != null && String.valueOf(house.groupId).equals(call.param("privateSectorGroupId"))) {
                    group.add(house);
                }
            }
            House house = houses.get(call.param("houseId"));
            if (house == null && group.isEmpty()) {
                return fail(404, "Дом не найден");
            }
            if (house != null) {
                group.add(house);
            }
            String flatStatus = call.param("statusFlat");
            String adStatus = call.param("statusAd");
            for (House each : group) {
                // A free house whose work is taken is the worker's from now on.
                each.free = each.free && flatStatus == null && adStatus == null;
                if (flatStatus != null) {
                    each.statusFlat = Integer.valueOf(flatStatus);
                }
                if (adStatus != null) {
                    each.statusAd = Integer.valueOf(adStatus);
                }
            }
            if (call.body().has("adList")) {
                synchronized (advertReports) {
                    advertReports.add(call.body());
                }
            }
            return data(success());
        });
        b.route("api/mobile/get.house.stats", call -> {
            String status = call.param("statusId");
            JsonArray result = new JsonArray();
            for (House house : houses.values()) {
                if (house.free || (status != null && !String.valueOf(house.statusFlat).equals(status))) {
                    continue;
                }
                JsonObject stats = new JsonObject();
                stats.addProperty("houseId", Integer.parseInt(house.houseId));
                stats.addProperty("address", "ул. " + house.street + ", д. " + house.number);
                stats.addProperty("status", house.statusFlat);
                stats.addProperty("flatQuantity", house.flats.size());
                JsonObject byStatus = new JsonObject();
                int finished = 0;
                for (Integer flatStatus : house.flats.values()) {
                    String key = "status" + flatStatus;
                    byStatus.addProperty(key, byStatus.has(key) ? byStatus.get(key).getAsInt() + 1 : 1);
                    if (flatStatus != 0) {
                        finished++;
                    }
                }
                stats.addProperty("finishedFlat", finished);
                stats.add("flatStatuses", byStatus);
                result.add(stats);
            }
            return data(result);
        });
        b.route("api/mobile/get.order.plan", call -> {
            // dateFrom, dateTo (dd.MM.yyyy), both days included; a missing one: yesterday / the day after tomorrow.
            java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");
            java.time.LocalDate today = java.time.LocalDate.now();
            try {
                java.time.LocalDate from = call.param("dateFrom") == null ? today.minusDays(1) : java.time.LocalDate.parse(call.param("dateFrom"), format);
                java.time.LocalDate to = call.param("dateTo") == null ? today.plusDays(2) : java.time.LocalDate.parse(call.param("dateTo"), format);
                return data(orderPlans(from, to));
            } catch (java.time.format.DateTimeParseException e) {
                return fail(400, "Неверный период");
            }
        });
        b.route("api/mobile/get.territory.dict", call -> {
            JsonObject answer = envelope(new JsonObject());
            JsonArray ads = new JsonArray();
            ads.add(item(1, "Листовка"));
            ads.add(item(2, "Плакат в подъезде"));
            answer.add("adList", ads);
            // The kinds of advert an entrance's report ticks, and the entrances' states.
            JsonObject advertTypes = new JsonObject();
            advertTypes.add("1", dictItem(1, "poster", "Листовка в почтовый ящик"));
            advertTypes.add("2", dictItem(2, "board", "Плакат на доске объявлений"));
            answer.add("advertTypes", advertTypes);
            JsonObject porchStates = new JsonObject();
            porchStates.add("done", dictItem(PORCH_DONE, "house_entrance_done", "Отработан"));
            porchStates.add("revision", dictItem(PORCH_REVISION, "house_entrance_sent_revision", "Отчет не принят"));
            answer.add("housePorchStates", porchStates);
            // The plan's services, the workday states and the average times (minutes) the achievements read
            answer.add("planParametersGAP", com.google.gson.JsonParser.parseString("{\"home_internet\":{\"itemId\":1,\"itemCode\":\"home_internet\",\"itemName\":\"Интернет\",\"isSuPlanOnly\":0},"
                    + "\"iptv\":{\"itemId\":2,\"itemCode\":\"iptv\",\"itemName\":\"Телевидение\",\"isSuPlanOnly\":0}}"));
            answer.add("workdayStates", com.google.gson.JsonParser.parseString("{\"work_day\":{\"itemId\":1,\"itemCode\":\"work_day\",\"itemName\":\"Рабочий день\"},"
                    + "\"work_day_succed\":{\"itemId\":2,\"itemCode\":\"work_day_succed\",\"itemName\":\"Вышел\"}}"));
            answer.addProperty("flatAvgPlanTime", 3);
            answer.addProperty("advertAvgPlanTime", 2);
            return raw(answer);
        });
        b.route("mpz/api/mobile/get_house_service_list", call -> {
            House house = houses.get(call.param("houseId"));
            JsonObject byFlat = new JsonObject();
            if (house != null) {
                // The asked flats (flatStart..flatEnd, numbers; either may be missing), each with its services.
                String start = call.param("flatStart");
                String end = call.param("flatEnd");
                for (String flat : house.flats.keySet()) {
                    int number = Integer.parseInt(flat);
                    if ((start != null && number < Integer.parseInt(start)) || (end != null && number > Integer.parseInt(end))) {
                        continue;
                    }
                    JsonArray services = new JsonArray();
                    for (String[] service : FLAT_SERVICES) {
                        if (service[0].equals(house.houseId) && service[1].equals(flat)) {
                            JsonObject entity = new JsonObject();
                            entity.addProperty("serviceId", Integer.parseInt(service[2]));
                            entity.addProperty("statusId", Integer.parseInt(service[3]));
                            entity.addProperty("deviceNumber", service[4]);
                            entity.addProperty("techId", Integer.parseInt(service[5]));
                            services.add(entity);
                        }
                    }
                    byFlat.add(flat, services);
                }
            }
            return data(byFlat);
        });
    }

    /** The agent's cards (assigned houses) or the free houses, in the card's JSON shape. */
    /**
     * The agent's order plan from one day to another (dd.MM.yyyy), each day with
     * its internet (service 1) and TV (service 5) plan and fact; past days' internet fell short.
     */
    static JsonArray orderPlans(java.time.LocalDate from, java.time.LocalDate to) {
        JsonArray result = new JsonArray();
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");
        for (java.time.LocalDate date = from; !date.isAfter(to); date = date.plusDays(1)) {
            long offset = date.toEpochDay() - today.toEpochDay();
            JsonObject plan = new JsonObject();
            plan.addProperty("date", date.format(format));
            JsonArray services = new JsonArray();
            services.add(JsonParser.parseString("{\"serviceId\":1,\"plan\":5,\"fact\":" + (offset < 0 ? 3 : 0) + "}"));
            services.add(JsonParser.parseString("{\"serviceId\":5,\"plan\":2,\"fact\":" + (offset < 0 ? 2 : 0) + "}"));
            plan.add("services", services);
            result.add(plan);
        }
        return result;
    }

    static JsonArray cards(boolean free) {
        JsonArray result = new JsonArray();
        for (House house : houses.values()) {
            if (house.free != free) {
                continue;
            }
            JsonObject card = new JsonObject();
            card.addProperty("houseId", house.houseId);
            card.addProperty("address", "ул. " + house.street + ", д. " + house.number);
            card.addProperty("flatQuantity", String.valueOf(house.flats.size()));
            card.addProperty("entranceQuantity", String.valueOf(house.entrances));
            card.addProperty("statusFlat", house.statusFlat);
            card.addProperty("statusAd", house.statusAd);
            JsonObject location = new JsonObject();
            location.addProperty("latitude", house.latitude);
            location.addProperty("longitude", house.longitude);
            card.add("location", location);
            card.addProperty("competitorCount", 0);
            card.addProperty("privateSectorGroupId", house.groupId);
            card.addProperty("privateSectorGroupName", house.groupName);
            card.addProperty("dateBegin", house.dateBegin);
            card.addProperty("dateEnd", house.dateEnd);
            result.add(card);
        }
        return result;
    }

    static JsonObject info(House house) {
        JsonObject info = new JsonObject();
        JsonObject address = new JsonObject();
        // Moscow's region (get.regions' kladr id, which the flat screen looks the house's region up by), city and street.
        address.addProperty("regionKladr", "7700000000000");
        address.addProperty("city", "Москва");
        address.addProperty("cityId", "7700000000000");
        address.addProperty("streetId", "770000000000" + house.houseId);
        address.addProperty("street", house.street);
        address.addProperty("house", house.number);
        address.addProperty("houseId", house.houseId);
        info.add("address", address);
        info.addProperty("entranceQuantity", house.entrances);
        info.addProperty("statusFlat", house.statusFlat);
        info.addProperty("statusAd", house.statusAd);
        info.addProperty("privateSectorGroupId", house.groupId);
        info.addProperty("privateSectorGroupName", house.groupName);
        info.addProperty("competitorCount", house.competitorCount);
        info.addProperty("competitorList", house.competitorList);
        info.addProperty("technologyList", house.technologyList);
        JsonArray flats = new JsonArray();
        for (Map.Entry<String, Integer> flat : house.flats.entrySet()) {
            JsonObject f = new JsonObject();
            f.addProperty("flatId", String.valueOf(flatNumberId(house.houseId + "-" + flat.getKey())));
            f.addProperty("flat", flat.getKey());
            f.addProperty("statusId", flat.getValue());
            flats.add(f);
        }
        info.add("flats", flats);
        JsonArray porches = new JsonArray();
        synchronized (house.porches) {
            for (JsonObject porch : house.porches.values()) {
                porches.add(porch);
            }
        }
        info.add("porches", porches);
        return info;
    }

    private static List<String> strings(JsonElement array) {
        List<String> result = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                result.add(e.getAsString());
            }
        }
        return result;
    }

    /** A flat's id: the house id times 10000 plus the flat number, so flat 3 of house 1001 is 10010003. */
    static long flatNumberId(String flatId) {
        String[] parts = flatId.split("-", 2);
        return Long.parseLong(parts[0]) * 10000 + Long.parseLong(parts[1]);
    }

    private static JsonObject comment(long houseId, long flatId, String author, String text, boolean note) {
        JsonObject c = new JsonObject();
        c.addProperty("houseId", houseId);
        c.addProperty("flatId", flatId);
        c.addProperty("date", System.currentTimeMillis());
        c.addProperty("fio", author);
        c.addProperty("comment", text);
        c.addProperty("isNote", note);
        return c;
    }

    /** An entrance's state ids in the territory dictionary. */
    static final int PORCH_DONE = 1;
    static final int PORCH_REVISION = 2;

    private static JsonObject dictItem(int id, String code, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("itemId", id);
        item.addProperty("itemCode", code);
        item.addProperty("itemName", name);
        return item;
    }

    private static JsonObject item(int id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        return item;
    }

    private static JsonObject success() {
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", true);
        return result;
    }

    private static JsonObject envelope(JsonObject answer) {
        answer.addProperty("code", 0);
        return answer;
    }

    static Backend.Raw data(JsonElement result) {
        JsonObject answer = envelope(new JsonObject());
        answer.add("data", result);
        return raw(answer);
    }

    static Backend.Raw fail(int code, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", text);
        return raw(answer);
    }

    private static Backend.Raw raw(JsonObject answer) {
        return new Backend.Raw(200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
