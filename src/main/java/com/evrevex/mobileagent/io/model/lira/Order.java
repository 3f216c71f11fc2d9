/*
 * Serializable holder for one order as a flat set of nullable fields. Numeric type and status
 * codes sit beside their text names typeName and statusName, and the three Long identifiers id,
 * orderId and remoteId are kept apart with no logic tying them together. No equals or hashCode is
 * defined, so two instances with the same values still compare unequal.
 */
package com.evrevex.mobileagent.io.model.lira;

import java.io.Serializable;

public class Order implements Serializable {

    private Long id;
    private Long orderId;
    private Integer type;
    /**
     * status and statusName are set independently, so nothing here keeps a code and its name in
     * agreement.
     */
    private Integer status;
    private Long remoteId;
    private String typeName;
    private String statusName;
    /**
     * dateCreate is kept as a raw Long and is not converted or checked anywhere in this class.
     */
    private Long dateCreate;
    private String orgName;
    private Long reqServiceId;
    private String worker;

    public Long getDateCreate() {
        return dateCreate;
    }

    public Long getId() {
        return id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getOrgName() {
        return orgName;
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public Long getReqServiceId() {
        return reqServiceId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public Integer getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getWorker() {
        return worker;
    }

    public void setDateCreate(Long dateCreate) {
        this.dateCreate = dateCreate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }

    public void setReqServiceId(Long reqServiceId) {
        this.reqServiceId = reqServiceId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }
}
