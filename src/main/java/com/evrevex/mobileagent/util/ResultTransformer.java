package com.evrevex.mobileagent.util;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.io.model.routelist.OrderPlan;
import com.evrevex.mobileagent.io.model.routelist.ServicePlan;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Last steps of two loads (written from their callers): 14, the route list stats' order plans
 * (RouteListStatsPresenter) summed per service type over the days of the period; any other kind,
 * the equipment order's action step (FeatureFactoryRouter.OrderFactory): the actions sorted by
 * name, case aside; an action without a name goes last.
 */
public final class ResultTransformer implements bolts.Continuation {

    public final int kind;

    public ResultTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(bolts.Task task) {
        if (kind == 14) {
            return plansByService((List<OrderPlan>) task.getResult());
        }
        List<SaleActionExtended> actions = new ArrayList<>((List<SaleActionExtended>) task.getResult());
        actions.sort((a, b) -> a.getName() == null ? (b.getName() == null ? 0 : 1)
                : b.getName() == null ? -1 : String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName()));
        return actions;
    }

    /** Each service type's plan and fact added up over the days; a plan with no known type is left out. */
    public static Map<ServiceType, ServicePlan> plansByService(List<OrderPlan> orderPlans) {
        Map<ServiceType, ServicePlan> byType = new EnumMap<>(ServiceType.class);
        if (orderPlans == null) {
            return byType;
        }
        for (OrderPlan orderPlan : orderPlans) {
            if (orderPlan.getServices() == null) {
                continue;
            }
            for (ServicePlan servicePlan : orderPlan.getServices()) {
                if (servicePlan.getServiceTypeInfo() == null || servicePlan.getServiceTypeInfo().getServiceType() == null) {
                    continue;
                }
                ServiceType type = servicePlan.getServiceTypeInfo().getServiceType();
                ServicePlan sum = byType.get(type);
                if (sum == null) {
                    // A new plan holds the sum, so the loaded (maybe cached) days stay as they are.
                    sum = new ServicePlan();
                    sum.setServiceId(servicePlan.getServiceId());
                    sum.setServiceTypeInfo(servicePlan.getServiceTypeInfo());
                    byType.put(type, sum);
                }
                sum.add(servicePlan);
            }
        }
        return byType;
    }
}
