package app.order;

import app.mapping2.OrderMapper;

import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.bean.ProductBean;
import com.evrevex.mobileagent.util.Transformer;

/**
 * A product of a loaded order as the save request carries it (OrderMapper.buildSaveOrder): its
 * id, service, tariff version and types.
 */
public final class ProductSaveConverter implements Transformer<ProductBean, com.evrevex.mobileagent.io.bean.order.save.ProductBean> {
    public final OrderMapper mapper;
    public final OrderBean order;

    public ProductSaveConverter(OrderMapper mapper, OrderBean order) {
        this.mapper = mapper;
        this.order = order;
    }

    @Override
    public com.evrevex.mobileagent.io.bean.order.save.ProductBean transform(ProductBean input) {
        com.evrevex.mobileagent.io.bean.order.save.ProductBean product = new com.evrevex.mobileagent.io.bean.order.save.ProductBean();
        product.id = input.id;
        product.serviceId = input.service != null ? input.service.serviceId : null;
        product.productTarId = input.tarVersionId;
        product.typeTariff = input.typeTariff;
        product.typeProduct = input.typeProduct;
        return product;
    }
}
