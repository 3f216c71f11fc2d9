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
 * Stand-in for the back end's equipment delivery requests: the regions and order
 * info the delivery screens start from, the delivery dictionary, the delivery organisations and
 * pickup points of a region, delivery terms and courier costs, device reservations, the duplicate
 * check and the saving of delivery orders. Answers from its own data and keeps what is saved.
 */
public final class DeliveryApi {

    /** Saved delivery orders: id -> the saved body ("deliveryOrder" and "workerId"). */
    public static final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    /** Reservations: reserve id -> "organisationId:modelId". */
    public static final Map<String, String> reservations = new LinkedHashMap<>();
    /** Whether the order info lets the agent see personal data (and so use own-partner delivery). */
    public static boolean canViewPersonData = true;
    private static long nextId = 5000;
    /** The worker's right (LoginApi) behind each right that get.regions.by.right is asked for. */
    static final Map<String, String> RIGHTS = Map.of("delivery", "SD.CONNECTIONS.DELIVERY_REQUEST.ADD");

    /** Fixed-line clients by region kladr id: account, service number (device), address. */
    static final String[][] CLIENTS = {
            {"7700000000000", "77001234567", "84951234567", "Москва, ул. Арбат, д. 10, кв. 5", "10045"},
            {"7700000000000", "77007654321", "84957654321", "Москва, ул. Тверская, д. 7, кв. 12", "10046"},
    };

    /** The subscriber of an account (by account number). */
    static final java.util.Map<String, JsonElement> CLIENT_INFO = java.util.Map.of(
            "77001234567", JsonParser.parseString("{\"surname\":\"Петров\",\"name\":\"Пётр\",\"patronymic\":\"Петрович\","
                    + "\"identityCard\":{\"series\":\"4510\",\"num\":\"123456\",\"authority\":\"ОВД Арбат\"}}"),
            "77007654321", JsonParser.parseString("{\"simpleName\":\"Сидорова Анна\"}"));

    // Moscow's useMvk: the services its web-component applications may be made for.
    static final String REGIONS = "[{\"id\":\"77\",\"kladrId\":\"7700000000000\",\"name\":\"Москва\",\"terminalLevel\":1,\"useMvk\":[1,5],"
            // A partner courier service delivers here (Region.isPartnerCourierDeliveryServiceAvailable): the period tab offers its pickup points.
            + "\"params\":{\"has_partner_courier_delivery_service\":\"1\"},"
            // The MVNO region the SIM order loads its tariffs by.
            + "\"simMaxCount\":5,\"mvnoRegions\":[{\"id\":\"77\",\"regionId\":\"77\",\"name\":\"Москва\",\"isAvailable\":true}]},"
            + "{\"id\":\"78\",\"kladrId\":\"7800000000000\",\"name\":\"Санкт-Петербург\",\"terminalLevel\":1},"
            + "{\"id\":\"50\",\"kladrId\":\"5000000000000\",\"name\":\"Московская область\",\"terminalLevel\":2},"
            // The region where applications may be connected through another operator (Region.isOperatorConnectAvailable).
            + "{\"id\":\"25\",\"kladrId\":\"25\",\"name\":\"Приморский край\",\"terminalLevel\":1}]";

    static final String OPERATORS = "[{\"itemId\":1,\"itemVersionId\":1,\"itemCode\":\"rtk\",\"itemName\":\"Ростелеком\"},"
            + "{\"itemId\":2,\"itemVersionId\":1,\"itemCode\":\"atk\",\"itemName\":\"АТК\"}]";

    static final String METHODS = "[{\"itemId\":0,\"itemCode\":\"courier\",\"itemName\":\"Курьер\"},"
            + "{\"itemId\":1,\"itemCode\":\"pickup\",\"itemName\":\"Самовывоз\"},"
            + "{\"itemId\":2,\"itemCode\":\"courier_partner\",\"itemName\":\"Курьер партнёра\"},"
            + "{\"itemId\":3,\"itemCode\":\"pickup_point\",\"itemName\":\"Пункт выдачи\"},"
            + "{\"itemId\":4,\"itemCode\":\"postamat\",\"itemName\":\"Постамат\"}]";

