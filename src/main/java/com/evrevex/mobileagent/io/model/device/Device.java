/*
 * Serializable device type from the price data: type codes, name, SIM flag, price versions, models
 * and service codes, held only through getters and setters. Object fields stay null until they are
 * set, so callers must check the lists before iterating them.
 */
package com.evrevex.mobileagent.io.model.device;

import java.io.Serializable;
import java.util.List;

/**
 * Устройство с информацией о версии прайса
 */
public class Device implements Serializable {

    /**
     * Код устройства
     */
    private Integer typeId;
    /**
     * Наименование устройства
     */
    private String typeName;
    /**
     * Код родительского устройства
     */
    private Integer parentTypeId;

    /**
     * Sim устройство
     */
    private boolean isSim;
    /**
     * Список версий прайса
     */
    private List<PriceVersion> priceVersions;
    /**
     * Список моделей
     */
    private List<Model> models;
    /**
     * Список услуг
     */
    private List<Integer> services;

    /**
     * Each model carries its own price versions alongside the device-level list; nothing here
     * links or merges the two.
     */
    public List<Model> getModels() {
        return models;
    }

    public Integer getParentTypeId() {
        return parentTypeId;
    }

    public List<PriceVersion> getPriceVersions() {
        return priceVersions;
    }

    /**
     * Services are plain integer codes, not resolved service objects, and the list is null until
     * set.
     */
    public List<Integer> getServices() {
        return services;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * The flag is primitive, so it reads false when never set.
     */
    public boolean isSim() {
        return isSim;
    }

    public void setModels(List<Model> models) {
        this.models = models;
    }

    public void setParentTypeId(Integer parentTypeId) {
        this.parentTypeId = parentTypeId;
    }

    public void setPriceVersions(List<PriceVersion> priceVersions) {
        this.priceVersions = priceVersions;
    }

    public void setServices(List<Integer> services) {
        this.services = services;
    }

    public void setSim(boolean sim) {
        isSim = sim;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
