package lambdas;

import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.model.db.entity.ProductEntity;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import kotlin.jvm.functions.Function2;

/**
 * Compares two products of an order by their services' order in the directory (the same rule as
 * app.offline.ServiceOrderComparator for offline products). A product whose service the order info
 * doesn't know sorts after every known one. Returns a boxed Integer, which ValueComparator unboxes.
 */
public final class SearchFilterMapper implements Function2 {
    public final int kind;
    public final OrderInfoResponse orderInfo;

    public SearchFilterMapper(int kind, OrderInfoResponse orderInfo) {
        this.kind = kind;
        this.orderInfo = orderInfo;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        ServiceDirectory first = orderInfo.getServiceById(((ProductEntity) a).getCategory());
        ServiceDirectory second = orderInfo.getServiceById(((ProductEntity) b).getCategory());
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : 1) : -1;
        }
        return ServiceDirectory.COMPARATOR.compare(first, second);
    }
}
