package app.repository;

import app.dao.OfflineOrderDao;
import app.providers.OrderOfflineMapper;

public final class OrderNotifierFactory implements V8.d_2 {

    public final V8.d_2<OfflineOrderDao> orderDaoProvider;
    public final V8.d_2<OrderOfflineMapper> orderDataMapperProvider;

    public OrderNotifierFactory(V8.d_2<OfflineOrderDao> orderDaoProvider, V8.d_2<OrderOfflineMapper> orderDataMapperProvider) {
        this.orderDaoProvider = orderDaoProvider;
        this.orderDataMapperProvider = orderDataMapperProvider;
    }

    @Override
    public final Object get() {
        // Both dependencies are fetched on every get(), and each call returns a new
        // OfflineOrderRepository.
        OfflineOrderDao orderDao = orderDaoProvider.get();
        OrderOfflineMapper orderDataMapper = orderDataMapperProvider.get();
        return new OfflineOrderRepository(orderDao, orderDataMapper);
    }
}
