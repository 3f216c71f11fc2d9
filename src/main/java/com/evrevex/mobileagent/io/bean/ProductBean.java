/*
 * Serializable order product that links tariff ids, a ServiceBean, the options and servicesLira
 * lists and a pay system id.
 */
package com.evrevex.mobileagent.io.bean;

import com.evrevex.mobileagent.io.model.lira.ServiceLira;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable {

    public Long id;
    public Integer typeTariff;

    /**
     * The names cross over: JSON tarMAId fills tarId, while JSON tarId fills tarVersionId.
     */
    @SerializedName("tarMAId")
    public Long tarId;
    @SerializedName("tarId")
    public Long tarVersionId;

    public Long parentId;
    public Integer typeProduct;
    public ServiceBean service;
    public List<OptionBean> options;
    public List<ServiceLira> servicesLira;
    public Integer paySystemId;

    /**
     * Transient, so Java serialization skips it, and Gson ignores it by default.
     */
    public transient boolean _tarIdChanged;

    @Override
    public String toString() {
        // tarVersionId is quoted even though it is a Long.
        final StringBuilder sb = new StringBuilder("ProductBean{");
        sb.append("id=").append(id);
        sb.append(", tarId=").append(tarId);
        sb.append(", tarVersionId='").append(tarVersionId).append('\'');
        sb.append(", service=").append(service);
        sb.append(", options=").append(options);
        sb.append('}');
        return sb.toString();
    }

}
