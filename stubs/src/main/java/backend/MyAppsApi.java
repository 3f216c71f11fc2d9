package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the back end's requests of the app": the worker's orders of a period (my
 * applications), an order's details and devices, the worker's notifications, notification settings,
 * profile and rewards. Answers from its own data, seeded below, and keeps what the app saves.
 */
public final class MyAppsApi {

    /** One order (contract) of a worker: the fields the app's ContractBean reads. */
    public static final class Contract {
        public long orderId;
        public long orderNum;
        public int[] serviceTab;
        public long contractId;
        public String sellerFio;
        public int orderType;
        public Long dateStateChange;
        public int category;
        public int stateId;
        public String stateName;
        public String reasonName;
        public String personName;
        public Integer orderProcessType;
        public long created;
        public String address;
        public String building;
        public String office;
        public Long agreedDateTimeBegin;
        public Long agreedDateTimeEnd;
        /** Whose order this is (not sent). */
        public transient String login;
    }

    /** The orders of every worker, by contract id. */
    public static final Map<Long, Contract> contracts = new LinkedHashMap<>();

    /** The ids of the orders that the app unblocked (OrderUnblockRequest), in order. */
    public static final List<String> unblocked = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The ids of the orders exported to the MRF. */
    public static final List<String> exported = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The delivery orders (client, courier delivery, devices, SIM cards) of device orders, by contract id. */
    public static final Map<String, String> deliveryOrders = new LinkedHashMap<>();

    private MyAppsApi() {
    }

    static {
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        contract("agent", 9001, 1, "Иванов Иван Иванович", "ул. Ленина", "5", "12", now - 2 * 3600 * 1000);
        contract("agent", 9002, 1, "Петрова Анна Сергеевна", "пр. Мира", "17", "3", now - day);
        contract("agent", 9003, 1, "Сидоров Олег Петрович", "ул. Гагарина", "1", null, now - 3 * day);
        contract("other", 9100, 1, "Чужой Клиент", "ул. Чужая", "9", "9", now);
        // A device order (its delivery order below), listed as the saved ones are: in the delivery states' local codes.
        Contract device = contract("agent", 9005, 0, "Козлова Мария Ивановна", "ул. Новослободская", "14", "27", now - 4 * day);
        device.orderId = 9005;
        device.orderType = 2;
        device.serviceTab = null;
        device.stateId = 11;
        deliveryOrders.put("9005", "{\"orderDeliveryId\":\"55\",\"stateId\":1,\"deliveryMethodId\":0,"
                + "\"paramNumber\":{\"passage_control_procedure_id\":3,\"maximum_installment_amount\":1000000,\"allowed_installment_amount\":500000},"
                + "\"client\":{\"lastName\":\"Козлова\",\"firstName\":\"Мария\",\"middleName\":\"Ивановна\",\"phone\":\"9161234567\"},"
                + "\"organizationDelivery\":{\"organizationId\":7,\"organizationName\":\"Курьер-Сервис\",\"paymentTypeId\":2},"
                + "\"existingService\":[{\"accountNum\":\"770000555\",\"selected\":1,\"uslNumber\":\"Д-555\"}],"
                + "\"device\":[{\"deviceId\":1,\"categoryName\":\"Роутер\",\"deviceName\":\"Роутер ZXHN H298A\",\"fullCost\":350000}],"
                + "\"mobile\":[{\"tariffName\":\"Мобильный\",\"colorSimId\":9101,\"tariffCost\":30000},{\"tariffName\":\"Мобильный\",\"colorSimId\":9101,\"tariffCost\":30000}]}");
    }

    public static Contract contract(String login, long contractId, int serviceId, String person, String street,
                             String house, String flat, long created) {
        Contract c = new Contract();
        c.login = login;
        c.contractId = contractId;
        c.orderId = contractId * 10;
        c.orderNum = contractId;
        c.orderType = 1;
        c.serviceTab = new int[] {serviceId};
        c.category = serviceId;
        c.stateId = 1;
        c.stateName = "Новая";
        c.personName = person;
        c.sellerFio = "Агентов Агент Агентович";
        c.address = street;
        c.building = house;
        c.office = flat;
        c.created = created;
        contracts.put(contractId, c);
        return c;
    }

