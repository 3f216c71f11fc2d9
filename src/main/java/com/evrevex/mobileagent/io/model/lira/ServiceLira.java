/*
 * Serializable description of one service with its cost, type text and installation marker.
 * getName decorates the stored name with the id, while equals and hashCode compare the raw fields.
 */
package com.evrevex.mobileagent.io.model.lira;

import com.evrevex.mobileagent.util.JsonStringUtils;

import java.io.Serializable;

public class ServiceLira implements Serializable {

    private Long id;
    private String name;
    private Long cost;
    private String typeServiceLira;
    private Integer installation;
    /**
     * analyticGroups has no accessor in this class but still counts in equals and hashCode, so two
     * services that differ only there are unequal.
     */
    private String analyticGroups;

    public Long getCost() {
        return cost;
    }

    public Long getId() {
        return id;
    }

    public Integer getInstallation() {
        return installation;
    }

    public String getName() {
        // With id 12 and name "Setup" this returns "12 Setup". When id is null or
        // JsonStringUtils.isEmpty judges the name empty, the stored name comes back unchanged,
        // possibly null.
        if (id != null && !JsonStringUtils.isEmpty(name)) {
            return id + " " + name;
        }
        return name;
    }

    public String getTypeServiceLira() {
        return typeServiceLira;
    }

    public boolean isInstallation() {
        // The null check runs first, so the Integer is never unboxed when absent. Only the value 1
        // counts, so 0, 2 or null give false.
        return installation != null && installation == 1;
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInstallation(Integer installation) {
        this.installation = installation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeServiceLira(String typeServiceLira) {
        this.typeServiceLira = typeServiceLira;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceLira that = (ServiceLira) o;

        if (analyticGroups != null ? !analyticGroups.equals(that.analyticGroups) : that.analyticGroups != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        // Equality uses the raw name field, not the id-prefixed text from getName.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (cost != null ? !cost.equals(that.cost) : that.cost != null) return false;
        if (typeServiceLira != null ? !typeServiceLira.equals(that.typeServiceLira) : that.typeServiceLira != null)
            return false;
        return !(installation != null ? !installation.equals(that.installation) : that.installation != null);

    }

    @Override
    public int hashCode() {
        // hashCode folds in the same six fields that equals compares, which keeps the two
        // consistent.
        int result = analyticGroups != null ? analyticGroups.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (cost != null ? cost.hashCode() : 0);
        result = 31 * result + (typeServiceLira != null ? typeServiceLira.hashCode() : 0);
        result = 31 * result + (installation != null ? installation.hashCode() : 0);
        return result;
    }
}
