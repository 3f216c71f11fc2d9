package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A one-time installation payment offered for a cottage connection: the service it is ordered as,
 * its name and its cost in kopecks (null when the cost is not known). Payments are equal when
 * all three are, so a payment kept in a stored application matches the one loaded again.
 */
public class InstallationPayment implements Serializable {
    private Long serviceId;
    private String serviceName;
    private Long cost;

    public Long getCost() {
        return cost;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InstallationPayment that = (InstallationPayment) o;
        return Objects.equals(serviceId, that.serviceId)
                && Objects.equals(serviceName, that.serviceName)
                && Objects.equals(cost, that.cost);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serviceId, serviceName, cost);
    }
}
