package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in back end, : the MVNO (SIM) applications of the organisations, the SIM
 * colours (number types) and the MVNO regions. The application list answers an organisation's
 * applications registered within the asked dates (dd.MM.yyyy, both days included); the app keeps
 * the worker's own ones (seller name equal to the worker's).
 */
public final class MvnoApi {

    /** One application as the list request returns it (the app's mvno OrderBean field names). */
    public static final class Order {
        public final long id;
        public final String orgId;
        public final long regDate;
        public final int state;
        public final String sellerFIO;
        public final String lastName;
        public final String firstName;
        public final String phone;
        public final int simColor;
        public final String tariffName;
        /** The form the save sent (the seeded applications have none); the detail answers from it. */
        public final Map<String, String> sent = new java.util.LinkedHashMap<>();

        public Order(long id, String orgId, long regDate, int state, String sellerFIO, String lastName,
                     String firstName, String phone, int simColor, String tariffName) {
            this.id = id;
            this.orgId = orgId;
            this.regDate = regDate;
            this.state = state;
            this.sellerFIO = sellerFIO;
            this.lastName = lastName;
            this.firstName = firstName;
            this.phone = phone;
            this.simColor = simColor;
            this.tariffName = tariffName;
        }
    }

    /** The applications the server holds; the agent's first, made in the last days. */
    public static final List<Order> orders = new CopyOnWriteArrayList<>();

    static {
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        orders.add(new Order(501, "77", now - day, 1, "Иванов Иван Иванович", "Смирнова", "Анна", "9161234567", 9101, "Базовый"));
        orders.add(new Order(502, "77", now - 3 * day, 7, "Иванов Иван Иванович", "Кузнецов", "Олег", "9037654321", 9102, "Безлимит"));
        orders.add(new Order(503, "77", now - 2 * day, 1, "Петров Пётр Петрович", "Соколов", "Илья", "9260001122", 9101, "Базовый"));
    }

    /** Tariff id -> connection cost in copecks. */
    public static final Map<String, Long> tariffCosts = new ConcurrentHashMap<>();

    static {
        tariffCosts.put("1", 30000L);
        tariffCosts.put("2", 55000L);
    }

    /** The organisations' free SIM cards: id, organisation, phone number, IMSI, colour (number type id). */
    static final String[][] SIMS = {
            {"s1", "77", "79161110001", "250011000000001", "9101"},
            {"s2", "77", "79161110002", "250011000000002", "9102"},
            {"s3", "77", "79262220003", "250011000000003", "9101"},
            {"s4", "50", "79161110004", "250011000000004", "9101"},
    };

    /** Package offers kept by set_package_offer_api: the SIM card's number (its last ten digits) -> the fixed-line account. */
    public static final Map<String, String> packageOffers = new ConcurrentHashMap<>();

    /** Reserved callsigns -> the user who holds them. */
    public static final Map<String, String> reserved = new ConcurrentHashMap<>();

    /** The MVNO tariffs: id, region id, organisation, name, type, package offer flag. */
    static final String[][] TARIFFS = {
            {"1", "77", "77", "Базовый", "POSTPAID", "0"},
            {"2", "77", "77", "Безлимит", "POSTPAID", "1"},
            {"3", "77", "77", "Предоплаченный", "PREPAID", "0"},
            {"4", "50", "50", "Областной", "POSTPAID", "0"},
    };

    /** The services sold with a device model (the phones and modem of search_gsm_phone_api / search_usb_modem_api): model id, service id, name. */
    static final String[][] BONUSES = {
            {"p1", "b1", "Интернет 10 ГБ"},
            {"p1", "b2", "Безлимитные звонки"},
            {"p2", "b3", "Интернет 3 ГБ"},
            {"u1", "b4", "Интернет 30 ГБ"},
    };

    private MvnoApi() {
    }

