/*
 * Stores planned and actual counts for one service id, plus the service type info resolved for it
 * from an order info response. transform attaches that info to each plan in a list, and add sums
 * counts from another plan. Equality and hash cover only the id and the two counts, so the
 * attached info does not affect them.
 */
package com.evrevex.mobileagent.io.model.routelist;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class ServicePlan {
    private int serviceId;
    private int plan;
    private int fact;

    private ServiceTypeInfo serviceTypeInfo;

    /**
     * Sets the info on the given plan itself and returns that same object, so the caller's plan is
     * changed in place.
     */
    private static ServicePlan withServiceTypeInfo(OrderInfoResponse response, ServicePlan servicePlan) {
        ServiceTypeInfo serviceTypeInfo = ServiceTypeInfo.getById(servicePlan.getServiceId(), response);
        servicePlan.setServiceTypeInfo(serviceTypeInfo);
        return servicePlan;
    }

    /**
     * Returns null for a null input list; otherwise returns a new list holding the same plan
     * objects in the same order, each now carrying its looked-up info.
     */
    public static List<ServicePlan> transform(List<ServicePlan> servicePlans, OrderInfoResponse response) {
        List<ServicePlan> result = null;
        if (servicePlans != null) {
            result = new ArrayList<>();
            for (ServicePlan servicePlan : servicePlans) {
                servicePlan = withServiceTypeInfo(response, servicePlan);
                if (servicePlan != null) {
                    result.add(servicePlan);
                }
            }
        }
        return result;
    }

    /**
     * Adds other's plan and fact into this one and leaves serviceId and info alone; a null other
     * changes nothing. Java int addition wraps on overflow.
     */
    public void add(ServicePlan other) {
        if (other != null) {
            plan += other.getPlan();
            fact += other.getFact();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServicePlan that = (ServicePlan) o;

        if (serviceId != that.serviceId) return false;
        if (plan != that.plan) return false;
        return fact == that.fact;
    }

    public int getFact() {
        return fact;
    }

    public int getPlan() {
        return plan;
    }

    public int getServiceId() {
        return serviceId;
    }

    public ServiceTypeInfo getServiceTypeInfo() {
        return serviceTypeInfo;
    }

    @Override
    public int hashCode() {
        int result = serviceId;
        result = 31 * result + plan;
        result = 31 * result + fact;
        return result;
    }

    /**
     * Only fact counts here: a plan of 10 with fact 0 is empty.
     */
    public boolean isEmpty() {
        return fact <= 0;
    }

    public void setFact(int fact) {
        this.fact = fact;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceTypeInfo(ServiceTypeInfo serviceTypeInfo) {
        this.serviceTypeInfo = serviceTypeInfo;
    }
}
