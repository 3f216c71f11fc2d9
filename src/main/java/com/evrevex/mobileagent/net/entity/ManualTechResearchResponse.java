/*
 * Reply to ManualTechResearchRequest: BaseResponse carries Void, so the result arrives as a
 * message plus lists of service states, lira orders and technology data, each exposed through a
 * getter and a setter.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.ServiceState;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.lira.Order;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManualTechResearchResponse extends BaseResponse<Void> {

    /**
     * Gson reads and writes this field under the JSON key mess, so renaming the Java field does
     * not change the wire name, while changing the annotation does.
     */
    @SerializedName("mess")
    private String message;
    private List<ServiceState> states;
    private List<Order> ordersLira;
    private List<TechnologyInfo> techData;

    public String getMessage() {
        return message;
    }

    public List<Order> getOrdersLira() {
        return ordersLira;
    }

    public List<ServiceState> getStates() {
        return states;
    }

    public List<TechnologyInfo> getTechData() {
        return techData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrdersLira(List<Order> ordersLira) {
        this.ordersLira = ordersLira;
    }

    public void setStates(List<ServiceState> states) {
        this.states = states;
    }

    public void setTechData(List<TechnologyInfo> techData) {
        this.techData = techData;
    }
}
