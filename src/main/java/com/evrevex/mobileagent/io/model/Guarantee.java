package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.io.model.device.Price;

import java.io.Serializable;
import java.util.Objects;

/**
 * Гарантия: an extra guarantee service offered for a device type and condition, made from a price
 * version of the guarantee search, with its price and validity period.
 */
public class Guarantee implements Serializable, DirectoryEntity {

    private Integer id;

    private String name;

    private ValidityPeriod validityPeriod;

    private Long typeId;

    private Price price;

    private Long priceVersion;

    private Long conditionId;

    public Guarantee(Integer id, String name, ValidityPeriod validityPeriod, Long typeId, Price price,
                     Long priceVersion, Long conditionId) {
        this.id = id;
        this.name = name;
        this.validityPeriod = validityPeriod;
        this.typeId = typeId;
        this.price = price;
        this.priceVersion = priceVersion;
        this.conditionId = conditionId;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ValidityPeriod getValidityPeriod() {
        return validityPeriod;
    }

    public Long getTypeId() {
        return typeId;
    }

    public Price getPrice() {
        return price;
    }

    public Long getPriceVersion() {
        return priceVersion;
    }

    /**
     * Guarantees of the same version, device type, condition and sale scheme are the same offer.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Guarantee that = (Guarantee) o;

        return Objects.equals(id, that.id) && Objects.equals(typeId, that.typeId)
                && Objects.equals(priceVersion, that.priceVersion) && Objects.equals(conditionId, that.conditionId)
                && Objects.equals(getSchema(), that.getSchema());
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, typeId, priceVersion, conditionId, getSchema());
    }

    private Integer getSchema() {
        return price != null ? price.getSchema() : null;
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
