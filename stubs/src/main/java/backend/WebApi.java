package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in back end: the web component's page (the app's WebComponentSDK loads it from
 * HostConfig's server + "web-component/"). A plain form: the agent picks offers, and the page
 * answers the SDK's calls through the "Android" bridge: init -> onInitV2 (the offers of the config's
 * productOfferCfg, an opened template's, ticked first), exportPOCv2 ->
 * onPOCv2Exported (or onPOCv2ExportError when nothing is picked), getCheckJSON -> onCheckSerialized.
 */
public final class WebApi {
    /**
     * An offer of the page: its product code, name and prices (recurring a month, one-time), and
     * the service of the order directory and technology it parses to (none for equipment).
     */
    public static final class Offer {
        public final String codeName, name;
        public final float recurring, oneTime;
        public final Integer serviceId, tech;

        Offer(String codeName, String name, float recurring, float oneTime, Integer serviceId, Integer tech) {
            this.codeName = codeName;
            this.name = name;
            this.recurring = recurring;
            this.oneTime = oneTime;
            this.serviceId = serviceId;
            this.tech = tech;
        }
    }

    public static final List<Offer> OFFERS = new ArrayList<>();

    static {
        OFFERS.add(new Offer("INTERNET_100", "Интернет 100 Мбит/с", 550f, 0f, 1, 1));
        OFFERS.add(new Offer("IPTV_BASIC", "Интерактивное ТВ", 320f, 0f, 5, 2));
        OFFERS.add(new Offer("SALE_EQUIPMENT", "Роутер", 0f, 2990f, null, null));
    }

    /** Buildings (ORPON ids) whose applications the company processes automatically. */
    public static final java.util.Set<Long> AUTO_PROCESS_BUILDINGS = new java.util.HashSet<>(java.util.Arrays.asList(1001L, 1002L));

    /**
     * The automatic reservation's step settings of an organisation (by its id): the services,
     * sales channels and technologies it may reserve for, and its reserve flags. Organisation 77
     * (the test workers') reserves internet and IPTV over FTTB for channel 3; the interval is
     * optional for it, and dormitories and the private sector are excluded.
     */
    public static final java.util.Map<String, JsonObject> STEP_SETTINGS = new java.util.concurrent.ConcurrentHashMap<>();

    static {
        STEP_SETTINGS.put("77", com.google.gson.JsonParser.parseString("{\"service\":[1,5],\"channel\":[3],\"technology\":[1,2],"
                + "\"reserveOptional\":1,\"reserveOptionalOrg\":1,\"reserveHostel\":0,\"reservePrivateSector\":0}").getAsJsonObject());
    }

