/*
 * Defines how Pay totals are computed per service type for base and extra packages, options, TV
 * options, extra services, subscriptions and devices, plus overall totals. getTotal comes with
 * four overloads: for everything, for one service type, or for a service type narrowed to an
 * option given either as an object or as an integer id. EMPTY_PAY is one shared instance built
 * from two zero longs.
 */
package com.evrevex.mobileagent.io.model;

import java.util.Collection;

public interface CostStrategy {

    Pay EMPTY_PAY = new Pay(0L, 0L);

    Pay getTotalForBasePackages(ServiceType serviceType, Collection<TariffPackage> packages);

    Pay getTotalForExtraPackages(ServiceType serviceType, Collection<TariffPackage> packages);

    Pay getTotalForOptions(Collection<TariffOption> options);

    Pay getTotalForOptionsTv(ServiceType serviceType, Collection<TariffOption> options);

    Pay getTotalForExtraServices(ServiceType serviceType, Collection<ExtraService> services);

    Pay getTotalForDevices();

    Pay getTotalForSubscriptions(ServiceType serviceType, Collection<Subscription> options);

    Pay getTotal(ServiceType serviceType);

    Pay getTotal(ServiceType serviceType, Option option);

    Pay getTotal();

    Pay getTotal(ServiceType serviceType, int optionId);
}
