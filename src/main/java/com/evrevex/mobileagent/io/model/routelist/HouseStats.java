/*
 * Carries per-house visit statistics: address, house id and status, flat totals, and a map of flat
 * counts keyed by flat status.
 */
package com.evrevex.mobileagent.io.model.routelist;

import java.util.Map;

public class HouseStats {
    private String address;
    private int finishedFlat;
    private int flatQuantity;
    private Map<String, Integer> flatStatuses;
    private int houseId;
    private int status;

    public String getAddress() {
        return address;
    }

    public int getFinishedFlat() {
        return finishedFlat;
    }

    public int getFlatQuantity() {
        return flatQuantity;
    }

    /**
     * Builds the key as "status" plus the FlatStatus id, so DENIED (id 4) reads "status4" and
     * NO_STATUS reads "status0"; a missing key counts as 0. flatStatuses must be set before this
     * call, since the lookup is made on the map directly.
     */
    public int getFlatQuantity(FlatStatus flatStatus) {
        Integer statusNumber = flatStatuses.get("status" + flatStatus.getId());
        return statusNumber != null ? statusNumber : 0;
    }

    public Map<String, Integer> getFlatStatuses() {
        return flatStatuses;
    }

    public int getHouseId() {
        return houseId;
    }

    public int getStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFinishedFlat(int finishedFlat) {
        this.finishedFlat = finishedFlat;
    }

    public void setFlatQuantity(int flatQuantity) {
        this.flatQuantity = flatQuantity;
    }

    public void setFlatStatuses(Map<String, Integer> flatStatuses) {
        this.flatStatuses = flatStatuses;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
