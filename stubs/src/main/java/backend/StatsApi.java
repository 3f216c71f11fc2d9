package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in back end, : the worker's orders that the statistics count (order type,
 * state, service category, date) and the order counts of a period. Also a plain order-info and
 * delivery dictionary, which the statistics load with the counts; other parts that register the
 * same paths after this one answer them instead.
 */
public final class StatsApi {

    /** One order as the statistics count it. */
    public static final class Order {
        public final int orderType;
        public final Integer stateId;
        public final String stateName;
        public final Integer category;
        public final String categoryName;
        public final long date;

        public Order(int orderType, Integer stateId, String stateName, Integer category, String categoryName, long date) {
            this.orderType = orderType;
            this.stateId = stateId;
            this.stateName = stateName;
            this.category = category;
            this.categoryName = categoryName;
            this.date = date;
        }
    }

    /** The agent's orders: promo codes and equipment today, older ones last month. */
    public static final List<Order> orders = new CopyOnWriteArrayList<>();

    static {
        // the wall clock (Robolectric answers System.currentTimeMillis() of instrumented code from its own clock)
        long now = java.time.Instant.now().toEpochMilli();
        long day = 24L * 3600 * 1000;
        // promo codes under their product (PromoApi's), which the detail groups them by
        orders.add(new Order(3, 0, "Выдан", 1, "Онлайн-кинотеатр", now));
        orders.add(new Order(3, 0, "Выдан", 2, "Антивирус", now));
        orders.add(new Order(3, 1, "Активирован", 1, "Онлайн-кинотеатр", now));
        orders.add(new Order(4, null, "Продано", 7, "Роутеры", now));
        orders.add(new Order(4, 1, "Возврат", 7, "Роутеры", now));
        orders.add(new Order(3, 1, "Активирован", 1, "Онлайн-кинотеатр", now - 40 * day));
        orders.add(new Order(4, null, "Продано", 7, "Роутеры", now - 40 * day));
    }

    private StatsApi() {
    }

    static void register(Backend b) {
        // dateFrom, dateTo (dd.MM.yyyy), both days included
        b.route("api/mobile/get.order.stats", StatsApi::orderStats);
        b.route("api/mobile/order/get.order", call -> {
            JsonObject info = new JsonObject();
            info.add("services", new JsonArray());
            return top(info);
        });
        b.route("api/mobile/get.delivery.dict", call -> {
            JsonObject dict = new JsonObject();
            dict.add("deliveryStates", new JsonArray());
            return top(dict);
        });
        // The worker's territory plan (the achievements)
        b.route("api/mobile/get.territory.plan", call -> RouteListApi.data(inPeriod(call, territoryPlan())));
        b.route("api/mobile/get.territory.superviser.report", call -> {
            JsonObject report = supervisorReport();
            for (com.google.gson.JsonElement worker : report.getAsJsonArray("workers")) {
                inPeriod(call, worker.getAsJsonObject());
            }
            return RouteListApi.data(report);
        });
    }

