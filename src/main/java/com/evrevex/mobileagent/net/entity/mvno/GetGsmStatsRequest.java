/*
 * Builds a GET request for GSM statistics through the get_stats_gsm_api search type. The request
 * starts empty except for dateType, which defaults to 1, and callers fill in the organisation, the
 * date range and two filters through setters before it is sent. getParams turns these into six
 * parameters and appends ;1 to the orgId. The reply is read into Response, which holds two lists
 * of StatusStats that its getters never return as null. equals and hashCode cover all six fields
 * plus the parent's state.
 */
package com.evrevex.mobileagent.net.entity.mvno;

import com.evrevex.mobileagent.io.model.mvno.StatusStats;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.net.entity.BaseResponse;
import com.evrevex.mobileagent.util.OrderedMapBuilder;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GetGsmStatsRequest extends BaseRequest<GetGsmStatsRequest.Response> {
    private String orgId;
    private String dateFrom;
    private String dateTo;
    /**
     * Defaults to 1 unless setDateType replaces it; null is also allowed, and equals and hashCode
     * handle it.
     */
    private Integer dateType = 1;
    /**
     * Primitive, so it is false until set and can never be null.
     */
    private boolean filterBlockOrg;
    private String filterTypeDog;

    public GetGsmStatsRequest() {
        super(HttpMethod.GET, "eissd/ajax?searchtype=get_stats_gsm_api");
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
                GetGsmStatsRequest other = (GetGsmStatsRequest)obj;
                // The primitive flag is checked first, and then the five reference fields are
                // compared null-safely in declaration order.
                if (this.filterBlockOrg != other.filterBlockOrg) {
                    return false;
                }
                else {
                    if (this.orgId == null) {
                        if (other.orgId != null) {
                            return false;
                        }
                    }
                    else if (!this.orgId.equals(other.orgId)) {
                        return false;
                    }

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

                    if (this.dateType == null) {
                        if (other.dateType != null) {
                            return false;
                        }
                    }
                    else if (!this.dateType.equals(other.dateType)) {
                        return false;
                    }

                    if (this.filterTypeDog == null) {
                        if (other.filterTypeDog != null) {
                            return false;
                        }
                    }
                    else if (!this.filterTypeDog.equals(other.filterTypeDog)) {
                        return false;
                    }

                    return true;
                }
            }
        }
        else {
            return false;
        }
    }

    @Override
    public Map<String, Object> getParams() {
        // Example: orgId 42 is sent as 42;1, while equals and hashCode compare the bare orgId.
        OrderedMapBuilder builder = OrderedMapBuilder.single(this.orgId + ";1", "orgId");
        String dateFrom = this.dateFrom;
        builder.entries.put("dateFrom", dateFrom);
        builder.entries.put("dateTo", this.dateTo);
        builder.entries.put("dateType", this.dateType);
        // The boolean is boxed into the map as Boolean true or false.
        builder.entries.put("filterBlockOrg", this.filterBlockOrg);
        builder.entries.put("filterTypeDog", this.filterTypeDog);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return Response.class;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result *= 31;
        result += this.orgId != null ? this.orgId.hashCode() : 0L;
        result *= 31;
        result += this.dateFrom != null ? this.dateFrom.hashCode() : 0L;
        result *= 31;
        result += this.dateTo != null ? this.dateTo.hashCode() : 0L;
        result *= 31;
        result += this.dateType != null ? this.dateType.hashCode() : 0L;
        result *= 31;
        // The flag adds 1 when true and 0 when false. With every other field null and the flag
        // false, the result is the parent hash × 887503681 (31 to the sixth power), wrapping on
        // int overflow.
        result += this.filterBlockOrg ? 1 : 0;
        result *= 31;
        result += this.filterTypeDog != null ? this.filterTypeDog.hashCode() : 0L;
        return result;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * These setters change fields that equals and hashCode read, so set everything before the
     * request is used as a hash key.
     */
    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    public void setFilterBlockOrg(boolean filterBlockOrg) {
        this.filterBlockOrg = filterBlockOrg;
    }

    public void setFilterTypeDog(String filterTypeDog) {
        this.filterTypeDog = filterTypeDog;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public static class Response extends BaseResponse {
        /**
         * Filled from the JSON key dogovorStats, so the Java field name differs from the wire
         * name.
         */
        @SerializedName("dogovorStats")
        private List<StatusStats> contractStats;
        /**
         * Has no SerializedName, so it is read from the key statusStats.
         */
        private List<StatusStats> statusStats;

        public Response() {
        }

        public List<StatusStats> getContractStats() {
            // Returns a shared empty list when the reply lacked the key, so callers can iterate
            // without a null check, but that empty list cannot be modified.
            return this.contractStats == null ? Collections.emptyList() : this.contractStats;
        }

        public List<StatusStats> getStatusStats() {
            return this.statusStats == null ? Collections.emptyList() : this.statusStats;
        }
    }
}