    static void register(Backend b) {
        b.route("eissd/ajax?searchtype=get_list_gsm_api", MvnoApi::applications);
        b.route("eissd/ajax?searchtype=get_gsm_conn_api", call -> {
            for (Order order : orders) {
                if (String.valueOf(order.id).equals(call.param("abId"))) {
                    return bean(order);
                }
            }
            throw new Backend.Fail(1, "Заявка не найдена");
        });
        b.route("eissd/ajax?searchtype=get_stats_gsm_api", MvnoApi::stats);
        // The wizard's send: the active seller, the check, the save (kept in orders),
        // and the package offer (the documents' photos go to RouteListApi's save.document).
        b.route("eissd/ajax?searchtype=search_gph_active_sellers", call -> {
            LoginApi.Worker worker = LoginApi.workers.get(call.login);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("errorCode", 0);
            envelope.addProperty("id", worker.id);
            envelope.addProperty("name", worker.fio);
            return new Backend.Raw(200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        });
        b.route("eissd/ajax?searchtype=check_gsm_conn_api", call -> {
            // A SIM card whose number another application already holds is what the check tells
            // (plain text, as the check's String answer is read).
            String text = "";
            for (Order order : orders) {
                if (java.util.Objects.equals(order.phone, call.param("phone_num0_text"))) {
                    text = "Номер " + order.phone + " уже есть в заявке " + order.id;
                }
            }
            return new Backend.Raw(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        });
        b.route("eissd/ajax?searchtype=save_gsm_conn_api", call -> {
            if (call.param("ffamily") == null || call.param("orgInId") == null || "0".equals(call.param("sim_count"))) {
                throw new Backend.Fail(1, "Заявка не заполнена");
            }
            long id = 500 + orders.size() + 1;
            LoginApi.Worker worker = LoginApi.workers.get(call.login);
            String color = call.param("sim_color0");
            String tariff = null;
            for (String[] t : TARIFFS) {
                if (t[0].equals(call.param("tarId0"))) {
                    tariff = t[3];
                }
            }
            Order order = new Order(id, call.param("orgInId"), System.currentTimeMillis(), 1, worker.fio,
                    call.param("ffamily"), call.param("fname"), call.param("phone_num0_text"),
                    color != null ? Integer.parseInt(color) : 0, tariff);
            order.sent.putAll(call.params);
            orders.add(0, order);
            return id;
        });
        b.route("eissd/ajax?searchtype=set_package_offer_api", call -> {
            if (call.param("accountNum") == null || call.param("mobileNum") == null) {
                throw new Backend.Fail(1, "Не указан лицевой счёт или номер");
            }
            packageOffers.put(lastTen(call.param("mobileNum")), call.param("accountNum"));
            return new JsonObject();
        });
        b.route("ajax/mvno/get.tp.cost", call -> {
            Long cost = tariffCosts.get(call.param("tarId"));
            if (cost == null) {
                throw new Backend.Fail(1, "Тариф не найден");
            }
            return cost;
        });
        b.route("eissd/ajax?searchtype=search_sim_list_api", call -> {
            // By phone: numbers holding the typed digits; by IMSI: IMSIs starting with them.
            String sign = call.param("sign");
            String imsi = call.param("imsi");
            String color = call.param("color");
            JsonArray results = new JsonArray();
            for (String[] sim : SIMS) {
                boolean found = sign != null ? sim[2].contains(sign) : imsi != null && sim[3].startsWith(imsi);
                if (found && sim[1].equals(call.param("org")) && (color == null || color.equals(sim[4]))) {
                    JsonObject info = new JsonObject();
                    info.addProperty("id", sim[0]);
                    info.addProperty("value", sign != null ? sim[2] : sim[3]);
                    info.addProperty("imsi", sim[3]);
                    info.addProperty("CallsignColor", sim[4]);
                    results.add(info);
                }
            }
            JsonObject response = new JsonObject();
            response.add("results", results);
            return response;
        });
        b.route("eissd/ajax?searchtype=reservation_callsign", call -> {
            // sc says whether a found card's callsign is reserved for the user or released.
            JsonObject result = new JsonObject();
            if ("deleteReservCollsignId".equals(call.param("sc"))) {
                result.addProperty("set", reserved.remove(call.param("collsignId")) != null ? 1 : 0);
            } else {
                result.addProperty("set", reserved.putIfAbsent(call.param("collsign"), call.param("userId")) == null ? 1 : 0);
            }
            return result;
        });
        b.route("eissd/ajax?searchtype=search_tariff_list_api", call -> {
            // The tariffs of the region and organisation.
            JsonArray tariffs = new JsonArray();
            for (String[] tariff : TARIFFS) {
                if (tariff[1].equals(call.param("regionId")) && tariff[2].equals(call.param("orgId"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", tariff[0]);
                    item.addProperty("region", tariff[1]);
                    item.addProperty("name", tariff[3]);
                    item.addProperty("type", tariff[4]);
                    item.addProperty("isPackageOffer", tariff[5]);
                    tariffs.add(item);
                }
            }
            JsonObject response = new JsonObject();
            response.add("tariffs", tariffs);
            return response;
        });
        b.route("eissd/ajax?searchtype=get_bonus_by_model_api", call -> {
            // The whole body is the model's list of services (GetBonusByModelResponse.Converter).
            JsonArray services = new JsonArray();
            for (String[] service : BONUSES) {
                if (service[0].equals(call.param("modelId"))) {
                    JsonObject entity = new JsonObject();
                    entity.addProperty("id", service[1]);
                    entity.addProperty("name", service[2]);
                    services.add(entity);
                }
            }
            return new Backend.Raw(200, "application/json; charset=utf-8", services.toString().getBytes(StandardCharsets.UTF_8));
        });
        // The organisations' device models, the whole body as the app reads it: "id:cost;name;id:cost;name".
        b.route("eissd/ajax?searchtype=search_gsm_phone_api",
                call -> models("77".equals(call.param("orgId")) ? PHONES : ""));
        b.route("eissd/ajax?searchtype=search_usb_modem_api",
                call -> models("77".equals(call.param("orgId")) ? MODEMS : ""));
        // The alternative address directory of the subscriber's addresses, by country
        // and region: a region's cities and a city's streets (with their postcodes) by name.
        b.route("api/mobile/search.city", call -> directory(CITIES, call.param("country"), call.param("regionId"), call.param("query")));
        b.route("api/mobile/search.street", call -> directory(STREETS, call.param("country"), call.param("cityId"), call.param("query")));
        b.route("api/mobile/get.color", call -> {
            JsonArray colors = new JsonArray();
            colors.add("SIMPLE");
            colors.add("SILVER");
            colors.add("GOLD");
            colors.add("PLATINUM");
            return colors;
        });
        b.route("eissd/ajax?searchtype=get_region_mvno_api", call -> {
            // The whole body is the map of region lists (GetRegionsResponse.Converter).
            JsonObject regions = new JsonObject();
            JsonArray list = new JsonArray();
            JsonObject moscow = new JsonObject();
            moscow.addProperty("id", "77");
            moscow.addProperty("name", "Москва");
            moscow.addProperty("priority", true);
            list.add(moscow);
            regions.add("regions", list);
            return new Backend.Raw(200, "application/json; charset=utf-8", regions.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Organisation 77's GSM phones and USB modems: "id:cost;name;...". */
    static final String PHONES = "p1:4990.0;Смартфон A1;p2:12990.5;Смартфон B2";
    static final String MODEMS = "u1:1990.0;Модем 4G";

    /** A model's name by its id, from the organisation's phones and modems. */
    private static String modelName(String id) {
        String[] parts = (PHONES + ";" + MODEMS).split(";");
        for (int i = 0; i + 1 < parts.length; i += 2) {
            if (parts[i].split(":")[0].equals(id)) {
                return parts[i + 1];
            }
        }
        return null;
    }

    private static String lastTen(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return digits.substring(Math.max(0, digits.length() - 10));
    }

    private static Backend.Raw models(String text) {
        return new Backend.Raw(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** An application as the app's mvno OrderBean reads it. */
    private static JsonObject bean(Order order) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", order.id);
        bean.addProperty("regDate", order.regDate);
        bean.addProperty("state", order.state);
        bean.addProperty("sellerFIO", order.sellerFIO);
        bean.addProperty("cs", order.phone);
        bean.addProperty("simColor", order.simColor);
        bean.addProperty("tariffName", order.tariffName);
        JsonObject person = new JsonObject();
        person.addProperty("lastName", order.lastName);
        person.addProperty("firstName", order.firstName);
        JsonObject abonent = new JsonObject();
        abonent.add("person", person);
        bean.add("abonentInfo", abonent);
        // What the save sent, under the detail's names (the app's OrderBean, PersonBean, PackBean).
        Map<String, String> sent = order.sent;
        bean.addProperty("codeWord", sent.get("codeWord"));
        bean.addProperty("commentAbon", sent.get("commentAbon"));
        bean.addProperty("numPages", sent.get("pagesCount"));
        bean.addProperty("documTypes", sent.get("addedDocs"));
        bean.addProperty("iccid", sent.get("sim_num0_text"));
        bean.addProperty("cityNum", sent.get("phone_citynum0"));
        bean.addProperty("consentMsg", "true".equals(sent.get("consentMsg_0_text")));
        bean.addProperty("isRelated", "true".equals(sent.get("relate0")));
        bean.addProperty("lcFixConnection", order.phone == null ? null : packageOffers.get(lastTen(order.phone)));
        person.addProperty("middleName", sent.get("fsecondName"));
        person.addProperty("birthday", sent.get("fbDate"));
        person.addProperty("birthPlace", sent.get("fbPlace"));
        person.addProperty("phone", sent.get("fphoneNumber"));
        person.addProperty("email", sent.get("femail"));
        person.addProperty("inn", sent.get("finn"));
        person.addProperty("sex", sent.get("fsex"));
        JsonObject passport = new JsonObject();
        passport.addProperty("series", sent.get("fpassportSeries"));
        passport.addProperty("number", sent.get("fpassportNumber"));
        passport.addProperty("whenReceive", sent.get("fpassportDate"));
        passport.addProperty("whoGave", sent.get("fpassportWhoGave"));
        person.add("passport", passport);
        person.add("adresReg", address(sent, "rAddr"));
        person.add("adresFact", address(sent, "fAddr"));
        abonent.addProperty("resident", sent.get("residentClient"));
        try {
            String residentDate = sent.get("residentDate");
            abonent.addProperty("residentDate", residentDate == null ? null : new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).parse(residentDate).getTime());
        } catch (ParseException e) {
            abonent.addProperty("residentDate", (Long) null);
        }
        JsonObject pack = new JsonObject();
        pack.addProperty("tarName", order.tariffName);
        pack.addProperty("cost", sent.get("pakCost0"));
        pack.addProperty("money", sent.get("money"));
        boolean phone = "7003".equals(sent.get("componentType0"));
        pack.addProperty("modelDevice", modelName(sent.get(phone ? "modelGSMphoneJ0" : "modelUSBmodelJ0")));
        pack.addProperty("serialNumberPhone", phone ? sent.get("serialNumberGSMphoneJ0") : null);
        pack.addProperty("serialNumberModem", phone ? null : sent.get("serialNumberUSBModelJ0"));
        pack.addProperty("modemCost", phone ? null : sent.get("modelUSBcostJ0"));
        pack.addProperty("bonusId", phone ? sent.get("serviceGSMphone0") : null);
        for (String[] bonus : BONUSES) {
            if (phone && bonus[1].equals(sent.get("serviceGSMphone0"))) {
                JsonObject service = new JsonObject();
                service.addProperty("name", bonus[2]);
                pack.add("services", service);
            }
        }
        bean.add("pack", pack);
        return bean;
    }

    /** One of the save's addresses (its keys under the prefix) as the detail's AddressPersonBean. */
    private static JsonObject address(Map<String, String> sent, String prefix) {
        JsonObject address = new JsonObject();
        address.addProperty("country", sent.get(prefix + "Countrysmart_text"));
        address.addProperty("index", sent.get(prefix + "Indexsmart_text"));
        address.addProperty("regionId", sent.get(prefix + "RegionId"));
        address.addProperty("city", sent.get(prefix + "Citysmart_text"));
        address.addProperty("cityCode", sent.get(prefix + "Citysmart_hidden_data"));
        address.addProperty("street", sent.get(prefix + "Streetsmart_text"));
        address.addProperty("streetCode", sent.get(prefix + "Streetsmart_hidden_data"));
        address.addProperty("house", sent.get(prefix + "House"));
        address.addProperty("corpus", sent.get(prefix + "Corpuse"));
        address.addProperty("flat", sent.get(prefix + "Flat"));
        return address;
    }

    /** The organisation's applications registered from dateFrom to dateTo; orgId comes as "id;0". */
    private static Object applications(Backend.Call call) throws Backend.Fail {
        JsonArray list = new JsonArray();
        for (Order order : orders) {
            if (asked(call, order)) {
                list.add(bean(order));
            }
        }
        // The list stands beside errorCode (GetApplicationsRequest.Response is a BaseResponse).
        JsonObject envelope = new JsonObject();
        envelope.addProperty("errorCode", 0);
        envelope.add("list", list);
        return new Backend.Raw(200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Whether the order is the asked organisation's ("id;n") and registered within the asked days. */
    private static boolean asked(Backend.Call call, Order order) throws Backend.Fail {
        String orgId = String.valueOf(call.param("orgId")).split(";")[0];
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            long from = format.parse(call.param("dateFrom")).getTime();
            long to = format.parse(call.param("dateTo")).getTime() + 24L * 3600 * 1000;
            return order.orgId.equals(orgId) && order.regDate >= from && order.regDate < to;
        } catch (ParseException | NullPointerException e) {
            throw new Backend.Fail(1, "Неверный период");
        }
    }

    /** The number of the organisation's applications in each state within the asked days. */
    private static Object stats(Backend.Call call) throws Backend.Fail {
        Map<Integer, Integer> counts = new TreeMap<>();
        for (Order order : orders) {
            if (asked(call, order)) {
                counts.merge(order.state, 1, Integer::sum);
            }
        }
        JsonArray statusStats = new JsonArray();
        counts.forEach((state, count) -> {
            JsonObject stat = new JsonObject();
            stat.addProperty("abontStatus", state);
            stat.addProperty("count", count);
            statusStats.add(stat);
        });
        JsonObject envelope = new JsonObject();
        envelope.addProperty("errorCode", 0);
        envelope.add("statusStats", statusStats);
        envelope.add("dogovorStats", new JsonArray());
        return new Backend.Raw(200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The alternative directory's cities by region id (get.regions' "id") and streets by city id: id, name, postcode; an id begins with its region's. */
    static final Map<String, String[][]> CITIES = Map.of(
            "77", new String[][]{{"7700000000000", "Москва", null}},
            "50", new String[][]{{"5000001000000", "Балашиха", null}, {"5000002700000", "Мытищи", null}});
    static final Map<String, String[][]> STREETS = Map.of(
            "7700000000000", new String[][]{{"77000000000071300", "Тверская", "125009"}, {"77000000000075200", "Арбат", "119002"}},
            "5000002700000", new String[][]{{"50000027000000100", "Мира", "141008"}, {"50000027000000200", "Колонцова", "141009"}});

    /** The entries under the parent whose names hold the query (any case); Russia's directory only. */
    private static Backend.Raw directory(Map<String, String[][]> entries, String country, String parentId, String query) {
        JsonArray found = new JsonArray();
        JsonObject answer = new JsonObject();
        answer.add("data", found);
        if (!"россия".equalsIgnoreCase(country) || !entries.containsKey(parentId)) {
            return NewAppApi.top("code", answer);
        }
        for (String[] entry : entries.get(parentId)) {
            if (query == null || entry[1].toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", entry[0]);
                item.addProperty("value", entry[1]);
                item.addProperty("info", entry[2]);
                item.addProperty("regionId", entry[0].substring(0, 2));
                found.add(item);
            }
        }
        return NewAppApi.top("code", answer);
    }
}
