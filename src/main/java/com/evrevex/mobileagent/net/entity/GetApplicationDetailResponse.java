package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.lira.Order;
import com.evrevex.mobileagent.io.model.lira.ServiceLira;

import java.util.List;

import com.evrevex.mobileagent.io.bean.OrderBean;

/**
 * A saved application: the order itself and whether it may only be viewed.
 */
public class GetApplicationDetailResponse extends JsonResponse<Object> {
    private OrderBean order;
    private String readonly;
    private String orderPersInfo;
    private List<Order> orderLira;
    private List<ServiceLira> servicesLira;
    /** The root of the departments the application's contract may be assigned to. */
    private com.evrevex.mobileagent.io.model.Department departmentRoot;

    public com.evrevex.mobileagent.io.model.Department getDepartmentRoot() {
        return departmentRoot;
    }

    public OrderBean getOrder() {
        return order;
    }

    public String getReadonly() {
        return readonly;
    }

    public String getOrderPersInfo() {
        return orderPersInfo;
    }

    public List<Order> getOrderLira() {
        return orderLira;
    }

    /** The name of the one-time service with this id among the response's services, else null. */
    public String getServiceNameLiraById(Long id) {
        if (servicesLira != null) {
            for (ServiceLira service : servicesLira) {
                if (service.getId() != null && service.getId().equals(id)) {
                    return service.getName();
                }
            }
        }
        return null;
    }
}
