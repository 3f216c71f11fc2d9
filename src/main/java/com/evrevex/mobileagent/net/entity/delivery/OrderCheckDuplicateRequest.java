/*
 * Sends an order wrapper as the body of a JSON request to the delivery duplicate check and reads
 * back a list of entities, each carrying an order delivery id.
 */
package com.evrevex.mobileagent.net.entity.delivery;

import com.evrevex.mobileagent.io.bean.delivery.OrderBeanWrapper;
import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderCheckDuplicateRequest extends JsonRequest<OrderCheckDuplicateRequest.Response> {

    private final OrderBeanWrapper wrapper;

    public OrderCheckDuplicateRequest(OrderBeanWrapper wrapper) {
        super(Response.class, "mod/delivery/ajax/mobile/check-delivery-order-duplicate");
        this.wrapper = wrapper;
    }

    @Override
    public Object getBody() {
        return wrapper;
    }

    public static class Response extends JsonResponse<Void> {

        /**
         * The JSON key reservedIds fills this list, and each element is read as an Entity.
         */
        @SerializedName("reservedIds")
        private List<Entity> entities;

        public List<Entity> getEntities() {
            return entities;
        }
    }

    public static class Entity {
        /**
         * Gson fills this field from the JSON key of the same name because no SerializedName is
         * given. It stays null when that key is absent.
         */
        public Long orderDeliveryId;

        public Long getId() {
            return orderDeliveryId;
        }
    }

}
