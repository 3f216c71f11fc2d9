/*
 * Holds a delivery organization id and two id lists, and getParams turns each list into a
 * comma-joined query value. The expected Response carries the list of reserved ids. equals and
 * hashCode compare the organization id and both lists on top of BaseRequest's comparison.
 */
package com.evrevex.mobileagent.net.entity.delivery;

import android.text.TextUtils;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.net.entity.BaseResponse;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Sends ids to a delivery organization in one GET call (reserveIdList): the reservations it holds
 * among them are cancelled, the devices among them are reserved there.
 */
public class ReserveDeviceRequest extends BaseRequest<ReserveDeviceRequest.Response> {

    private final String orgId;
    private final List<String> reserveIds;
    private final List<String> modelIds;

    public ReserveDeviceRequest(String orgId, List<String> reserveIds, List<String> modelIds) {
        super(HttpMethod.GET, "mod/delivery/ajax/mobile/reserve-delivery-order-device");
        this.orgId = orgId;
        this.reserveIds = reserveIds;
        this.modelIds = modelIds;
    }

    @Override
    public Type getResponseType() {
        return Response.class;
    }

    @Override
    public Map<String, Object> getParams() {
        // TextUtils.join puts commas between the elements, so ["12", "34"] becomes "12,34". An
        // empty list gives an empty string, while a null list leaves the parameter null.
        final String reserves = reserveIds != null ? TextUtils.join(",", reserveIds) : null;
        final String models = modelIds != null ? TextUtils.join(",", modelIds) : null;
        // The organization id is the first entry, and the two joined lists follow it through the
        // builder's entries map.
        OrderedMapBuilder mapper = OrderedMapBuilder.single(orgId, "deliveryOrganizationId");
        Map<String, Object> params = mapper.entries;
        params.put("reserveIdList", reserves);
        params.put("modelIdList", models);
        return mapper.snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ReserveDeviceRequest that = (ReserveDeviceRequest) o;

        if (orgId != null ? !orgId.equals(that.orgId) : that.orgId != null) return false;
        // List.equals compares elements in order, so the same ids in another order make two
        // requests unequal.
        if (reserveIds != null ? !reserveIds.equals(that.reserveIds) : that.reserveIds != null)
            return false;
        return modelIds != null ? modelIds.equals(that.modelIds) : that.modelIds == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (orgId != null ? orgId.hashCode() : 0);
        result = 31 * result + (reserveIds != null ? reserveIds.hashCode() : 0);
        result = 31 * result + (modelIds != null ? modelIds.hashCode() : 0);
        return result;
    }

    public static class Response extends BaseResponse<Void> {

        /**
         * Not final: the one-argument constructor sets it and the no-argument constructor leaves
         * it null.
         */
        private List<String> reservedIds;

        public Response(List<String> reservedIds) {
            super();
            this.reservedIds = reservedIds;
        }

        /**
         * Leaves reservedIds null, so callers of getReservedIds must allow for a null list.
         */
        public Response() {
            super();
        }

        public List<String> getReservedIds() {
            return reservedIds;
        }
    }

}
