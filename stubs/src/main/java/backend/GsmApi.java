package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The GSM screen's requests of the stand-in back end: whether a mobile number may join
 * the application's package offer, and the mobile client it belongs to; whether a fixed-line
 * account may take the package offer. The SIM order's tariff list (each tariff type's
 * header, then its tariffs, priced by get.tp.cost under their version id).
 */
public final class GsmApi {

    /** The operator's mobile clients: number, name, birthday, passport series, number and date. */
    static final String[][] MOBILE_CLIENTS = {
            {"9161234567", "Сидоров Иван Петрович", "01.02.1980", "4510", "123456", "15.03.2005"},
    };

    private GsmApi() {
    }

    static void register(Backend b) {
        // A known client's number may join the offer; any other number gets no data.
        b.route("api/mobile/check.package.offer", call -> {
            String number = call.body().has("mobileNum") ? call.body().get("mobileNum").getAsString() : null;
            JsonObject data = new JsonObject();
            data.addProperty("packageAvailable", false);
            for (String[] client : MOBILE_CLIENTS) {
                if (client[0].equals(number)) {
                    data.addProperty("packageAvailable", true);
                    data.addProperty("message", "Номер можно включить в пакетное предложение");
                    JsonObject info = new JsonObject();
                    info.addProperty("fio", client[1]);
                    info.addProperty("birthday", client[2]);
                    info.addProperty("mobilePhone", client[0]);
                    info.addProperty("passportSeries", client[3]);
                    info.addProperty("passportNumber", client[4]);
                    info.addProperty("passportReceiveDate", client[5]);
                    data.add("clientInfo", info);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return NewAppApi.top("code", answer);
        });
        // The fixed-line accounts the back end knows (NewAppApi's clients) may take the package offer.
        b.route("api/mobile/package.offer.account", call -> {
            String number = call.body().has("accountNum") ? call.body().get("accountNum").getAsString() : null;
            JsonObject data = new JsonObject();
            data.addProperty("packageOfferAccount", false);
            for (JsonObject client : NewAppApi.CLIENTS) {
                if (client.get("account").getAsString().equals(number)) {
                    data.addProperty("packageOfferAccount", true);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return NewAppApi.top("code", answer);
        });
        // The MVNO tariffs of the organisation in the MVNO region, a header row (no id)
        // before each type's tariffs; a tariff's version id is what get.tp.cost prices.
        b.route("eissd/ajax?searchtype=search_gph_tp_list", call -> {
            JsonArray tariffs = new JsonArray();
            for (String type : new String[] {"POSTPAID", "PREPAID"}) {
                boolean header = false;
                for (String[] tariff : MvnoApi.TARIFFS) {
                    if (!tariff[4].equals(type) || !tariff[1].equals(call.param("regionId")) || !tariff[2].equals(call.param("orgId"))) {
                        continue;
                    }
                    if (!header) {
                        JsonObject row = new JsonObject();
                        row.addProperty("name", "POSTPAID".equals(type) ? "Постоплатная" : "Предоплатная");
                        row.addProperty("type", type);
                        tariffs.add(row);
                        header = true;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("id", tariff[0]);
                    row.addProperty("name", tariff[3]);
                    row.addProperty("type", type);
                    row.addProperty("region", tariff[1]);
                    row.addProperty("verId", tariff[0]);
                    tariffs.add(row);
                }
            }
            return tariffs;
        });
    }
}
