/*
 * A CostStrategy that prices nothing: every method, whatever its arguments, returns the EMPTY_PAY
 * constant inherited from CostStrategy. One shared instance is available through INSTANCE for
 * places that need a strategy but have no costs to compute.
 */
package com.evrevex.mobileagent.io.model;

import java.util.Collection;

public class DummyCostStrategy implements CostStrategy {

    /**
     * Shared instance; the class holds no state, so one object serves every caller.
     */
    public static CostStrategy INSTANCE = new DummyCostStrategy();

    @Override
    public Pay getTotal() {
        return EMPTY_PAY;
    }

    @Override
    public Pay getTotalForBasePackages(ServiceType serviceType, Collection<TariffPackage> packages) {
        return EMPTY_PAY;
    }

    @Override
    public Pay getTotalForDevices() {
        return EMPTY_PAY;
    }

    @Override
    public Pay getTotalForExtraPackages(ServiceType serviceType, Collection<TariffPackage> packages) {
        return EMPTY_PAY;
    }

    @Override
    public Pay getTotalForExtraServices(ServiceType serviceType, Collection<ExtraService> services) {
        return EMPTY_PAY;
    }

    @Override
    public Pay getTotalForOptions(Collection<TariffOption> options) {
        return EMPTY_PAY;
    }

    @Override
    public Pay getTotalForOptionsTv(ServiceType serviceType, Collection<TariffOption> baseOptions) {
        return EMPTY_PAY;
    }

    @Override
    public Pay getTotalForSubscriptions(ServiceType serviceType, Collection<Subscription> subscriptions) {
        return EMPTY_PAY;
    }

    @Override
    public Pay getTotal(ServiceType serviceType, Option option) {
        // Arguments are not read, so null service types or options still return EMPTY_PAY.
        return EMPTY_PAY;
    }

    @Override
    public Pay getTotal(ServiceType serviceType) {
        return EMPTY_PAY;
    }

    @Override
    public Pay getTotal(ServiceType serviceType, int discountPackageId) {
        return EMPTY_PAY;
    }
}
