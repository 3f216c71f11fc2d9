/*
 * Models a device option sold under a payment scheme, with an id, scheme data, a cost and a fee.
 * It exposes these through the Option interface as a Pay value and formatted strings. Two fixed
 * static id sets classify devices as consoles or videosenders. Equality and hashing depend only on
 * id and schemeId.
 */
package com.evrevex.mobileagent.io.model;


import app.ui.DisplayFormats;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

@Deprecated
public class Device implements Serializable, Option, Cloneable {
    private String id;
    private String name;
    private String description;
    private int schemeId;
    private String schemeName;
    private SchemeType schemeType;
    private long cost;
    private long fee;

    /**
     * Lookups are exact string matches, so every accepted id form, textual or numeric, must be
     * listed separately.
     */
    private static final Set<String> CONSOLES = new HashSet<>();

    static {
        CONSOLES.add("iptv_device");
        CONSOLES.add("iptv_device_standard");
        CONSOLES.add("iptv_device_permium");
        CONSOLES.add("iptv_device_premium");
        CONSOLES.add("7");
        CONSOLES.add("8");
    }

    private static final Set<String> VIDEOSENDERS = new HashSet<>();

    static {
        VIDEOSENDERS.add("iptv_videosender");
        VIDEOSENDERS.add("6");
    }

    public static boolean isConsole(String id) {
        return CONSOLES.contains(id);
    }

    public static boolean isVideosender(String id) {
        return VIDEOSENDERS.contains(id);
    }

    /**
     * Shallow copy through Object.clone; the fields are strings, primitives and an enum, so the
     * copy shares them. Since Cloneable is implemented, the catch branch is not reached.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * Two devices are equal when they have the same class, schemeId and id; name, cost and fee are
     * ignored, so the same device under two schemes is unequal. id must be non-null on this
     * object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Device device = (Device) o;
        if (schemeId != device.schemeId) {
            return false;
        }
        if (!id.equals(device.id)) {
            return false;
        }
        return true;
    }

    @Override
    public long getCost() {
        return cost;
    }

    @Override
    public long getFee() {
        return fee;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getInfo() {
        return getSchemeName() + " " + DisplayFormats.formatKopecksLong(getTotal());
    }

    @Override
    public Pay getPay() {
        return new Pay(cost, fee);
    }

    /**
     * Both arguments are ignored. SALE shows the plain total, while any other or null scheme type
     * is formatted as a per-month amount; the total is cost plus fee.
     */
    @Override
    public String getPayInfo(ServiceType serviceType, IApplication application) {
        return (schemeType == SchemeType.SALE)
                ? DisplayFormats.formatKopecksLong(getTotal())
                : DisplayFormats.formatRublesPerMonthLong(getTotal());
    }

    public int getSchemeId() {
        return schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    @Override
    public String getTitle() {
        return name;
    }

    /**
     * Cost and fee are simply added, so cost 0 and fee 300 give 300 whatever the scheme type.
     */
    @Override
    public long getTotal() {
        long total = getFee() + getCost();
        return total;
    }

    /**
     * Uses the same two fields as equals, keeping hash sets consistent; a null id throws here.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + schemeId;
        return result;
    }

    /**
     * Always reports not enabled and, below, not required.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchemeId(int schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setSchemeType(SchemeType schemeType) {
        this.schemeType = schemeType;
    }

    @Override
    public String toString() {
        return new StringBuilder("Device{id='").append(id).append("', name='").append(name)
                .append("', cost=").append(cost).append(", fee=").append(fee).append(", schemeId=").append(schemeId)
                .append(", schemeType='").append(schemeType).append("', schemeName='").append(schemeName).append("'}").toString();
    }

    /**
     * Instance forms of the static checks, applied to this device's own id.
     */
    public boolean isConsole() {
        return CONSOLES.contains(id);
    }

    public boolean isVideosender() {
        return VIDEOSENDERS.contains(id);
    }
}
