/*
 * Holds a date string in day.month.year form and a list of per-service plans. It supports lookup
 * by service id, a fallback that builds a blank plan for a service, and an emptiness check that
 * looks only at recorded facts. equals and hashCode compare the date string and the service list.
 */
package com.evrevex.mobileagent.io.model.routelist;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class OrderPlan {
    private String date;
    private volatile Long dateInMillis;

    private List<ServicePlan> services;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderPlan orderPlan = (OrderPlan) o;

        if (date != null ? !date.equals(orderPlan.date) : orderPlan.date != null) return false;
        return services != null ? services.equals(orderPlan.services) : orderPlan.services == null;
    }

    public String getDate() {
        return date;
    }

    /**
     * When dateInMillis is already non-null, it is returned without parsing. Otherwise a non-null
     * date is parsed with pattern dd.MM.yyyy in the default locale and time zone, giving the start
     * of that day in milliseconds. Text that does not match the pattern gives null, and a null
     * date returns whatever dateInMillis holds.
     */
    public Long getDateInMillis() {
        if (dateInMillis == null) {
            synchronized (this) {
                if (dateInMillis == null) {
                    if (date != null) {
                        Long result = null;
                        DateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                        try {
                            result = format.parse(date).getTime();
                        } catch (ParseException e) {
                            // an unparseable date yields null
                        }
                        return result;
                    }
                }
            }
        }

        return dateInMillis;
    }

    /**
     * Linear scan returning the first plan with the given service id; null when services is null
     * or nothing matches.
     */
    public ServicePlan getServicePlan(int serviceId) {
        if (services != null) {
            for (ServicePlan plan : services) {
                if (serviceId == plan.getServiceId()) {
                    return plan;
                }
            }
        }
        return null;
    }

    /**
     * The plan built here has plan and fact 0 and is not added to services, so a later
     * getServicePlan for that id still returns null.
     */
    public ServicePlan getServicePlanNonNull(ServiceTypeInfo serviceTypeInfo) {
        ServicePlan servicePlan = getServicePlan(serviceTypeInfo.getId());
        if (servicePlan == null) {
            servicePlan = new ServicePlan();
            servicePlan.setServiceId(serviceTypeInfo.getId());
            servicePlan.setServiceTypeInfo(serviceTypeInfo);
        }
        return servicePlan;
    }

    public List<ServicePlan> getServices() {
        return services;
    }

    @Override
    public int hashCode() {
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (services != null ? services.hashCode() : 0);
        return result;
    }

    /**
     * True when services is null or empty, or when every plan has a fact of 0 or less; plans with
     * facts 0 and 3 make it false.
     */
    public boolean isEmpty() {
        if (services != null) {
            for (ServicePlan servicePlan : services) {
                if (!servicePlan.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setServices(List<ServicePlan> services) {
        this.services = services;
    }
}
