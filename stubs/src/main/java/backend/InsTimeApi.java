package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The installation time's requests of the stand-in back end: the free times of an
 * order's installation (two a day, 9-13 and 14-18 Moscow time, from tomorrow; a day more than three
 * days away needs a delay reason), their reserve (kept in RESERVED; a reserved time is no longer
 * free), and the delay reasons the order directory carries.
 */
final class InsTimeApi {
    static final ZoneId MOSCOW = ZoneId.of("Europe/Moscow");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final String[][] HOURS = {{"09:00", "13:00"}, {"14:00", "18:00"}};

    /** The times reserved, as the app sent them, each with its reserve number. */
    static final List<JsonObject> RESERVED = new java.util.concurrent.CopyOnWriteArrayList<>();

    private InsTimeApi() {
    }

    static void register(Backend b) {
        // Without a period, the first free days (a week from tomorrow); else the period's days from tomorrow on.
        b.route("ajax/order/get.installation.times", call -> {
            LocalDate tomorrow = LocalDate.now(MOSCOW).plusDays(1);
            LocalDate from = tomorrow;
            LocalDate to = tomorrow.plusDays(6);
            if (call.param("start") != null && call.param("end") != null) {
                from = day(call.param("start"));
                to = day(call.param("end"));
                if (from.isBefore(tomorrow)) from = tomorrow;
            }
            JsonArray times = new JsonArray();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                for (String[] hours : HOURS) {
                    if (reserved(d.format(DAY), hours[0]) == null) {
                        times.add(time(d, hours, tomorrow));
                    }
                }
            }
            return times;
        });
        // A free time of the schedule is reserved for the order; one that needs a reason gets it.
        b.route("ajax/order/reserve.installation.time", call -> {
            LocalDate tomorrow = LocalDate.now(MOSCOW).plusDays(1);
            String date = call.param("date");
            String from = call.param("timeFrom");
            LocalDate d = LocalDate.parse(date, DAY);
            String[] hours = null;
            for (String[] h : HOURS) {
                if (h[0].equals(from) && h[1].equals(call.param("timeTo"))) hours = h;
            }
            if (hours == null || d.isBefore(tomorrow) || reserved(date, from) != null) {
                throw new Backend.Fail(1, "Интервал уже занят");
            }
            JsonObject time = time(d, hours, tomorrow);
            String reasonId = call.param("reasonId");
            if (time.get("needReason").getAsBoolean() && (reasonId == null || !delayReasons().has(reasonId))) {
                throw new Backend.Fail(2, "Укажите причину переноса");
            }
            time.addProperty("numberReserv", "R-" + (RESERVED.size() + 1));
            JsonObject kept = time.deepCopy();
            kept.addProperty("orderId", call.param("orderId"));
            kept.addProperty("reasonId", reasonId);
            RESERVED.add(kept);
            return time;
        });
    }

    /** The delay reasons by id, as the order directory carries them (liraReasonDelay). */
    static JsonObject delayReasons() {
        return JsonParser.parseString("{\"1\":{\"id\":\"1\",\"name\":\"По просьбе клиента\"},"
                + "\"2\":{\"id\":\"2\",\"name\":\"Нет свободных монтажников\"}}").getAsJsonObject();
    }

    static LocalDate day(String millis) {
        return Instant.ofEpochMilli(Long.parseLong(millis)).atZone(MOSCOW).toLocalDate();
    }

    static JsonObject time(LocalDate d, String[] hours, LocalDate tomorrow) {
        JsonObject time = new JsonObject();
        time.addProperty("date", d.format(DAY));
        time.addProperty("timeFrom", hours[0]);
        time.addProperty("timeTo", hours[1]);
        time.addProperty("needReason", d.isAfter(tomorrow.plusDays(2)));
        return time;
    }

    static JsonObject reserved(String date, String from) {
        for (JsonObject r : RESERVED) {
            if (r.get("date").getAsString().equals(date) && r.get("timeFrom").getAsString().equals(from)) return r;
        }
        return null;
    }
}
