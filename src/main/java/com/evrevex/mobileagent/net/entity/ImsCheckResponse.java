/*
 * Reply to ImsCheckRequest: BaseResponse carries Void, so the payload lives in list fields for
 * existing services, lira orders and technology data, each with a getter and a setter.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.lira.Order;

import java.util.List;

public class ImsCheckResponse extends BaseResponse<Void> {

    /**
     * Nothing here initialises these lists, so a getter returns null unless a setter or the
     * deserializer has filled the field.
     */
    private List<ServiceInfo> existingServices;
    private List<Order> ordersLira;
    private List<TechnologyInfo> techData;
    private String ednz;

    public List<ServiceInfo> getExistingServices() {
        return existingServices;
    }

    public List<Order> getOrdersLira() {
        return ordersLira;
    }

    public List<TechnologyInfo> getTechData() {
        return techData;
    }

    public void setExistingServices(List<ServiceInfo> existingServices) {
        this.existingServices = existingServices;
    }

    public void setOrdersLira(List<Order> ordersLira) {
        this.ordersLira = ordersLira;
    }

    public void setTechData(List<TechnologyInfo> techData) {
        this.techData = techData;
    }
}
