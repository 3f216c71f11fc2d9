/*
 * Base model for one service in an order, keyed by a ServiceTypeInfo fixed at construction and
 * holding tariff, technology, initiator, service data and status. Subclasses supply the selected
 * options and may react to changes through the clear and onTechnologyChanged hooks, which run
 * before the optional Callback is notified. Equality and hashing use only the type info. The
 * callback is transient, so Java serialization does not carry it and it must be set again
 * afterwards.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.io.model.directory.StateDirectory;
import com.evrevex.mobileagent.io.model.lira.ServiceLira;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.AccountComparator;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public abstract class Service implements Serializable {

    private final ServiceTypeInfo typeInfo;

    private TariffPlan tariff;

    private boolean withoutChooseTariff;

    private Long id;

    private Integer statusId;

    private Boolean paidConfig;

    private long defaultCost = 0;

    private long defaultFee = 0;

    private Technology technology;

    private Initiator initiator;

    private ServiceData serviceData;

    private transient Callback callback;

    /**
     * A new service starts with an empty Initiator, an empty ServiceData and Technology.UNKNOWN,
     * so those getters return non-null until a setter passes null.
     */
    public Service(ServiceTypeInfo typeInfo) {
        this.typeInfo = typeInfo;
        initiator = new Initiator();
        serviceData = new ServiceData();
        technology = Technology.UNKNOWN;
    }

    public abstract List<Option> getSelectedOptions();

    @SuppressWarnings("WeakerAccess")
    public void clear() {
        // реализация может быть в дочернем классе
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Integer getCategoryId() {
        return typeInfo.getId();
    }

    public ServiceType getType() {
        return typeInfo.getServiceType();
    }

    public ServiceTypeInfo getTypeInfo() {
        return typeInfo;
    }

    public Technology getTechnology() {
        return technology;
    }

    /**
     * Acts only when AccountComparator.areEqual reports a change. The field is updated first, then
     * the subclass hook runs, then the callback, so both see the new value. Setting the same
     * technology a second time notifies nobody.
     */
    public void setTechnology(Technology technology) {
        if (!AccountComparator.areEqual(this.technology, technology)) {
            this.technology = technology;
            onTechnologyChanged(technology);

            if (callback != null) {
                callback.onTechnologyChanged(this, technology);
            }
        }
    }

    @SuppressWarnings("UnusedParameters")
    public void onTechnologyChanged(Technology technology) {
        // реализация может быть в дочернем классе
    }

    public long getDefaultCost() {
        return defaultCost;
    }

    public void setDefaultCost(long defaultCost) {
        this.defaultCost = defaultCost;
    }

    public long getDefaultFee() {
        return defaultFee;
    }

    public void setDefaultFee(long defaultFee) {
        this.defaultFee = defaultFee;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatusId() {
        return statusId;
    }

    /**
     * When no status id is set, returns null without touching orderInfo; otherwise resolves the id
     * through OrderInfoResponse.getStateById.
     */
    public StateDirectory getState(OrderInfoResponse orderInfo) {
        return statusId != null ? orderInfo.getStateById(statusId) : null;
    }

    /**
     * True only when a state is found and its item type is RequiredClarificationAgent.
     */
    public boolean isRequiredClarification(OrderInfoResponse orderInfo) {
        StateDirectory state = getState(orderInfo);
        return state != null && state.getItemType() == StateDirectory.ItemType.RequiredClarificationAgent;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public Boolean getPaidConfig() {
        return paidConfig;
    }

    public void setPaidConfig(Boolean paidConfig) {
        this.paidConfig = paidConfig;
    }

    public TariffPlan getTariff() {
        return tariff;
    }

    @SuppressWarnings("WeakerAccess")
    public void setTariff(TariffPlan newTariff) {
        tariff = newTariff;
        clear();
        withoutChooseTariff = false;

        if (callback != null) {
            callback.onTariffChanged(this);
        }
    }

    public boolean isWithoutChooseTariff() {
        return withoutChooseTariff;
    }

    public void setWithoutChooseTariff(boolean value) {
        withoutChooseTariff = value;
    }

    public Initiator getInitiator() {
        return initiator;
    }

    public void setInitiator(Initiator initiator) {
        this.initiator = initiator;
    }

    public ServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(ServiceData serviceData) {
        this.serviceData = serviceData;
    }

    /**
     * Wraps the single one-time offer in an immutable one-element list, or returns an empty list
     * when there is no service data or no offer.
     */
    public List<ServiceLira> getOneTimeOffers() {
        if (serviceData != null && serviceData.getOneTimeOffer() != null) {
            return Collections.singletonList(serviceData.getOneTimeOffer());
        }

        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Service service = (Service) obj;
        return typeInfo != null ? typeInfo.equals(service.typeInfo) : service.typeInfo == null;

    }

    @Override
    public int hashCode() {
        return typeInfo != null ? typeInfo.hashCode() : 0;
    }

    public interface Callback {
        void onTariffChanged(Service service);
        void onTechnologyChanged(Service service, Technology newTechnology);
    }

}
