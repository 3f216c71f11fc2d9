package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in back end, : the promo codes a worker may issue (per product and
 * subscription, with how many are left and their cost), the codes the worker issued, and the
 * issue of a code to a mobile number, which uses one of those left and keeps the new code.
 */
public final class PromoApi {

    /** Promo codes of one product and subscription that a worker may still issue. */
    public static final class Entry {
        public final String login;
        public final long productId;
        public final String productName;
        public final long subscriptionId;
        public final String subscriptionName;
        public int count;
        public final long cost;

        Entry(String login, long productId, String productName, long subscriptionId, String subscriptionName, int count, long cost) {
            this.login = login;
            this.productId = productId;
            this.productName = productName;
            this.subscriptionId = subscriptionId;
            this.subscriptionName = subscriptionName;
            this.count = count;
            this.cost = cost;
        }
    }

    /** A code a worker issued. */
    public static final class Code {
        public final String login;
        public final String productName;
        public final String subscriptionName;
        public final String code;
        public final String stateName;
        public final long saleDate;
        public final String mobileNumber;

        Code(String login, String productName, String subscriptionName, String code, String stateName, long saleDate, String mobileNumber) {
            this.login = login;
            this.productName = productName;
            this.subscriptionName = subscriptionName;
            this.code = code;
            this.stateName = stateName;
            this.saleDate = saleDate;
            this.mobileNumber = mobileNumber;
        }
    }

    public static final List<Entry> entries = new CopyOnWriteArrayList<>();
    public static final List<Code> codes = new CopyOnWriteArrayList<>();
    private static final AtomicInteger next = new AtomicInteger(1000);

    static {
        entries.add(new Entry("agent", 1, "Онлайн-кинотеатр", 11, "Кино на 30 дней", 3, 19900));
        entries.add(new Entry("agent", 1, "Онлайн-кинотеатр", 12, "Кино на 90 дней", 1, 49900));
        entries.add(new Entry("agent", 2, "Антивирус", 21, "Антивирус на год", 0, 99000));
        entries.add(new Entry("novice", 3, "Музыка", 31, "Музыка на 30 дней", 5, 14900));
        long now = java.time.Instant.now().toEpochMilli();
        long day = 24L * 3600 * 1000;
        codes.add(new Code("agent", "Онлайн-кинотеатр", "Кино на 30 дней", "KINO-0001", "Активирован", now - 2 * day, "9001112233"));
        codes.add(new Code("agent", "Антивирус", "Антивирус на год", "AV-0002", "Выдан", now - day, "9004445566"));
        codes.add(new Code("agent", "Онлайн-кинотеатр", "Кино на 90 дней", "KINO-0003", "Выдан", now - 100 * day, "9007778899"));
        codes.add(new Code("novice", "Музыка", "Музыка на 30 дней", "MUS-0004", "Выдан", now - day, "9001234567"));
    }

    private PromoApi() {
    }

    static void register(Backend b) {
        // the worker's codes sold between dateFrom and dateTo (epoch millis, both included)
        b.route("api/mobile/get.promo.list", call -> {
            long from = Long.parseLong(call.param("dateFrom"));
            long to = Long.parseLong(call.param("dateTo"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Code c : codes) {
                if (c.login.equals(call.login) && c.saleDate >= from && c.saleDate <= to) {
                    Map<String, Object> code = new LinkedHashMap<>();
                    code.put("productName", c.productName);
                    code.put("subscriptionName", c.subscriptionName);
                    code.put("code", c.code);
                    code.put("stateName", c.stateName);
                    code.put("saleDate", c.saleDate);
                    found.add(code);
                }
            }
            return answer(b, 0, null, found);
        });
        // the worker's codes that are left to issue
        b.route("api/mobile/get.promo.available", call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Entry e : entries) {
                if (e.login.equals(call.login) && e.count > 0) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("productId", e.productId);
                    entry.put("productName", e.productName);
                    entry.put("subscriptionId", e.subscriptionId);
                    entry.put("subscriptionName", e.subscriptionName);
                    entry.put("count", e.count);
                    entry.put("cost", e.cost);
                    found.add(entry);
                }
            }
            return answer(b, 0, null, found);
        });
        // issues a code of the product and subscription to a mobile number (10 digits, 9 first)
        b.route("api/mobile/sale.promo", call -> {
            String number = call.param("mobileNumber");
            if (number == null || !number.matches("9\\d{9}")) {
                return answer(b, 1, "Неверный номер телефона", null);
            }
            for (Entry e : entries) {
                if (e.login.equals(call.login) && String.valueOf(e.productId).equals(call.param("promocodeProductId"))
                        && String.valueOf(e.subscriptionId).equals(call.param("promocodeSubscriptionId"))) {
                    synchronized (e) {
                        if (e.count <= 0) {
                            return answer(b, 2, "Промокоды этой подписки закончились", null);
                        }
                        e.count--;
                    }
                    String code = "PROMO-" + next.incrementAndGet();
                    codes.add(new Code(call.login, e.productName, e.subscriptionName, code, "Выдан",
                            java.time.Instant.now().toEpochMilli(), number));
                    return answer(b, 0, null, "Промокод " + code + " отправлен на номер +7" + number);
                }
            }
            return answer(b, 3, "Подписка не найдена", null);
        });
    }

    /** A JsonRequest's answer: {"code", "message", "data"}. */
    private static Backend.Raw answer(Backend b, int code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return new Backend.Raw(200, "application/json; charset=utf-8", b.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }
}
