/*
 * Bolts continuation that scans the iterable result of the previous task for the ActiveSeller
 * whose id equals the stored seller id, giving the first such seller or null when none matches.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.ActiveSeller;

import java.util.Iterator;

import bolts.Task;
import bolts.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ActiveSellerFinder implements Continuation {
    public final long sellerId;


    public ActiveSellerFinder(long sellerId) {
        this.sellerId = sellerId;
    }

    @Override
    public final Object then(Task task) {
        Object result = task.getResult();
        // Kotlin's check throws on a null result, so the previous task must yield an iterable; an
        // empty one gives null.
        Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
        Iterator it = ((Iterable) result).iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                ActiveSeller seller = (ActiveSeller) next;
                Long id = seller.getId();
                // Sellers with a null id never match.
                if (id != null && id.longValue() == this.sellerId) {
                    return (ActiveSeller) next;
                }
            } else {
                return null;
            }
        }
    }
}
