/*
 * GET request for callsign reservation whose callsign, userId and orgId are set through setters
 * after construction and sent along with two fixed parameters. The endpoint path already carries a
 * searchtype query parameter, and the reply is read into Result.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class ReserveAddRequest extends BaseRequest<ReserveAddRequest.Result> {
    private String callsign;
    private String userId;
    private String orgId;

    public ReserveAddRequest() {
        super(HttpMethod.GET, "eissd/ajax?searchtype=reservation_callsign");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ReserveAddRequest that = (ReserveAddRequest) o;

        if (orgId != null ? !orgId.equals(that.orgId) : that.orgId != null) return false;
        if (callsign != null ? !callsign.equals(that.callsign) : that.callsign != null)
            return false;
        // Last field check; null userIds on both sides count as equal.
        return userId != null ? userId.equals(that.userId) : that.userId == null;

    }

    @Override
    public Map<String, Object> getParams() {
        // Starts the map with the callsign under the key "collsign", as the key stands.
        OrderedMapBuilder builder = OrderedMapBuilder.single(callsign, "collsign");
        // Writes straight into the builder's own entries so the remaining keys land in the same
        // map that snapshot() returns.
        Map<String, Object> params = builder.entries;
        params.put("userId", userId);
        params.put("orgId", orgId);
        // Fixed values sent with every reservation request, independent of the setters.
        params.put("sc", "reservCollsignId");
        params.put("checkUserSession", Boolean.TRUE);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return Result.class;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (orgId != null ? orgId.hashCode() : 0);
        result = 31 * result + (callsign != null ? callsign.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        return result;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class Result {
        /**
         * Read from the reply; 0 when the field is absent.
         */
        private int set;

        /**
         * True only when set is exactly 1; 0, an absent field or any other number gives false.
         */
        public boolean isSet() {
            return set == 1;
        }
    }
}
