package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.util.Map;
import java.util.Objects;

/**
 * The saved fixed-line application (order) with the given id, as the server keeps it.
 */
public class GetApplicationDetailRequest extends JsonRequest<GetApplicationDetailResponse> {
    private final String id;

    public GetApplicationDetailRequest(String id) {
        super(GetApplicationDetailResponse.class, "api/mobile/order/get.order.detail");
        this.id = id;
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(id, "orderId").snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o) && Objects.equals(id, ((GetApplicationDetailRequest) o).id);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(id);
    }
}
