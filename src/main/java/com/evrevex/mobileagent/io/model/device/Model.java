/*
 * Serializable device model with an id, a name and its own price versions; Gson reads the JSON
 * keys modelId and modelName into the id and name fields.
 */
package com.evrevex.mobileagent.io.model.device;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Модель устройства
 */
public class Model implements Serializable {

    /**
     * The annotation binds the field to its JSON key, so the Java field may be renamed freely but
     * the key string may not.
     */
    @SerializedName("modelId")
    private Long id;
    @SerializedName("modelName")
    private String name;

    private List<PriceVersion> priceVersions;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<PriceVersion> getPriceVersions() {
        return priceVersions;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceVersions(List<PriceVersion> priceVersions) {
        this.priceVersions = priceVersions;
    }
}
