/*
 * Holds a count and a nullable paid amount for one status. Gson fills the status from the JSON key
 * "abontStatus", and count stays 0 when its key is absent.
 */
package com.evrevex.mobileagent.io.model.mvno;

import com.google.gson.annotations.SerializedName;

public class StatusStats {

    private int count;

    private Long paid;

    @SerializedName("abontStatus")
    private Integer status;

    public int getCount() {
        return count;
    }

    public Long getPaid() {
        return paid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPaid(Long paid) {
        this.paid = paid;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