    /** The delivery states: itemId is the delivery order's state, itemLocalId the state its application is listed with. */
    static final String STATES = "[{\"itemId\":1,\"itemLocalId\":11,\"itemCode\":\"new\",\"itemName\":\"Новая\",\"paramsNumber\":{\"is_cancel\":0,\"is_closed\":0}},"
            + "{\"itemId\":2,\"itemLocalId\":12,\"itemCode\":\"done\",\"itemName\":\"Доставлена\",\"paramsNumber\":{\"is_cancel\":0,\"is_closed\":1}},"
            + "{\"itemId\":3,\"itemLocalId\":13,\"itemCode\":\"cancel\",\"itemName\":\"Отменена\",\"paramsNumber\":{\"is_cancel\":1,\"is_closed\":1}}]";

    /** Courier organisations by region kladr id. */
    static final String COURIER_ORGS = "[{\"organizationId\":301,\"organizationName\":\"Служба доставки Центр\","
            + "\"organizationDeliveryTypeId\":1,\"territoryId\":31,\"territoryPhone\":\"+74951112233\","
            + "\"paymentTypeId\":1,\"paymentSum\":30000,\"partnerDeliveryService\":false,"
            + "\"planDate\":[{\"dateStart\":\"2027-01-11T10:00:00+03:00\",\"dateEnd\":\"2027-01-11T14:00:00+03:00\"},"
            + "{\"dateStart\":\"2027-01-12T14:00:00+03:00\",\"dateEnd\":\"2027-01-12T18:00:00+03:00\"}]},"
            + "{\"organizationId\":302,\"organizationName\":\"Партнёр Экспресс\",\"organizationDeliveryTypeId\":2,"
            + "\"territoryId\":32,\"paymentTypeId\":0,\"paymentSum\":0,\"partnerDeliveryService\":false}]";

    /** A partner courier service, offered where the region has one and the address a postcode. */
    static final String PARTNER_ORG = "{\"organizationId\":303,\"organizationName\":\"Партнёрская служба доставки\","
            + "\"organizationDeliveryTypeId\":2,\"territoryId\":33,\"partnerDeliveryService\":true,"
            + "\"partnerServiceDeliveryDetails\":[{\"deviceId\":7001,\"deviceWeight\":900,\"costWithVat\":35000,"
            + "\"deliveryMethodList\":[{\"deliveryMethodId\":2,\"cost\":30000,\"costWithVat\":36000},"
            + "{\"deliveryMethodId\":4,\"cost\":15000,\"costWithVat\":18000}]}]}";

    static final String PICKUP_ORGS = "[{\"organizationId\":401,\"organizationName\":\"Офис продаж на Тверской\","
            + "\"organizationDeliveryTypeId\":1,\"territoryId\":41,\"addrCity\":\"Москва\",\"addrStreet\":\"ул. Тверская\","
            + "\"addrBuilding\":\"д. 7\",\"scheduleMA\":\"пн-пт 9:00-20:00\","
            + "\"schedule\":[{\"dayNumber\":2,\"workStart\":\"09:00\",\"workEnd\":\"20:00\"},{\"dayNumber\":1,\"workStart\":\"09:00\",\"workEnd\":\"20:00\"}]},"
            + "{\"organizationId\":402,\"organizationName\":\"Пункт выдачи партнёра\",\"organizationDeliveryTypeId\":2,"
            + "\"territoryId\":41,\"addrCity\":\"Москва\",\"addrStreet\":\"ул. Арбат\",\"addrBuilding\":\"д. 10\","
            + "\"schedule\":[{\"dayNumber\":1,\"workStart\":\"10:00\",\"workEnd\":\"21:00\"}]}]";

