/*
 * Pairs an order info interactor with an order device repository built from that interactor's
 * application repository, and decides whether a directory service is available.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;

public final class ServiceDirectoryChecker {

    public final OrderInfoInteractor interactor;
    /** The equipment order's devices and order info (its step sources read them). */
    public final OrderDeviceRepository repository;

    public ServiceDirectoryChecker(OrderInfoInteractor interactor) {
        this.interactor = interactor;
        this.repository = new OrderDeviceRepository(interactor.applicationRepository);
    }

    /**
     * Null gives false; a fixed-type service that is not typed gives true; a typed service needs
     * its DEVICE_LIST parameter to be true; an untyped service of a non-fixed type gives false.
     */
    public static boolean isServiceEnabled(ServiceDirectory service) {
        return service != null && (ServiceType.isFixed(service.getServiceType()) || service.isTypedService())
                && (!service.isTypedService() || service.getParamBoolean("DEVICE_LIST"));
    }
}
