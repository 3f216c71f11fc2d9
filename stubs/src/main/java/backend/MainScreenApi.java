package backend;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The back end's answers for the main screen's drawer header: a worker's reward (the balance) for a
 * month, summed from the reward entries kept per worker and month.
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

    /** login -> month -> the worker's reward entries of that month. */
    static final Map<String, Map<YearMonth, List<Entry>>> rewards = new LinkedHashMap<>();

    static {
        YearMonth now = YearMonth.now();
        add("agent", now, new Entry(120000L, "770000123", "Интернет", null));
        add("agent", now, new Entry(35050L, "770000456", "ТВ", "подключение"));
        add("agent", now.minusMonths(1), new Entry(90000L, "770000789", "Интернет", null));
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
            return new Backend.Raw(200, "application/json; charset=utf-8",
                    b.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }
}
