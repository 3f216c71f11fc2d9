package app.offline;

import kotlin.jvm.functions.Function2;

import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.offline.Product;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

/**
 * Returns a boxed Integer, which ProductComparator unboxes.
 */
public final class ServiceOrderComparator implements Function2 {
    public final OrderInfoResponse orderInfo;

    public ServiceOrderComparator(OrderInfoResponse orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Product first = (Product) a;
        Product second = (Product) b;
        Integer firstServiceId = first.getServiceId();
        ServiceDirectory firstOrder = this.orderInfo.getServiceById(firstServiceId);
        Integer secondServiceId = second.getServiceId();
        ServiceDirectory secondOrder = this.orderInfo.getServiceById(secondServiceId);
        // If either service is missing from orderInfo, the pair compares as 0, that is, as equal.
        return firstOrder != null && secondOrder != null ? ServiceDirectory.COMPARATOR.compare(firstOrder, secondOrder) : 0;
    }
}