    /**
     * The plan's schedule within the asked days (dateFrom, dateTo: dd.MM.yyyy, both included, the
     * schedule's days at UTC midnight); without dates, the whole schedule.
     */
    static JsonObject inPeriod(Backend.Call call, JsonObject plan) throws Backend.Fail {
        long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT);
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            if (call.param("dateFrom") != null) from = format.parse(call.param("dateFrom")).getTime();
            if (call.param("dateTo") != null) to = format.parse(call.param("dateTo")).getTime();
        } catch (ParseException e) {
            throw new Backend.Fail(1, "Неверный период");
        }
        JsonArray schedule = new JsonArray();
        for (com.google.gson.JsonElement day : plan.getAsJsonArray("schedule")) {
            long date = day.getAsJsonObject().get("date").getAsLong();
            if (date >= from && date <= to) schedule.add(day);
        }
        plan.add("schedule", schedule);
        return plan;
    }

    /**
     * The agent's territory plan of the month: the services' plans and facts, today's and this
     * week's work, and the schedule (five days worked, today and fourteen more planned), its days
     * at UTC midnight as the app reads them.
     */
    static JsonObject territoryPlan() {
        long day = 24L * 3600 * 1000;
        long today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        JsonObject plan = new JsonObject();
        plan.addProperty("flatPlanCount", 400);
        plan.addProperty("flatFactCount", 100);
        plan.addProperty("flatFactTime", 36000);
        plan.addProperty("adPlanCount", 60);
        plan.addProperty("adFactCount", 15);
        plan.addProperty("adFactTime", 9000);
        JsonArray orders = new JsonArray();
        orders.add(servicePlan("home_internet", 30, 10, 15, 0));
        orders.add(servicePlan("iptv", 10, 2, 5, 1));
        plan.add("orders", orders);
        JsonObject todayPlan = new JsonObject();
        todayPlan.addProperty("date", today);
        todayPlan.addProperty("flatFactCount", 12);
        todayPlan.addProperty("flatFactTime", 1800);
        todayPlan.addProperty("adFactCount", 2);
        todayPlan.addProperty("adFactTime", 300);
        JsonArray todayOrders = new JsonArray();
        todayOrders.add(servicePlan("home_internet", null, 1, null, 0));
        todayPlan.add("orders", todayOrders);
        plan.add("today", todayPlan);
        JsonObject week = new JsonObject();
        week.addProperty("date", today);
        week.addProperty("flatFactCount", 12);
        JsonArray weekOrders = new JsonArray();
        weekOrders.add(servicePlan("home_internet", null, 3, null, 1));
        week.add("orders", weekOrders);
        plan.add("week", week);
        JsonArray schedule = new JsonArray();
        for (int i = -5; i < 15; i++) {
            JsonObject scheduleDay = new JsonObject();
            scheduleDay.addProperty("date", today + i * day);
            scheduleDay.addProperty("dayPlanState", "work_day");
            if (i < 0) scheduleDay.addProperty("dayFactState", "work_day_succed");
            schedule.add(scheduleDay);
        }
        plan.add("schedule", schedule);
        return plan;
    }

    /**
     * The supervisor's report: the team's month plan and two agents, each with the agent's plan
     * (one is out in the field today since nine).
     */
    static JsonObject supervisorReport() {
        JsonObject report = new JsonObject();
        report.addProperty("flatPlanCount", 800);
        report.addProperty("adPlanCount", 120);
        JsonArray workers = new JsonArray();
        String[][] team = {{"2001", "Агентов Алексей", "9161112233"}, {"2002", "Борисова Вера", null}};
        for (String[] member : team) {
            JsonObject worker = territoryPlan();
            worker.addProperty("workerId", Long.parseLong(member[0]));
            worker.addProperty("worker", member[1]);
            worker.addProperty("sellerActivePhone", member[2]);
            if (member[2] != null) {
                JsonObject today = worker.getAsJsonObject("today");
                today.addProperty("workStartTime", today.get("date").getAsLong() + 9 * 3600 * 1000L);
            }
            workers.add(worker);
        }
        report.add("workers", workers);
        return report;
    }

    private static JsonObject servicePlan(String servicePlan, Integer plan, Integer fact, Integer planConnections, Integer factConnections) {
        JsonObject order = new JsonObject();
        order.addProperty("servicePlan", servicePlan);
        order.addProperty("plan", plan);
        order.addProperty("fact", fact);
        order.addProperty("planConnections", planConnections);
        order.addProperty("factConnections", factConnections);
        return order;
    }

    private static Object orderStats(Backend.Call call) throws Backend.Fail {
        long from, to;
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            from = format.parse(call.param("dateFrom")).getTime();
            to = format.parse(call.param("dateTo")).getTime() + 24L * 3600 * 1000;
        } catch (ParseException | NullPointerException e) {
            throw new Backend.Fail(1, "Неверный период");
        }
        Map<String, JsonObject> counts = new TreeMap<>();
        for (Order order : orders) {
            if (order.date < from || order.date >= to) {
                continue;
            }
            String key = order.orderType + "/" + order.stateId + "/" + order.category;
            JsonObject entity = counts.get(key);
            if (entity == null) {
                entity = new JsonObject();
                entity.addProperty("orderType", order.orderType);
                entity.addProperty("stateId", order.stateId);
                entity.addProperty("stateName", order.stateName);
                entity.addProperty("category", order.category);
                entity.addProperty("categoryName", order.categoryName);
                entity.addProperty("count", 0);
                counts.put(key, entity);
            }
            entity.addProperty("count", entity.get("count").getAsInt() + 1);
        }
        JsonArray result = new JsonArray();
        counts.values().forEach(result::add);
        return result;
    }

    /** A BaseResponse-typed answer: its fields stand beside errorCode, outside "result". */
    private static Backend.Raw top(JsonObject fields) {
        fields.addProperty("errorCode", 0);
        return new Backend.Raw(200, "application/json; charset=utf-8", fields.toString().getBytes(StandardCharsets.UTF_8));
    }
}
