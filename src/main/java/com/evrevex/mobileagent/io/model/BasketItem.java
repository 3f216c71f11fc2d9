package com.evrevex.mobileagent.io.model;

/**
 * A basket row: its title (may hold HTML), an optional value beside it and a subtitle under it.
 * Rows are enabled unless told otherwise. A row of the fixed-line basket also holds what it shows
 * (an option, a package, a device) and the service type and id it belongs to.
 */
public class BasketItem<T> {
    private String title;
    private String subtitle;
    private String value;
    private boolean enabled = true;
    private T model;
    private ServiceType serviceType;
    private int serviceId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
}
