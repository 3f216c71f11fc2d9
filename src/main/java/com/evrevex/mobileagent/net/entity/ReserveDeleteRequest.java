package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * GET that releases a callsign the user reserved (the counterpart of ReserveAddRequest), written
 * from its caller, SimCardInteractor.releaseReservation.
 */
public class ReserveDeleteRequest extends BaseRequest<ReserveAddRequest.Result> {
    private String callsignId;
    private String userId;

    public ReserveDeleteRequest() {
        super(HttpMethod.GET, "eissd/ajax?searchtype=reservation_callsign");
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(callsignId, "collsignId");
        builder.entries.put("userId", userId);
        builder.entries.put("sc", "deleteReservCollsignId");
        builder.entries.put("checkUserSession", Boolean.TRUE);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return ReserveAddRequest.Result.class;
    }

    public void setCallsignId(String callsignId) {
        this.callsignId = callsignId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
