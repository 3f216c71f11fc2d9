/*
 * Builds a GET request to ajax/mvno/get.tp.cost that sends one tarId parameter and parses the
 * reply straight into a Long. equals and hashCode depend only on tarId and the parent's state.
 */
package com.evrevex.mobileagent.net.entity.mvno;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class GetTpCostRequest extends BaseRequest<Long> {

    private final String tarId;

    public GetTpCostRequest(String tarId) {
        super(HttpMethod.GET, "ajax/mvno/get.tp.cost");
        this.tarId = tarId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Parent state must match before tarId is compared.
        if (!super.equals(o)) return false;

        GetTpCostRequest that = (GetTpCostRequest) o;

        // Null-safe: two null ids are equal, but a null against a value is not.
        return tarId != null ? tarId.equals(that.tarId) : that.tarId == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: a null tarId gives the parent hash × 31.
        result = 31 * result + (tarId != null ? tarId.hashCode() : 0);
        return result;
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(tarId, "tarId")
                .snapshot();
    }

    @Override
    public Type getResponseType() {
        // Long.class tells the parser that the reply body is a single number.
        return Long.class;
    }

}
