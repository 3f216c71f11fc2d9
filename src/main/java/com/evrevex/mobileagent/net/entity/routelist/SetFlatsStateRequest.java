package com.evrevex.mobileagent.net.entity.routelist;

import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;

import java.util.List;

/**
 * Sets several flats' statuses or comments in one call (the flat states and comments kept
 * offline, sent from the offline queue): each flat is named by the house id and its number.
 */
public final class SetFlatsStateRequest extends JsonRequest<SetFlatsStateRequest.Response> {

    public final List<FlatState> flats;

    public SetFlatsStateRequest(List<FlatState> flats) {
        super(Response.class, "api/mobile/set.flats.state");
        this.flats = flats;
    }

    /** One flat's status or comment. */
    public static final class FlatState {
        private String houseId;
        private String flat;
        private String comment;
        private Integer statusId;

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public void setFlat(String flat) {
            this.flat = flat;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setStatusId(Integer statusId) {
            this.statusId = statusId;
        }
    }

    public static final class Response extends JsonResponse<SetFlatStateRequest.Data> {
    }
}