    static void register(Backend b) {
        b.openRoute("web-component/", call -> new Backend.Raw(200, "text/html; charset=utf-8",
                page().getBytes(StandardCharsets.UTF_8)));
        // A JsonRequest's answer: {"code", "data"}; the building comes in the JSON body.
        b.route("mpz/api/mobile/check_address_features", call -> {
            JsonObject body = call.body();
            Long building = body.has("building") && !body.get("building").isJsonNull() ? body.get("building").getAsLong() : null;
            JsonObject data = new JsonObject();
            data.addProperty("autoprocessAbility", AUTO_PROCESS_BUILDINGS.contains(building) ? 1 : 0);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", data);
            return new Backend.Raw(200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        // The page's POC parsed into the services (with their technologies) that its offers stand for.
        b.route("api/mobile/parsing_poc", call -> {
            JsonObject poc = com.google.gson.JsonParser.parseString(call.body().get("poc").getAsString()).getAsJsonObject();
            JsonArray svcList = new JsonArray();
            for (com.google.gson.JsonElement offering : poc.getAsJsonArray("ProductOffering")) {
                for (com.google.gson.JsonElement product : offering.getAsJsonObject().getAsJsonArray("offerProducts")) {
                    String codeName = product.getAsJsonObject().get("codeName").getAsString();
                    for (Offer o : OFFERS) {
                        if (o.codeName.equals(codeName) && o.serviceId != null) {
                            JsonObject svc = new JsonObject();
                            svc.addProperty("serviceId", o.serviceId);
                            svc.addProperty("tech", o.tech);
                            svcList.add(svc);
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("svcList", svcList);
            return data(data);
        });
        // The step settings of the organisation asked for (none known: an empty list).
        b.route("api/mobile/get_settings_step_gpp", call -> {
            JsonArray list = new JsonArray();
            com.google.gson.JsonElement org = call.body().get("baseOrgId");
            if (org != null && !org.isJsonNull() && STEP_SETTINGS.containsKey(org.getAsString())) {
                list.add(STEP_SETTINGS.get(org.getAsString()));
            }
            return data(list);
        });
    }

    /** A JsonRequest's answer: {"code": 0, "data": data}. */
    private static Backend.Raw data(com.google.gson.JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return new Backend.Raw(200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The product offering configuration (POC) that the page exports for the picked offers. */
    public static String exportPoc(int... picked) {
        JsonArray products = new JsonArray();
        for (int i : picked) {
            JsonObject product = new JsonObject();
            product.addProperty("codeName", OFFERS.get(i).codeName);
            products.add(product);
        }
        JsonObject offering = new JsonObject();
        offering.add("offerProducts", products);
        JsonArray offerings = new JsonArray();
        offerings.add(offering);
        JsonObject poc = new JsonObject();
        poc.add("ProductOffering", offerings);
        return poc.toString();
    }

    /** The check (sums and offers) that the page serializes for the picked offers. */
    public static String check(int... picked) {
        JsonArray offers = new JsonArray();
        float recurring = 0, oneTime = 0;
        for (int i : picked) {
            Offer o = OFFERS.get(i);
            JsonObject offer = new JsonObject();
            offer.addProperty("offerName", o.name);
            offer.addProperty("offerRecurringPrice", o.recurring);
            offer.addProperty("offerOneTimePrice", o.oneTime);
            offers.add(offer);
            recurring += o.recurring;
            oneTime += o.oneTime;
        }
        JsonObject check = new JsonObject();
        check.addProperty("oneTimeSummary", oneTime);
        check.addProperty("recurringSummary", recurring);
        check.add("offers", offers);
        return check.toString();
    }

    private static String page() {
        StringBuilder rows = new StringBuilder();
        JsonArray data = new JsonArray();
        for (int i = 0; i < OFFERS.size(); i++) {
            Offer o = OFFERS.get(i);
            rows.append("<label><input type=checkbox name=offer value=").append(i).append("> ")
                    .append(o.name).append(" — ").append(o.recurring).append(" ₽/мес, ")
                    .append(o.oneTime).append(" ₽</label><br>\n");
            JsonObject offer = new JsonObject();
            offer.addProperty("poc", exportPoc(i));
            offer.addProperty("check", check(i));
            data.add(offer);
        }
        // The script builds the same JSON as exportPoc/check above, from the boxes ticked.
        return "<!DOCTYPE html><html><head><meta charset=utf-8><title>Web component</title></head><body>\n"
                + "<form id=form>\n" + rows + "</form>\n<script>\n"
                + "var OFFERS = " + data + ";\n"
                + "function picked() { return Array.prototype.filter.call(document.getElementsByName('offer'),"
                + " function (b) { return b.checked; }).map(function (b) { return OFFERS[+b.value]; }); }\n"
                + "function init(id, config) { (config.productOfferCfg || []).forEach(function (poc) { poc.ProductOffering.forEach(function (o) {"
                + " o.offerProducts.forEach(function (p) { OFFERS.forEach(function (offer, i) {"
                + " if (JSON.parse(offer.poc).ProductOffering[0].offerProducts[0].codeName == p.codeName)"
                + " document.getElementsByName('offer')[i].checked = true; }); }); }); });\n"
                + " Android.onInitV2(JSON.stringify(config.authorization && config.authorization.token"
                + " ? {status: 'SUCCESS'} : {status: 'ERROR', errors: [{message: 'Нет сессии агента'}]})); }\n"
                + "function exportPOCv2() { var p = picked(); if (!p.length) {"
                + " Android.onPOCv2ExportError(JSON.stringify({message: 'Не выбрано ни одного предложения'})); return; }"
                + " var products = []; p.forEach(function (o) { products = products.concat(JSON.parse(o.poc).ProductOffering[0].offerProducts); });"
                + " Android.onPOCv2Exported(JSON.stringify({ProductOffering: [{offerProducts: products}]})); }\n"
                + "function getCheckJSON() { var c = {oneTimeSummary: 0, recurringSummary: 0, offers: []};"
                + " picked().forEach(function (o) { var k = JSON.parse(o.check); c.oneTimeSummary += k.oneTimeSummary;"
                + " c.recurringSummary += k.recurringSummary; c.offers = c.offers.concat(k.offers); });"
                + " Android.onCheckSerialized(JSON.stringify(c)); }\n"
                + "</script></body></html>\n";
    }

    private WebApi() {
    }
}
