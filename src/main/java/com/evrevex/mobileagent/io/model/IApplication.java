package com.evrevex.mobileagent.io.model;

import java.util.Collection;

/**
 * The application (order) being put together, as the priced options see it: they ask it for the
 * totals that its cost strategy works out, and the cost strategy asks it for its services,
 * devices, discounts and installation payment. NewApplication implements it.
 */
public interface IApplication {

    Collection<OrderDevice> getDeliveryDevices();

    DiscountsPackage getDiscountsPackage();

    InstallationPayment getInstallationPayment();

    ServiceInternet getInternet();

    ServiceIptv getIptv();

    ServicePstn getPstn();

    Collection<DeviceInfo.Holder> getSelectedDevices();

    Service getService(ServiceType type);

    Service getServiceById(int serviceId);

    Collection<Service> getServices();

    Pay getTotal();

    Pay getTotal(ServiceType serviceType);

    Pay getTotal(ServiceType serviceType, Option option);

    ServiceWink getWink();
}
