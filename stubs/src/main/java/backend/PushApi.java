package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push server's part of the stand-in back end, under "ma/" (the push SDK's server url): it keeps
 * the subscriptions the SDK sends (address -> tokens and device data), the delivered / read statuses
 * of messages, and the log files the SDK uploads. Its answers are the SDK's plain JSON (no envelope).
 * Each request but the log upload must carry the push account that the worker data gives the worker
 * (Basic authorization: pushLogin / pushPassword of LoginApi's workers), else it is answered 401.
 */
public final class PushApi {

    /** address -> the last subscribe request's body. */
    public static final Map<String, JsonObject> subscribers = new ConcurrentHashMap<>();
    /** Each status update: {address, messageId, status, cloudType}. */
    public static final List<JsonObject> statuses = new CopyOnWriteArrayList<>();
    /** address -> the messages sent to that subscriber, oldest first (the history the SDK asks for). */
    public static final Map<String, List<JsonObject>> history = new ConcurrentHashMap<>();
    /** Names and sizes of the uploaded log files. */
    public static final List<String> uploadedLogs = new CopyOnWriteArrayList<>();

    private PushApi() {
    }

    static void register(Backend b) {
        register(b, "ma/subscribe", call -> {
            JsonObject body = call.body();
            String address = str(body, "address");
            JsonElement tokens = body.get("tokens");
            if (address == null || tokens == null || !tokens.isJsonArray() || tokens.getAsJsonArray().size() == 0) {
                return status(b, 400, "error", "400", "address and tokens are required");
            }
            subscribers.put(address, body);
            return status(b, 200, "success", null, null);
        });
        register(b, "ma/unsubscribe", call -> {
            String address = str(call.body(), "address");
            if (address == null || subscribers.remove(address) == null) {
                return status(b, 404, "error", "404", "subscriber not found");
            }
            return status(b, 200, "success", null, null);
        });
        register(b, "ma/subscriber/get", call -> {
            JsonArray list = new JsonArray();
            JsonObject sub = subscribers.get(String.valueOf(call.param("address")));
            if (sub != null) {
                JsonObject info = new JsonObject();
                info.addProperty("address", str(sub, "address"));
                info.addProperty("osVersion", str(sub, "osVersion"));
                info.addProperty("vendorInfo", str(sub, "vendorInfo"));
                list.add(info);
            }
            return new Backend.Raw(200, "application/json", list.toString().getBytes(StandardCharsets.UTF_8));
        });
        register(b, "ma/subscriber/update", call -> {
            JsonObject sub = subscribers.get(String.valueOf(str(call.body(), "address")));
            if (sub == null) {
                return status(b, 404, "error", "404", "subscriber not found");
            }
            for (Map.Entry<String, JsonElement> e : call.body().entrySet()) {
                sub.add(e.getKey(), e.getValue());
            }
            return status(b, 200, "success", null, null);
        });
        register(b, "ma/push/messages/history/get/v2.1", call -> {
            List<JsonObject> sent = history.getOrDefault(String.valueOf(call.param("address")), List.of());
            int count = call.param("count") == null ? sent.size() : Integer.parseInt(call.param("count"));
            JsonArray messages = new JsonArray();
            sent.stream().skip(Math.max(0, sent.size() - count)).forEach(messages::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("moreMessagesForSent", sent.size() > count);
            answer.add("messages", messages);
            return new Backend.Raw(200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        register(b, "ma/notifications", call -> {
            JsonObject body = call.body();
            if (str(body, "messageId") == null || str(body, "status") == null) {
                return status(b, 400, "error", "400", "messageId and status are required");
            }
            statuses.add(body);
            return status(b, 200, "success", null, null);
        });
        // the log upload carries only the headers the app configures for it (none), not the push account
        b.openRoute("ma/android/saveLogFile/", call -> {
            String text = new String(call.bytes, StandardCharsets.ISO_8859_1);
            int at = text.indexOf("filename=\"");
            String name = at < 0 ? null : text.substring(at + 10, text.indexOf('"', at + 10));
            if (name == null) {
                return status(b, 400, "error", "400", "no log file");
            }
            uploadedLogs.add(name + " " + call.bytes.length);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            return new Backend.Raw(200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The push server's routes need no app session, but the worker's push account. */
    private static void register(Backend b, String path, Backend.Handler handler) {
        b.openRoute(path, call -> authorized(call) ? handler.handle(call) : status(b, 401, "error", "401", "unauthorized"));
    }

    private static boolean authorized(Backend.Call call) {
        String auth = call.headers.get("authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return false;
        }
        String[] account = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.ISO_8859_1).split(":", 2);
        for (LoginApi.Worker worker : LoginApi.workers.values()) {
            JsonObject info = LoginApi.workerInfo(worker);
            if (account.length == 2 && account[0].equals(str(info, "pushLogin")) && account[1].equals(str(info, "pushPassword"))) {
                return true;
            }
        }
        return false;
    }

    private static Backend.Raw status(Backend b, int code, String status, String errorCode, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("errorCode", errorCode);
        answer.addProperty("errorDescription", description);
        return new Backend.Raw(code, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
