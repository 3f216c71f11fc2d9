package orders;

import com.evrevex.mobileagent.io.model.lira.Order;

import java.util.List;

/** What the linked orders' list shows: the application's orders of one type and service (LinkedOrdersFragment). */
public final class LinkedOrdersState {
    public final List<Order> orders;

    public LinkedOrdersState(List<Order> orders) {
        this.orders = orders;
    }

    public List<Order> getOrders() {
        return orders;
    }
}
