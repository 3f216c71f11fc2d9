package com.evrevex.mobileagent.io.model;

/**
 * One technology of a service at an address as the capability list shows it: its name and type,
 * whether it is available with the status texts, and the NRFS and equipment notes.
 */
public class TechnologyInfoModel {
    private int serviceId;
    private int techId;
    private String techName;
    private CapabilityType type;
    private String status;
    private boolean available;
    private String badge;
    private String message;
    private String statusDescription;
    private String nrfsStatus;
    private String nrfsStatusDescription;
    private boolean nrfsAvailable;
    private Boolean equipmentRTK;
    private String equipmentDescription;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getTechId() {
        return techId;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    public String getTechName() {
        return techName;
    }

    public void setTechName(String techName) {
        this.techName = techName;
    }

    public CapabilityType getType() {
        return type;
    }

    public void setType(CapabilityType type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getNrfsStatus() {
        return nrfsStatus;
    }

    public void setNrfsStatus(String nrfsStatus) {
        this.nrfsStatus = nrfsStatus;
    }

    public String getNrfsStatusDescription() {
        return nrfsStatusDescription;
    }

    public void setNrfsStatusDescription(String nrfsStatusDescription) {
        this.nrfsStatusDescription = nrfsStatusDescription;
    }

    public boolean isNrfsAvailable() {
        return nrfsAvailable;
    }

    public void setNrfsAvailable(boolean nrfsAvailable) {
        this.nrfsAvailable = nrfsAvailable;
    }

    public Boolean getEquipmentRTK() {
        return equipmentRTK;
    }

    public void setEquipmentRTK(Boolean equipmentRTK) {
        this.equipmentRTK = equipmentRTK;
    }

    public String getEquipmentDescription() {
        return equipmentDescription;
    }

    public void setEquipmentDescription(String equipmentDescription) {
        this.equipmentDescription = equipmentDescription;
    }
}
