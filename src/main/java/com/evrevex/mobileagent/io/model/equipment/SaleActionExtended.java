package com.evrevex.mobileagent.io.model.equipment;

import com.evrevex.mobileagent.io.model.device.Price;

/**
 * A sale action of a device model together with the price version it belongs to and the price it
 * sets: what the equipment order steps choose from.
 */
public class SaleActionExtended implements java.io.Serializable, com.evrevex.mobileagent.io.model.DirectoryEntity {
    private Long id;
    private String name;
    private Long versionId;
    private Price price;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getVersionId() {
        return versionId;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    @Override
    public String getEntityId() {
        return id != null ? String.valueOf(id) : null;
    }

    @Override
    public String getEntityName() {
        return name;
    }
}
