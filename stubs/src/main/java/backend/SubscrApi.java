package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * The contract data's directories, carried by the order info
 * (api/mobile/order/get.order, DeliveryApi.orderInfo): the account's delivery methods by id (a
 * closed one among them) and the department tree; an application's detail names its root
 * department.
 */
final class SubscrApi {
    private SubscrApi() {
    }

    static final String DELIVERY_METHODS = "{\"1\":{\"id\":1,\"typeClient\":1,\"name\":\"Электронная почта\",\"isClose\":false},"
            + "\"2\":{\"id\":2,\"typeClient\":1,\"name\":\"Почтой России\",\"isClose\":false},"
            + "\"3\":{\"id\":3,\"typeClient\":1,\"name\":\"Курьером\",\"isClose\":true}}";

    static final String DEPARTMENT_ROOT = "{\"id\":\"77\",\"name\":\"Москва\",\"hasChildren\":true,\"children\":["
            + "{\"id\":\"7701\",\"name\":\"Центральный офис\",\"hasChildren\":false},"
            + "{\"id\":\"7702\",\"name\":\"Северный офис\",\"hasChildren\":false}]}";

    static JsonElement deliveryMethods() {
        return JsonParser.parseString(DELIVERY_METHODS);
    }

    static JsonElement departments() {
        return JsonParser.parseString("[" + DEPARTMENT_ROOT + "]");
    }

    static JsonElement departmentRoot() {
        return JsonParser.parseString(DEPARTMENT_ROOT);
    }
}
