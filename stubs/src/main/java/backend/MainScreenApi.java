package backend;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The back end's answers for the main screen's drawer header: a worker's reward (the balance) for a
 * month, summed from the reward entries kept per worker and month; the worker's notifications of a
 * period with their read status (the unread count), the status change that marks them read, and the
 * dictionary of notification types and kinds.
 */
final class MainScreenApi {

    /** One reward entry: the cost in kopecks of a service sold on an account. */
    static final class Entry {
        final Long cost;
        final String account;
        final String service;
        final String comment;

        Entry(Long cost, String account, String service, String comment) {
            this.cost = cost;
            this.account = account;
            this.service = service;
            this.comment = comment;
        }
    }

    /** One notification to a worker; status 0 is unread, 1 read. */
    static final class Notice {
        final long notificationId;
        final String title;
        final String text;
        final String dateCreate;
        final int notificationType;
        final int notificationKind;
        int status;

        Notice(long id, String title, String text, LocalDateTime created, int type, int kind, int status) {
            this.notificationId = id;
            this.title = title;
            this.text = text;
            this.dateCreate = created.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
            this.notificationType = type;
            this.notificationKind = kind;
            this.status = status;
        }
    }

    /** login -> the worker's notifications. */
    static final Map<String, List<Notice>> notices = new LinkedHashMap<>();

    /** login -> month -> the worker's reward entries of that month. */
    static final Map<String, Map<YearMonth, List<Entry>>> rewards = new LinkedHashMap<>();

    static {
        YearMonth now = YearMonth.now();
        add("agent", now, new Entry(120000L, "770000123", "Интернет", null));
        add("agent", now, new Entry(35050L, "770000456", "ТВ", "подключение"));
        add("agent", now.minusMonths(1), new Entry(90000L, "770000789", "Интернет", null));
        LocalDateTime today = LocalDateTime.now().withNano(0);
        List<Notice> agent = notices.computeIfAbsent("agent", l -> new ArrayList<>());
        agent.add(new Notice(101, "План на неделю", "Новый план продаж", today.minusDays(1), 1, 1, 0));
        agent.add(new Notice(102, "Акция", "Скидка на роутеры", today.minusDays(3), 2, 1, 0));
        agent.add(new Notice(103, "Обучение", "Вебинар в пятницу", today.minusDays(10), 1, 2, 1));
        agent.add(new Notice(104, "Архив", "Старое сообщение", today.minusYears(1), 1, 1, 0));
    }

    static void add(String login, YearMonth month, Entry entry) {
        rewards.computeIfAbsent(login, l -> new LinkedHashMap<>())
                .computeIfAbsent(month, m -> new ArrayList<>()).add(entry);
    }

    static void register(Backend b) {
        // GetUserRewardRequest: "period" is the first day of the month in epoch millis.
        b.route("api/mobile/get.user.reward", call -> {
            String period = call.param("period");
            YearMonth month = period == null ? YearMonth.now()
                    : YearMonth.from(Instant.ofEpochMilli(Long.parseLong(period)).atZone(ZoneId.systemDefault()));
            List<Entry> entries = rewards.getOrDefault(call.login, Map.of()).getOrDefault(month, List.of());
            long total = 0;
            for (Entry e : entries) total += e.cost == null ? 0 : e.cost;
            Map<String, Object> reward = new LinkedHashMap<>();
            reward.put("id", call.login + "-" + month);
            reward.put("fio", call.login);
            reward.put("details", entries);
            reward.put("totalCost", total);
            // A JsonRequest's answer: {"code", "message", "data"}.
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("data", reward);
            return json(b, answer);
        });
        // NotificationsGetRequest: the worker's notifications created between dateBegin and dateEnd
        // (dd.MM.yyyy, either may be missing).
        b.route("mod/notify/ajax/mobile/get-notifications", call -> {
            LocalDate from = date(call.param("dateBegin"));
            LocalDate to = date(call.param("dateEnd"));
            List<Notice> found = new ArrayList<>();
            for (Notice n : notices.getOrDefault(call.login, List.of())) {
                LocalDate created = LocalDate.parse(n.dateCreate.substring(0, 10));
                if ((from == null || !created.isBefore(from)) && (to == null || !created.isAfter(to))) found.add(n);
            }
            return json(b, Map.of("code", 0, "data", found));
        });
        // NotificationsSetStatusRequest: sets the status of the worker's notifications by id.
        b.route("mod/notify/ajax/mobile/set-notification-status", call -> {
            int status = call.body().get("statusId").getAsInt();
            List<Long> ids = new ArrayList<>();
            call.body().getAsJsonArray("notificationIds").forEach(e -> ids.add(e.getAsLong()));
            for (Notice n : notices.getOrDefault(call.login, List.of())) {
                if (ids.contains(n.notificationId)) n.status = status;
            }
            return json(b, Map.of("code", 0, "data", true));
        });
        // GetCommonDictRequest: the names of the notification types and kinds.
        b.route("api/mobile/get.common.dict", call -> json(b, Map.of("code", 0,
                "notifyTypes", List.of(Map.of("itemId", 1, "itemCode", "INFO", "itemName", "Информация"),
                        Map.of("itemId", 2, "itemCode", "PROMO", "itemName", "Акция")),
                "notifyKinds", List.of(Map.of("itemId", 1, "itemCode", "COMMON", "itemName", "Общее"),
                        Map.of("itemId", 2, "itemCode", "TRAINING", "itemName", "Обучение")),
                // the states of an equipment sale
                "orderDeviceSaleStates", List.of(Map.of("itemId", 1, "itemCode", "SOLD", "itemName", "Продано"),
                        Map.of("itemId", 2, "itemCode", "RETURNED", "itemName", "Возврат")))));
    }

    private static LocalDate date(String text) {
        return text == null || text.isEmpty() ? null : LocalDate.parse(text, DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }

    /** A JsonRequest's answer as it is: {"code", "message", "data"} or the fields the response reads. */
    private static Backend.Raw json(Backend b, Object answer) {
        return new Backend.Raw(200, "application/json; charset=utf-8", b.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }
}
