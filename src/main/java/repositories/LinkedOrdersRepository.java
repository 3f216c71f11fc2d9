package repositories;

import app.data.RequestCache;
import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.lira.Order;
import com.evrevex.mobileagent.io.model.lira.OrderType;
import com.evrevex.mobileagent.net.RequestRunner;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import orders.LinkedOrdersState;

/**
 * The orders linked to the application being drawn up (written from the linked orders' presenters):
 * the order directories read through the request cache, an order's history asked of the server.
 */
public final class LinkedOrdersRepository {
    public final RequestCache requestExecutor;
    public final RequestRunner api;
    public final ApplicationRepository applicationRepository;

    public LinkedOrdersRepository(RequestCache requestExecutor, RequestRunner api, ApplicationRepository applicationRepository) {
        this.requestExecutor = requestExecutor;
        this.api = api;
        this.applicationRepository = applicationRepository;
    }

    /**
     * The application's orders whose type the order type covers and that were made for the given
     * service; an order that came without its type or status name gets it from the directories.
     */
    public LinkedOrdersState ordersOf(OrderInfoResponse orderInfo, OrderType orderType, int serviceId) {
        List<Order> orders = new ArrayList<>();
        NewApplication application = applicationRepository.application;
        List<Order> all = application != null ? application.getOrders() : null;
        if (all != null) {
            for (Order order : all) {
                if (order.getType() != null && orderType.has(order.getType())
                        && order.getReqServiceId() != null && order.getReqServiceId() == serviceId) {
                    if (order.getTypeName() == null) {
                        order.setTypeName(nameOf(orderInfo.getOrderLiraType(), order.getType()));
                    }
                    if (order.getStatusName() == null) {
                        order.setStatusName(nameOf(orderInfo.getOrderLiraStatus(), order.getStatus()));
                    }
                    orders.add(order);
                }
            }
        }
        return new LinkedOrdersState(orders);
    }

    private static String nameOf(Map<String, String> names, Integer id) {
        return names != null && id != null ? names.get(String.valueOf(id)) : null;
    }
}
