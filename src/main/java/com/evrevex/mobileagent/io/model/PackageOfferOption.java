/*
 * Serializable holder for an offer option's product group, remote id and title, with plain getters
 * and setters; every field is boxed or a reference, so unset values read back as null.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

public class PackageOfferOption implements Serializable {
    private Integer productGroup;
    private Long remoteId;
    private String title;

    public Integer getProductGroup() {
        return productGroup;
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public String getTitle() {
        return title;
    }

    public void setProductGroup(Integer productGroup) {
        this.productGroup = productGroup;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
