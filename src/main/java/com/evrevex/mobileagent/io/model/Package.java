/*
 * Serializable bean describing a package with its fee, identifiers, tags, title and a list of
 * tariffs, each tariff pairing a service id and version with a ServiceTypeInfo. Getters and
 * setters only read and assign fields, with no checks or copying.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is a boxed or reference type, so any value left unset reads back as null. For Java
 * serialization to succeed, the ServiceTypeInfo held by each tariff must be serializable too.
 */
public class Package implements Serializable {
    private Float fee;
    private Long id;
    private String name;
    private Integer serviceId;
    private List<Integer> tags;
    private List<Tariff> tariffs;
    private String title;
    private Long versionId;

    public Float getFee() {
        return fee;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public List<Tariff> getTariffs() {
        return tariffs;
    }

    public String getTitle() {
        return title;
    }

    public Long getVersionId() {
        return versionId;
    }

    public void setFee(Float fee) {
        this.fee = fee;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Stores the caller's list itself, so later edits by the caller change this package's tags.
     */
    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public void setTariffs(List<Tariff> tariffs) {
        this.tariffs = tariffs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }

    /**
     * One tariff entry of a package; unlike the outer class it holds a ServiceTypeInfo object and
     * no fee or title.
     */
    public static class Tariff implements Serializable {
        private Integer serviceId;
        private ServiceTypeInfo serviceTypeInfo;
        private Long versionId;

        public Integer getServiceId() {
            return serviceId;
        }

        public ServiceTypeInfo getServiceTypeInfo() {
            return serviceTypeInfo;
        }

        public Long getVersionId() {
            return versionId;
        }

        public void setServiceId(Integer serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceTypeInfo(ServiceTypeInfo serviceTypeInfo) {
            this.serviceTypeInfo = serviceTypeInfo;
        }

        public void setVersionId(Long versionId) {
            this.versionId = versionId;
        }
    }
}
