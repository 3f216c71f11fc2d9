/*
 * Groups the discounts for internet, phone and IPTV within one titled, versioned package; internet
 * and phone carry a single Discount, while IPTV carries the stepwise double- and triple-play maps
 * of Discounts.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

public class DiscountsPackage implements Serializable {

    private Discount internet;

    private Discounts iptv;

    private Long versionId;

    private String title;

    // телефон
    private Discount pstn;

    public Discount getInternet() {
        return internet;
    }

    public Discounts getIptv() {
        return iptv;
    }

    public Discount getPstn() {
        return pstn;
    }

    public String getTitle() {
        return title;
    }

    public Long getVersionId() {
        return versionId;
    }

    /**
     * Only the three discount fields count, so a package with just a title or version id is still
     * empty.
     */
    public boolean isEmpty() {
        return internet == null && pstn == null && iptv == null;
    }

    public void setInternet(Discount internet) {
        this.internet = internet;
    }

    public void setIptv(Discounts iptv) {
        this.iptv = iptv;
    }

    public void setPstn(Discount pstn) {
        this.pstn = pstn;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }

    @Override
    public String toString() {
        // Leaves out title and versionId.
        return "DiscountsPackage{" +
                "internet=" + internet +
                ", pstn=" + pstn +
                ", iptv=" + iptv +
                '}';
    }
}
