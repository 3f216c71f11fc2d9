package com.evrevex.mobileagent.io.model.mvno;

import com.evrevex.mobileagent.io.bean.mvno.OrderBean;

import java.util.List;

/**
 * Holds an application together with the tariff, service, device and order chosen for it. Lists of
 * tariffs, services and devices can be set but have no getters here.
 */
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

    /**
     * Every setter in this class returns Void, and always returns null.
     */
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

}
