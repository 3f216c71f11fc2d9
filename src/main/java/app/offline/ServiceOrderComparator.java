/*
 * Orders two Product objects by the ServiceDirectory entries that orderInfo returns for their
 * service ids, comparing them with ServiceDirectory.COMPARATOR and placing products whose service
 * is not found last.
 */
package app.offline;

import kotlin.jvm.functions.Function2;

import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.offline.Product;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

public final class ServiceOrderComparator implements Function2 {
    public final OrderInfoResponse orderInfo;

    public ServiceOrderComparator(OrderInfoResponse orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Both arguments are cast to Product, so any other type throws ClassCastException; a
        // lookup that finds nothing yields null and is handled below.
        Product first = (Product) a;
        Product second = (Product) b;
        Integer firstServiceId = first.getServiceId();
        ServiceDirectory firstOrder = this.orderInfo.getServiceById(firstServiceId);
        Integer secondServiceId = second.getServiceId();
        ServiceDirectory secondOrder = this.orderInfo.getServiceById(secondServiceId);
        // A service missing from orderInfo sorts after every present one; two missing services compare as equal.
        if (firstOrder == null || secondOrder == null) {
            // For example, first missing and second present gives 1, while first present and
            // second missing gives -1.
            return firstOrder == null ? (secondOrder == null ? 0 : 1) : -1;
        }
        return ServiceDirectory.COMPARATOR.compare(firstOrder, secondOrder);
    }
}