    static final String TERMS = "[{\"deliveryMethodId\":3,\"isAvailable\":true,\"storageDays\":7,"
            + "\"fullAddress\":\"Москва, ул. Арбат, 10\",\"pickupPointId\":\"PP-1001\",\"contactPhone\":\"+74950000001\","
            + "\"deliveryTimeMin\":2,\"deliveryTimeMax\":4,\"latitude\":\"55.7520\",\"longitude\":\"37.5929\",\"weightLimit\":15000,"
            + "\"timeTableList\":[{\"dayNumber\":1,\"openingHoursList\":[{\"timeStart\":\"10:00\",\"timeEnd\":\"21:00\"}]}],"
            + "\"planDateDeliveryList\":[{\"deliveryDate\":\"13.01.2027\"}]},"
            + "{\"deliveryMethodId\":4,\"isAvailable\":true,\"storageDays\":3,"
            + "\"fullAddress\":\"Москва, Новый Арбат, 24\",\"pickupPointId\":\"PM-2001\",\"deliveryTimeMin\":1,\"deliveryTimeMax\":3,"
            + "\"latitude\":\"55.7526\",\"longitude\":\"37.5860\",\"weightLimit\":5000,\"lengthLimit\":600,\"widthLimit\":400,\"heightLimit\":400},"
            + "{\"deliveryMethodId\":2,\"isAvailable\":true,\"deliveryTimeMin\":1,\"deliveryTimeMax\":2,"
            + "\"planDateDeliveryList\":[{\"deliveryDate\":\"12.01.2027\",\"deliveryPeriodList\":[{\"timeStart\":\"10:00\",\"timeEnd\":\"14:00\"}]}]}]";

    /** The delivery stock by device model id: the number in stock and the stock's CPE id. */
    static final long[][] STOCK = {{7001, 3, 9001}, {7002, 10, 9002}, {101, 4, 9003}};

    private DeliveryApi() {
    }

    /** The fixed-line clients of a region found by account or service number (with their services' categories). */
    static JsonArray fixClients(String regionId, String account, String serviceNumber) {
        JsonArray found = new JsonArray();
        for (String[] c : CLIENTS) {
            boolean match = c[0].equals(regionId)
                    && (c[1].equals(account) || c[2].equals(serviceNumber));
            if (match) {
                JsonObject client = new JsonObject();
                client.addProperty("accountId", c[4]);
                client.addProperty("account", c[1]);
                client.addProperty("deviceNumber", c[2]);
                client.addProperty("svcAddress", c[3]);
                client.add("productCategory", SubscriptionApi.CATEGORIES.get(c[2]));
                // The account's payment method and the subscriber (the client's services screen).
                client.addProperty("accountPaymentMethodId", 1);
                client.add("clientInfo", CLIENT_INFO.get(c[1]));
                found.add(client);
                found.addAll(SubscriptionApi.guaranteeClients(c[2]));
            }
        }
        return found;
    }

