package com.evrevex.mobileagent.net.entity.equipment;

import com.evrevex.mobileagent.io.model.lira.Agent;
import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;

import java.util.List;

/**
 * The agents whose stock the equipment search looks in (written from o4.ApiHolder's callers).
 */
public class GetAgentsRequest extends JsonRequest<GetAgentsRequest.Response> {

    public GetAgentsRequest() {
        super(Response.class, "mpz/api/mobile/get_agents");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GetAgentsRequest;
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }

    public static class Response extends JsonResponse<List<Agent>> {
    }
}
