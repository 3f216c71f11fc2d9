/*
 * Predicate for order entities that returns a boxed true only for orders that are not deferred.
 */
package app.myapplications;

import com.evrevex.mobileagent.model.db.entity.OrderEntity;

import kotlin.jvm.functions.Function1;

public final class DeferredOrderFilter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        OrderEntity orderEntity = (OrderEntity) obj;
        return !orderEntity.isDeferred();
    }
}