    public static void register(Backend b) {
        b.route("api/mobile/get.regions", call -> JsonParser.parseString(REGIONS));
        // The macro-regions, with their regions, where the worker holds the asked right ("delivery": equipment delivery).
        b.route("api/mobile/get.regions.by.right", call -> {
            JsonArray macroRegions = new JsonArray();
            String right = RIGHTS.get(call.param("right"));
            if (right != null && LoginApi.workers.get(call.login).rights.contains(right)) {
                JsonObject macroRegion = new JsonObject();
                JsonArray regions = new JsonArray();
                for (JsonElement region : JsonParser.parseString(REGIONS).getAsJsonArray()) {
                    JsonObject kladr = new JsonObject();
                    kladr.add("kladrId", region.getAsJsonObject().get("kladrId"));
                    regions.add(kladr);
                }
                macroRegion.add("regions", regions);
                macroRegions.add(macroRegion);
            }
            return macroRegions;
        });
        b.route("api/mobile/order/get.order", call -> top(orderInfo()));
        // The supervisor's staff, the sellers an order may be made for.
        b.route("api/mobile/get.supervisors.staff", call -> {
            JsonObject staff = new JsonObject();
            staff.add("data", JsonParser.parseString("[{\"id\":501,\"lastName\":\"Петров\",\"firstName\":\"Илья\",\"isBlock\":false,\"orgId\":41},"
                    + "{\"id\":502,\"lastName\":\"Смирнова\",\"firstName\":\"Анна\",\"middleName\":\"Олеговна\",\"isBlock\":true,\"orgId\":41},"
                    + "{\"id\":503,\"lastName\":\"Петренко\",\"firstName\":\"Олег\",\"isBlock\":false,\"orgId\":41}]"));
            return json(staff);
        });
        b.route("api/mobile/get.delivery.dict", call -> {
            JsonObject dict = new JsonObject();
            dict.add("deliveryStates", JsonParser.parseString(STATES));
            dict.add("deliveryMethods", JsonParser.parseString(METHODS));
            dict.add("accountPaymentMethods", JsonParser.parseString(
                    "[{\"itemId\":1,\"itemCode\":\"account\",\"itemName\":\"На лицевой счёт\"}]"));
            dict.addProperty("maxPostamatCount", 2);
            return json(dict);
        });
        b.route("mod/delivery/ajax/mobile/get-organizations", call -> {
            JsonObject orgs = new JsonObject();
            boolean known = regionKnown(call.param("klRegionId"));
            JsonArray courierOrgs = known ? JsonParser.parseString(COURIER_ORGS).getAsJsonArray() : new JsonArray();
            if (known && "true".equals(call.param("includePartnerDeliveryService"))) {
                courierOrgs.add(partnerOrg(call.param("deviceList")));
            }
            orgs.add("deliveryOrganizationList", courierOrgs);
            orgs.add("pickupDeliveryOrganizationList", known ? JsonParser.parseString(PICKUP_ORGS) : new JsonArray());
            return top(orgs);
        });
        b.route("mpz/api/mobile/get_delivery_terms", call -> {
            JsonObject terms = new JsonObject();
            JsonArray all = JsonParser.parseString(TERMS).getAsJsonArray();
            JsonArray wanted = new JsonArray();
            JsonElement ids = call.body().get("deliveryMethodIdList");
            for (JsonElement term : all) {
                if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().contains(term.getAsJsonObject().get("deliveryMethodId"))) {
                    wanted.add(term);
                }
            }
            terms.add("data", regionKnown(call.param("klRegion")) ? wanted : new JsonArray());
            return json(terms);
        });
        // The stock left of each asked device, in the asked condition, under the stock's CPE id.
        b.route("mpz/api/mobile/get_equipment_leftovers", call -> {
            JsonObject mapping = new JsonObject();
            JsonArray leftovers = new JsonArray();
            JsonElement asked = call.body().get("equipmentList");
            for (JsonElement item : asked != null && asked.isJsonArray() ? asked.getAsJsonArray() : new JsonArray()) {
                JsonObject device = item.getAsJsonObject();
                for (long[] stock : STOCK) {
                    if (device.has("deviceId") && device.get("deviceId").getAsLong() == stock[0]) {
                        JsonArray cpeIds = new JsonArray();
                        cpeIds.add(stock[2]);
                        mapping.add(String.valueOf(stock[0]), cpeIds);
                        JsonObject leftover = new JsonObject();
                        leftover.addProperty("deviceCpeId", stock[2]);
                        leftover.add("condition", device.get("condition"));
                        leftover.addProperty("quantity", stock[1]);
                        leftover.addProperty("storageId", String.valueOf(call.body().get("storageId")));
                        leftovers.add(leftover);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("deviceToCpeIdMapping", mapping);
            data.add("cpeDeviceLeftoversList", leftovers);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return json(answer);
        });
        b.route("mod/delivery/ajax/mobile/get-courier-delivery-cost", call -> {
            String weight = call.param("deviceWeight");
            // 250 roubles up to 5 kg, 100 roubles more for each started 5 kg after that; 20% VAT.
            long cost = 25000 + (weight == null ? 0 : Math.max(0, (Long.parseLong(weight) - 1) / 5000) * 10000);
            JsonObject answer = new JsonObject();
            answer.addProperty("cost", cost);
            answer.addProperty("costWithVat", cost * 6 / 5);
            answer.addProperty("deliveryPriceVersionId", 77);
            return top(answer);
        });
        b.route("eissd/ajax?searchtype=search_client_fix", call -> fixClients(call.param("regionId"), call.param("lc"), call.param("svcNum")));
        b.route("mod/delivery/ajax/mobile/reserve-delivery-order-device", call -> {
            // The ids sent to an organisation: a reservation it holds is cancelled, a device is reserved there.
            String org = call.param("deliveryOrganizationId");
            JsonArray reserved = new JsonArray();
            String ids = call.param("reserveIdList");
            for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                String held = reservations.get(id);
                if (held != null && held.startsWith(org + ":")) {
                    reservations.remove(id);
                } else if (held == null) {
                    String reservation = "R" + (nextId++);
                    reservations.put(reservation, org + ":" + id);
                    reserved.add(reservation);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("reservedIds", reserved);
            return top(answer);
        });
        b.route("mod/delivery/ajax/mobile/check-delivery-order-duplicate", call -> {
            JsonArray duplicates = new JsonArray();
            String phone = clientPhone(call.body());
            for (Map.Entry<Long, JsonObject> order : orders.entrySet()) {
                if (phone != null && phone.equals(clientPhone(order.getValue()))) {
                    JsonObject entity = new JsonObject();
                    entity.addProperty("orderDeliveryId", order.getKey());
                    duplicates.add(entity);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("reservedIds", duplicates);
            return json(answer);
        });
        b.route("mod/delivery/ajax/mobile/save-order", call -> {
            JsonObject order = call.body();
            if (!order.has("deliveryOrder")) {
                throw new Backend.Fail(1, "Не передана заявка на доставку");
            }
            long id = nextId++;
            order.addProperty("login", call.login);
            order.addProperty("created", System.currentTimeMillis());
            orders.put(id, order);
            // The order's detail (get-order-device) answers what was saved, in its first state.
            JsonObject detail = order.getAsJsonObject("deliveryOrder").deepCopy();
            detail.addProperty("orderDeliveryId", String.valueOf(id));
            detail.addProperty("stateId", 1);
            MyAppsApi.deliveryOrders.put(String.valueOf(id), detail.toString());
            JsonObject answer = new JsonObject();
            answer.addProperty("orderDeliveryId", id);
            return json(answer);
        });
    }

    /** The partner courier service with its ways and costs for each asked device (deviceList), as for its own 7001. */
    static JsonObject partnerOrg(String deviceList) {
        JsonObject org = JsonParser.parseString(PARTNER_ORG).getAsJsonObject();
        JsonObject details = org.getAsJsonArray("partnerServiceDeliveryDetails").get(0).getAsJsonObject();
        JsonArray asked = deviceList == null ? new JsonArray() : JsonParser.parseString(deviceList).getAsJsonArray();
        if (asked.size() == 0) return org;
        JsonArray perDevice = new JsonArray();
        for (JsonElement device : asked) {
            JsonObject copy = details.deepCopy();
            copy.add("deviceId", device.getAsJsonObject().get("deviceId"));
            perDevice.add(copy);
        }
        org.add("partnerServiceDeliveryDetails", perDevice);
        return org;
    }

    /** The worker's saved delivery orders created in the period, as my applications list them: in their first state (local id). */
    static List<MyAppsApi.Contract> contracts(String login, long from, long to) {
        List<MyAppsApi.Contract> list = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> saved : orders.entrySet()) {
            JsonObject body = saved.getValue();
            long created = body.has("created") ? body.get("created").getAsLong() : 0;
            if (!login.equals(str(body, "login")) || created < from || created >= to) continue;
            JsonObject order = body.getAsJsonObject("deliveryOrder");
            JsonObject client = order.getAsJsonObject("client");
            JsonObject address = order.has("address") ? order.getAsJsonObject("address") : new JsonObject();
            MyAppsApi.Contract c = new MyAppsApi.Contract();
            c.login = login;
            c.contractId = saved.getKey();
            c.orderId = saved.getKey();
            c.orderNum = saved.getKey();
            c.orderType = 2;
            c.stateId = 11;
            c.stateName = "Новая";
            c.personName = String.join(" ", str(client, "lastName"), str(client, "firstName"), str(client, "middleName")).trim();
            c.sellerFio = LoginApi.workers.get(login).fio;
            c.address = streetName(address);
            c.building = address.has("addrHouse") ? str(address.getAsJsonObject("addrHouse"), "houseNumber") : null;
            c.office = str(address, "addrOffice").isEmpty() ? null : str(address, "addrOffice");
            c.created = created;
            list.add(c);
        }
        return list;
    }

    /** The name of the street (NewAppApi's streets, or a route list house's) that the saved address names by its local code. */
    static String streetName(JsonObject address) {
        String code = address.has("addrStreet") ? str(address.getAsJsonObject("addrStreet"), "addrLocalCode") : null;
        for (List<JsonObject> streets : NewAppApi.STREETS.values()) {
            for (JsonObject street : streets) {
                if (street.get("id").getAsString().equals(code)) return street.get("abbrev").getAsString() + ". " + street.get("name").getAsString();
            }
        }
        for (RouteListApi.House house : RouteListApi.houses.values()) {
            JsonObject houseAddress = RouteListApi.info(house).getAsJsonObject("address");
            if (houseAddress.get("streetId").getAsString().equals(code)) return "ул. " + houseAddress.get("street").getAsString();
        }
        return null;
    }

    static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }

    /** The order info directory: the operators the applications may be connected through. */
    static JsonObject orderInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("canViewPersonData", canViewPersonData);
        info.add("operatorConnect", JsonParser.parseString(OPERATORS));
        info.add("services", NewAppApi.services());
        // A connection rule on an existing account with other services of the order: the phone without the smart
        // house (the services choice's info screen lists it).
        info.add("settOthersAccount", JsonParser.parseString("[{\"serviceId\":2,\"serviceExistId\":9,\"allowConnection\":0}]"));
        // The technologies that tariffs name by id, each of its trade mark (group) in region 77.
        // The fixed-line technologies that the tech possibility and the internet, TV and phone tariffs name (no trade mark).
        info.add("technologies", JsonParser.parseString("[{\"id\":31,\"name\":\"Wi-Fi\",\"groups\":{\"7700000000000\":1}},{\"id\":32,\"name\":\"Zigbee\",\"groups\":{\"7700000000000\":2}},"
                + "{\"id\":11,\"name\":\"FTTB\"},{\"id\":12,\"name\":\"IPTV FTTB\"},{\"id\":13,\"name\":\"SIP\"}]"));
        // The credit-control procedures an order may have passed (an order's devices).
        info.add("controlIndicators", JsonParser.parseString("[{\"itemId\":3,\"itemCode\":\"not_passed\",\"itemName\":\"Не пройдены\"}]"));
        info.add("reasonIntervalUnselected", NewAppApi.intervalReasons());
        // The reasons for a later installation time.
        info.add("liraReasonDelay", InsTimeApi.delayReasons());
        // The sale schemas and actions that the equipment order's price versions name.
        info.add("saleSchema", JsonParser.parseString(EquipmentOrderApi.SALE_SCHEMAS));
        info.add("saleAction", JsonParser.parseString(EquipmentOrderApi.SALE_ACTIONS));
        // The order process types that make an order deferred (deferred applications).
        info.add("orderProcessTypes", JsonParser.parseString("[{\"itemId\":0,\"itemCode\":\"standart\",\"itemName\":\"Стандартный\"},"
                + "{\"itemId\":1,\"itemCode\":\"potential_demand\",\"itemName\":\"Потенциальный спрос\"},{\"itemId\":2,\"itemCode\":\"nrfs\",\"itemName\":\"NRFS\"}]"));
        // The contract data's delivery methods and departments.
        info.add("methodDeliveryAccounts", SubscrApi.deliveryMethods());
        info.add("deptRootAll", SubscrApi.departments());
        return info;
    }

    static boolean regionKnown(String kladrId) {
        return kladrId != null && REGIONS.contains("\"kladrId\":\"" + kladrId + "\"");
    }

    static String clientPhone(JsonObject body) {
        JsonElement order = body.get("deliveryOrder");
        if (order == null || !order.isJsonObject()) return null;
        JsonElement client = order.getAsJsonObject().get("client");
        if (client == null || !client.isJsonObject()) return null;
        JsonElement phone = client.getAsJsonObject().get("phone");
        return phone == null || phone.isJsonNull() ? null : phone.getAsString();
    }

    /** A BaseResponse-typed answer: its fields stand beside errorCode, outside "result". */
    static Backend.Raw top(JsonObject fields) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", 0);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            answer.add(e.getKey(), e.getValue());
        }
        return new Backend.Raw(200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A JsonResponse-typed answer: code 0 beside the fields ("data" among them). */
    static Backend.Raw json(JsonObject fields) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            answer.add(e.getKey(), e.getValue());
        }
        return new Backend.Raw(200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
