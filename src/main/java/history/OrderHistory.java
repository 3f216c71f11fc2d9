package history;

import com.evrevex.mobileagent.io.model.OrderHistoryEntry;

import java.util.List;

/** One linked order's history (LinkedOrdersDetailFragment): its number and the entries the server keeps. */
public final class OrderHistory {
    public final String orderNumber;
    public final List<OrderHistoryEntry> entries;

    public OrderHistory(String orderNumber, List<OrderHistoryEntry> entries) {
        this.orderNumber = orderNumber;
        this.entries = entries;
    }

    public List<OrderHistoryEntry> getEntries() {
        return entries;
    }
}
