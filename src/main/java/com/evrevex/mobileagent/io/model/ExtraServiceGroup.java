/*
 * A group of extra services with an id and title that Gson reads from typeId and typeName. Its
 * service list starts empty rather than null, and getOptionById searches a list of such groups for
 * a service by id.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.util.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExtraServiceGroup implements Serializable {
    @SerializedName("typeId")
    private String id;
    @SerializedName("typeName")
    private String title;
    /**
     * Starts as an empty list, so a group has a non-null list until setServices replaces it.
     */
    private List<ExtraService> services = new ArrayList<>();

    /**
     * Walks the groups in order and returns the first service whose id equals the given one,
     * skipping groups without services; a null id, no groups or no match gives null. Since
     * ExtraService identity also includes techId, a service id listed under several technologies
     * returns only its first occurrence.
     */
    public static Option getOptionById(String id, List<ExtraServiceGroup> groups) {
        if (id != null && !CollectionUtils.isEmpty(groups)) {
            for (ExtraServiceGroup g : groups) {
                if (CollectionUtils.isNotEmpty(g.getServices())) {
                    for (Option o : g.getServices()) {
                        if (id.equals(o.getId())) {
                            return o;
                        }
                    }
                }
            }
        }

        return null;
    }

    public String getId() {
        return id;
    }

    public List<ExtraService> getServices() {
        return services;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setServices(List<ExtraService> services) {
        this.services = services;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ExtraServiceGroup{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", services=" + services +
                '}';
    }
}
