package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in back end, : the workers with their passwords and rights, login (plain and
 * single sign-on), password change and the worker data the app loads after login. Login and
 * password change answer with their fields beside errorCode (AuthorizeResponse, the worker-data
 * Response extend BaseResponse), not inside "result".
 */
public final class LoginApi {

    /** A worker account: what the login checks and what get.worker.data answers. */
    public static final class Worker {
        public final String id;
        public final String fio;
        public final String saType;
        public final List<String> rights;
        public volatile String password;
        public volatile boolean needChangePassword;
        /** A worker who places adverts in houses: the route list is their only section. */
        public volatile boolean advertPlacement;
        /** Time zone offset in hours, as the last single sign-on reported it. */
        public volatile Integer timezone;
        /** Push notifications on (1) or off (0), by day and by night: api/mobile/set.notify.flags sets them. */
        public volatile int notify = 1;
        public volatile int notifyNight = 0;

        Worker(String id, String fio, String saType, String password, boolean needChangePassword, List<String> rights) {
            this.id = id;
            this.fio = fio;
            this.saType = saType;
            this.password = password;
            this.needChangePassword = needChangePassword;
            this.rights = rights;
        }
    }

    /** Every right code the app checks. */
    public static final List<String> ALL_RIGHTS = List.of(
            "EISSD.REQUESTS.CORRECT_BY_LIST.SENDING", "EISSD.REPORT.WORKING_WITH_TERRITORY",
            "SD.REQUEST.PHYS.CREATE", "EISSD.CONNECTIONS.OTT_STB.GET_LIST", "EISSD.CONNECTIONS.OTT_STB.DATA.EDIT",
            "SD.CONNECTIONS.DELIVERY_REQUEST.ADD", "ORDER.DELIVERY.ATK.CREATE", "EISSD.REPORT.SETTING_STATUS_TO_HOUSE",
            "EISSD.CONNECTIONS.GSM.REGISTER", "EISSD.CONNECTIONS.GSM.CHANGE_TP", "EISSD.CONNECTIONS.GSM.LS_MANUAL_INPUT",
            "EISSD.CONNECTIONS.ORDER.IGNORE_DUPLICATE_SERVICES", "ORDER.SALE.ATK.CREATE");

    /**
     * login -> worker. "agent" has every right; "novice" must change the password first; "promoter" places adverts;
     * "supervisor" leads a team.
     */
    public static final Map<String, Worker> workers = new ConcurrentHashMap<>();

    static {
        workers.put("agent", new Worker("1001", "Иванов Иван Иванович", "ACTIVE_SELLER", "agent", false, ALL_RIGHTS));
        workers.put("novice", new Worker("1002", "Петров Пётр Петрович", "SUPERVISOR", "novice", true,
                List.of("SD.REQUEST.PHYS.CREATE")));
        Worker promoter = new Worker("1003", "Сидоров Сидор Сидорович", "ACTIVE_SELLER", "promoter", false, List.of());
        promoter.advertPlacement = true;
        workers.put("promoter", promoter);
        // A supervisor: the dashboard's team report (the territory right) and the delivery order for an active seller.
        workers.put("supervisor", new Worker("1004", "Кузнецова Мария Андреевна", "SUPERVISOR", "supervisor", false,
                List.of("EISSD.REPORT.WORKING_WITH_TERRITORY", "SD.CONNECTIONS.DELIVERY_REQUEST.ADD", "ORDER.DELIVERY.ATK.CREATE")));
    }

    private LoginApi() {
    }

    static void register(Backend b) {
        // login, passw, closeOthers (form POST)
        b.openRoute("api/mobile/login", call -> login(b, call));
        // single sign-on: login, passw, timezone
        b.openRoute("mod/auth/ajax/authentication/login-ma", call -> login(b, call));
        b.route("api/mobile/get.worker.data", call -> flat("workerInfo", workerInfo(workers.get(call.login))));
        b.route("api/mobile/change.pass", call -> changePassword(workers.get(call.login), call));
    }

    private static Object login(Backend b, Backend.Call call) throws Backend.Fail {
        String login = call.param("login");
        Worker worker = login == null ? null : workers.get(login);
        if (worker == null || !worker.password.equals(call.param("passw"))) {
            throw new Backend.Fail(1, "Неверное имя пользователя или пароль");
        }
        if ("true".equals(call.param("closeOthers"))) {
            b.sessions.values().removeIf(login::equals);
        }
        if (call.param("timezone") != null) {
            worker.timezone = Integer.valueOf(call.param("timezone"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sessionId", b.openSession(login));
        answer.addProperty("needChangePassw", worker.needChangePassword);
        return flat(null, answer);
    }

    private static Object changePassword(Worker worker, Backend.Call call) throws Backend.Fail {
        String passwNew = call.param("passwNew");
        if (!worker.password.equals(call.param("passwOld"))) {
            throw new Backend.Fail(2, "Неверный старый пароль");
        }
        if (passwNew == null || !passwNew.equals(call.param("passwNewAgain"))) {
            throw new Backend.Fail(3, "Новый пароль и подтверждение не совпадают");
        }
        if (passwNew.equals(worker.password)) {
            throw new Backend.Fail(4, "Новый пароль должен отличаться от старого");
        }
        worker.password = passwNew;
        worker.needChangePassword = false;
        return flat(null, new JsonObject());
    }

    /** The worker-data record (WorkerInfo's JSON names). */
    public static JsonObject workerInfo(Worker worker) {
        JsonObject info = new JsonObject();
        info.addProperty("id", worker.id);
        info.addProperty("fio", worker.fio);
        info.addProperty("saType", worker.saType);
        JsonArray rights = new JsonArray();
        worker.rights.forEach(rights::add);
        info.add("userRights", rights);
        info.addProperty("isAdvertPlacement", worker.advertPlacement);
        info.addProperty("defaultRegion", "77");
        // The worker's organisation (the MVNO applications are asked for by its id).
        JsonObject org = new JsonObject();
        org.addProperty("id", "77");
        org.addProperty("name", "ООО Ромашка");
        // Its region (a region kladr id of get.regions), where the drawer checks the guarantee service.
        org.addProperty("kladrId", "7700000000000");
        info.add("defaultOrg", org);
        // The regions where the organisation sells SIM cards without a fixed-line client.
        JsonArray orgRegions = new JsonArray();
        JsonObject moscow = new JsonObject();
        moscow.addProperty("regId", "77");
        moscow.addProperty("kladr", "7700000000000");
        moscow.addProperty("name", "Москва");
        orgRegions.add(moscow);
        info.add("defaultOrgRegion", orgRegions);
        // The sales channel's id: the equipment order reads it as a number (channelId, channel[]).
        info.addProperty("defaultChannel", "3");
        info.addProperty("pushLogin", "push-" + worker.id);
        info.addProperty("pushPassword", "push-" + worker.id + "-key");
        info.addProperty("notify", worker.notify);
        info.addProperty("notifyNight", worker.notifyNight);
        return info;
    }

    /**
     * An answer whose fields stand beside errorCode, as the app's BaseResponse subclasses read it:
     * {@code fields} itself, or {@code {key: fields}} when a key is given.
     */
    public static Backend.Raw flat(String key, JsonObject fields) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("errorCode", 0);
        if (key != null) {
            envelope.add(key, fields);
        } else {
            fields.entrySet().forEach(e -> envelope.add(e.getKey(), e.getValue()));
        }
        return new Backend.Raw(200, "application/json; charset=utf-8",
                envelope.toString().getBytes(StandardCharsets.UTF_8));
    }
}
