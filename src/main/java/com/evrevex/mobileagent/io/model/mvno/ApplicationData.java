/*
 * Collects the results of several loading steps: the application, lists of tariffs, services and
 * device models, an order bean, and one chosen tariff, service and device. patchApplication then
 * merges the chosen items into the application's first SIM card. The setters store the given
 * references as they are, and each returns Void that is always null. The three lists are written
 * here but have no getter in this class.
 */
package com.evrevex.mobileagent.io.model.mvno;

import com.evrevex.mobileagent.io.bean.mvno.OrderBean;

import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.List;

public class ApplicationData {

    private Application application;

    private List<Tariff> tariffs;

    private OrderBean orderBean;

    private List<ServiceEntity> services;

    private Tariff tariff;

    private ServiceEntity service;

    private List<DeviceModelEntity> devices;

    private DeviceModelEntity device;

    public Application getApplication() {
        return application;
    }

    public DeviceModelEntity getDevice() {
        return device;
    }

    public OrderBean getOrderBean() {
        return orderBean;
    }

    public ServiceEntity getService() {
        return service;
    }

    public Tariff getTariff() {
        return tariff;
    }

    public Void setApplication(Application app) {
        this.application = app;
        return null;
    }

    public Void setDevice(DeviceModelEntity pDevice) {
        this.device = pDevice;
        return null;
    }

    public Void setDevices(List<DeviceModelEntity> devices) {
        this.devices = devices;
        return null;
    }

    public Void setOrderBean(OrderBean order) {
        this.orderBean = order;
        return null;
    }

    public Void setService(ServiceEntity s) {
        this.service = s;
        return null;
    }

    public Void setServices(List<ServiceEntity> serviceEntities) {
        this.services = serviceEntities;
        return null;
    }

    public Void setTariff(Tariff t) {
        this.tariff = t;
        return null;
    }

    public Void setTariffs(List<Tariff> tariffList) {
        this.tariffs = tariffList;
        return null;
    }

    /**
     * The loaded application's first SIM card takes the tariff and the device found for it
     * (ResponseHandler's case 8).
     */
    public Application patchApplication(bolts.Task task) throws Exception {
        ApplicationData applicationData = this;
        Application application = applicationData.getApplication();
        // The task's error is thrown only when the task failed and no application was set. A
        // failed task with an application present is still patched. When the task succeeded, an
        // application must have been set, because the next statement dereferences it.
        if (task.isFaulted() && application == null) {
            throw task.getError();
        }
        List<SimCard> simCards = application.getSimCards();
        if (CollectionUtils.isNotEmpty(simCards)) {
            SimCard simCard = simCards.get(0);
            // The card's current tariff gets the package-offer flag "1" only when an account is
            // present. This happens before the tariff may be replaced below, so a replacement
            // tariff does not receive the flag.
            if (simCard.getTariff() != null && application.getAccount() != null) {
                simCard.getTariff().setIsPackageOffer("1");
            }
            Tariff tariff = applicationData.getTariff();
            if (tariff != null) {
                simCard.setTariff(tariff);
            }
            DeviceModelEntity device = applicationData.getDevice();
            if (device != null) {
                // The found device's id, cost and name are copied into whichever device on the
                // card is checked. With no checked device the found device is ignored, and the
                // service is applied only together with a device.
                Device selectedDevice = simCard.getSelectedDevice();
                if (selectedDevice != null) {
                    selectedDevice.setId(device.getId());
                    selectedDevice.setCost(device.getCost());
                    selectedDevice.setModel(device.getName());
                    ServiceEntity service = applicationData.getService();
                    if (service != null) {
                        selectedDevice.setServiceId(service.getId());
                        selectedDevice.setService(service.getName());
                    }
                }
            }
        }
        return application;
    }
}
