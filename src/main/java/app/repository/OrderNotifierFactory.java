/*
 * Builds an OfflineOrderRepository from the order DAO and the offline order mapper.
 */
package app.repository;

import app.dao.OfflineOrderDao;
import app.providers.OrderOfflineMapper;

public final class OrderNotifierFactory implements javax.inject.Provider {

    public final javax.inject.Provider<OfflineOrderDao> orderDaoProvider;
    public final javax.inject.Provider<OrderOfflineMapper> orderDataMapperProvider;

    public OrderNotifierFactory(javax.inject.Provider<OfflineOrderDao> orderDaoProvider, javax.inject.Provider<OrderOfflineMapper> orderDataMapperProvider) {
        this.orderDaoProvider = orderDaoProvider;
        this.orderDataMapperProvider = orderDataMapperProvider;
    }

    @Override
    public final Object get() {
        // Both providers are consulted on every get call, so the repository receives whatever
        // instances the providers hand out at that moment.
        OfflineOrderDao orderDao = orderDaoProvider.get();
        OrderOfflineMapper orderDataMapper = orderDataMapperProvider.get();
        return new OfflineOrderRepository(orderDao, orderDataMapper);
    }
}
