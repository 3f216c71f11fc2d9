package com.evrevex.mobileagent.io.model;

/**
 * The application (order) being put together, as the priced options see it: they ask it for the
 * totals that its cost strategy works out. NewApplication implements it.
 */
public interface IApplication {

    Pay getTotal();

    Pay getTotal(ServiceType serviceType);

    Pay getTotal(ServiceType serviceType, Option option);
}
