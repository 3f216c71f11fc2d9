/*
 * Holds one equipment type as a mutable bean and exposes it to DirectoryEntity as an id string and
 * a display name. Identity rests on id alone, so equals and hashCode ignore name, count and every
 * flag.
 */
package com.evrevex.mobileagent.io.model.equipment;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.io.Serializable;

public class EquipmentTypeEntity implements DirectoryEntity, Serializable {

    private Long id;
    private String name;
    private Integer count;
    private Long stb;
    private Integer isMvno;
    private Integer isClose;
    /**
     * isSim is a primitive boolean and defaults to false, unlike the Integer flags isMvno and
     * isClose, which stay null until set.
     */
    private boolean isSim;

    public Integer getCount() {
        return count;
    }

    @Override
    public String getEntityId() {
        // String.valueOf on a null Long yields the text "null", not an empty string or null.
        return String.valueOf(id);
    }

    @Override
    public String getEntityName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getStb() {
        return stb;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EquipmentTypeEntity that = (EquipmentTypeEntity) o;

        // Two instances whose id is null compare equal, which matches hashCode returning 0 for
        // both.
        return !(id != null ? !id.equals(that.id) : that.id != null);

    }

    public Integer isClose() {
        return isClose;
    }

    public Integer isMvno() {
        return isMvno;
    }

    public boolean isSim() {
        return isSim;
    }

    public void setClose(Integer close) {
        isClose = close;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMvno(Integer mvno) {
        isMvno = mvno;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSim(boolean sim) {
        isSim = sim;
    }

    public void setStb(Long stb) {
        this.stb = stb;
    }
}
