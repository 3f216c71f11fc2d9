/*
 * Builds a GET request for the list of GSM applications through the get_list_gsm_api search type,
 * filtered by a date range and an organisation. Unlike most requests here, it is created empty and
 * filled through setters, and it passes custom connection settings with raised timeouts to the
 * parent. getParams sends the two dates as given and the orgId with a ;0 suffix. The reply is read
 * into Response, which exposes the list of OrderBean entries.
 */
package com.evrevex.mobileagent.net.entity.mvno;

import com.evrevex.mobileagent.io.bean.mvno.OrderBean;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.RequestSettings;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.net.entity.BaseResponse;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GetApplicationsRequest extends BaseRequest<GetApplicationsRequest.Response> {
    private String dateFrom;
    private String dateTo;
    /**
     * Sent with ;0 appended, while equals and hashCode use the bare value.
     */
    private String orgId;

    public GetApplicationsRequest() {
        // The settings come from a static helper because no instance method may run before the
        // super call completes.
        super(HttpMethod.GET, "eissd/ajax?searchtype=get_list_gsm_api", new RequestSettings(createSettings()));
    }

    private static RequestSettings.Builder createSettings() {
        RequestSettings.Builder builder = new RequestSettings.Builder();
        // Only the two timeouts are changed on a fresh builder, and both get the same value,
        // 180000.
        builder.connectTimeout = 180000;
        builder.readTimeout = 180000;
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (obj != null && this.getClass() == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            else {
                GetApplicationsRequest other = (GetApplicationsRequest)obj;
                if (this.dateFrom == null) {
                    if (other.dateFrom != null) {
                        return false;
                    }
                }
                else if (!this.dateFrom.equals(other.dateFrom)) {
                    return false;
                }

                if (this.dateTo == null) {
                    if (other.dateTo != null) {
                        return false;
                    }
                }
                else if (!this.dateTo.equals(other.dateTo)) {
                    return false;
                }

                if (this.orgId == null) {
                    if (other.orgId != null) {
                        return false;
                    }
                }
                else if (!this.orgId.equals(other.orgId)) {
                    return false;
                }
                return true;
            }
        }
        else {
            return false;
        }
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(this.dateFrom, "dateFrom");
        String dateTo = this.dateTo;
        builder.entries.put("dateTo", dateTo);
        // Example: orgId 42 is sent as 42;0.
        builder.entries.put("orgId", this.orgId + ";0");
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return Response.class;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, in the same order; with all of them null the
        // result is the parent hash × 29791.
        int result = super.hashCode();
        result *= 31;
        result += this.dateFrom != null ? this.dateFrom.hashCode() : 0L;
        result *= 31;
        result += this.dateTo != null ? this.dateTo.hashCode() : 0L;
        result *= 31;
        result += this.orgId != null ? this.orgId.hashCode() : 0L;
        return result;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * None of the setters check their input, and a field that is never set stays null and compares
     * as null in equals.
     */
    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public static class Response extends BaseResponse {
        /**
         * Stays null when the reply has no list, and getList passes that null through.
         */
        private List<OrderBean> list;

        public Response() {
        }

        public List<OrderBean> getList() {
            return this.list;
        }
    }
}