    static void register(Backend b) {
        b.route("api/mobile/get.applications.info", call -> {
            long from = day(call.param("dateFrom"), Long.MIN_VALUE);
            long to = day(call.param("dateTo"), Long.MAX_VALUE - 1) + 24L * 3600 * 1000;
            List<Contract> list = new ArrayList<>();
            for (Contract c : contracts.values()) {
                if (call.login.equals(c.login) && c.created >= from && c.created < to) {
                    list.add(c);
                }
            }
            list.addAll(DeliveryApi.contracts(call.login, from, to)); // the delivery orders the app saved
            // The fixed-line orders that the app saved (save.order), in the same period.
            NewAppApi.listed(call.login).stream().filter(c -> c.created >= from && c.created < to).forEach(list::add);
            return list;
        });
        // GetUserRewardSvRequest: a supervisor's team, the sellers, each with its reward of the month
        // ("period": the month's first day in epoch millis), from MainScreenApi's reward entries.
        b.route("api/mobile/get.user.reward.sv", call -> {
            java.time.YearMonth month = java.time.YearMonth.from(java.time.Instant.ofEpochMilli(
                    Long.parseLong(call.param("period"))).atZone(java.time.ZoneId.systemDefault()));
            JsonArray team = new JsonArray();
            for (Map.Entry<String, LoginApi.Worker> seller : LoginApi.workers.entrySet()) {
                if (!"ACTIVE_SELLER".equals(seller.getValue().saType)) continue;
                List<MainScreenApi.Entry> entries = MainScreenApi.rewards.getOrDefault(seller.getKey(), Map.of())
                        .getOrDefault(month, List.of());
                if (entries.isEmpty()) continue;
                long total = 0;
                for (MainScreenApi.Entry e : entries) total += e.cost == null ? 0 : e.cost;
                JsonObject reward = new JsonObject();
                reward.addProperty("id", seller.getKey() + "-" + month);
                reward.addProperty("fio", seller.getValue().fio);
                reward.add("details", b.gson.toJsonTree(entries));
                reward.addProperty("totalCost", total);
                team.add(reward);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", team);
            return new Backend.Raw(200, "application/json; charset=utf-8",
                    answer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // The application detail: CloseApplicationRequest cancels the order, OrderUnblockRequest
        // releases it when the detail closes, StartOrderExportToMrfRequest exports it; each form POST names it by "id".
        b.route("ajax/order/close", call -> {
            Contract c = contracts.get(Long.parseLong(call.param("id")));
            if (c == null || !call.login.equals(c.login)) {
                throw new Backend.Fail(1, "Заявка не найдена");
            }
            c.stateName = "Отменена";
            c.dateStateChange = System.currentTimeMillis();
            return null;
        });
        b.route("ajax/order/unblock", call -> {
            unblocked.add(call.param("id"));
            return null;
        });
        b.route("ajax/order/export_to_mrf", call -> {
            if (!contracts.containsKey(Long.parseLong(call.param("id")))) {
                throw new Backend.Fail(1, "Заявка не найдена");
            }
            exported.add(call.param("id"));
            return null;
        });
        // GetOrderDeviceRequest: the delivery order of a device order ({"orderId"}).
        b.route("mod/delivery/ajax/mobile/get-order-device", call -> {
            String order = deliveryOrders.get(call.param("orderId"));
            if (order == null) throw new Backend.Fail(1, "Заявка не найдена");
            return new Backend.Raw(200, "application/json; charset=utf-8", ("{\"code\":0,\"deliveryOrder\":" + order + "}")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // The worker's push flags (notification settings): kept on the worker, which get.worker.data answers.
        b.route("api/mobile/set.notify.flags", call -> {
            LoginApi.Worker worker = LoginApi.workers.get(call.login);
            worker.notify = Integer.parseInt(call.param("notify"));
            worker.notifyNight = Integer.parseInt(call.param("notifyNight"));
            return new Backend.Raw(200, "application/json; charset=utf-8",
                    "{\"code\":0,\"data\":true}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    /** The start of a dd.MM.yyyy day, or the fallback when the date is missing. */
    static long day(String text, long fallback) throws ParseException {
        if (text == null || text.isEmpty()) return fallback;
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).parse(text).getTime();
    }
}
