package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.DiscountsPackage;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;

/**
 * Fetches the discount package of a set of tariffs (asked when more than one service of the
 * application has a tariff). The path follows the neighbouring tariff requests; nothing in the
 * tree names it.
 */
public class GetDiscountPackageRequest extends BaseRequest<DiscountsPackage> {

    private final String[] tariffIds;

    public GetDiscountPackageRequest(String[] tariffIds) {
        super(HttpMethod.GET, "mpz/ajax/discount_package");
        this.tariffIds = tariffIds;
    }

    @Override
    public Type getResponseType() {
        return DiscountsPackage.class;
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(String.join(",", tariffIds), "tariffs").snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o) && Arrays.equals(tariffIds, ((GetDiscountPackageRequest) o).tariffIds);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Arrays.hashCode(tariffIds);
    }
}
