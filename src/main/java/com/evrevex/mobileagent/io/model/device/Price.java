/*
 * Serializable device price under one sale schema: schema code, name and type, plus cost, initial
 * cost, fee and fee with initial payment. Every value is boxed, so any of them may be null when
 * absent; the class only stores and returns them.
 */
package com.evrevex.mobileagent.io.model.device;

import com.evrevex.mobileagent.io.model.SaleSchema;

import java.io.Serializable;

/**
 * Цена на устройство
 */
public class Price implements Serializable {

    /**
     * The schema code, name and type are stored separately; nothing here keeps them consistent.
     */
    private Integer schema;

    private String schemaName;

    private SaleSchema.Type schemaType;

    /**
     * The four amounts are kept as given; no total or difference is computed here.
     */
    private Long cost;

    private Long costInit;

    private Long fee;

    private Long feeWithInit;

    public Long getCost() {
        return cost;
    }

    public Long getCostInit() {
        return costInit;
    }

    public Long getFee() {
        return fee;
    }

    public Long getFeeWithInit() {
        return feeWithInit;
    }

    public Integer getSchema() {
        return schema;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public SaleSchema.Type getSchemaType() {
        return schemaType;
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }

    public void setCostInit(Long costInit) {
        this.costInit = costInit;
    }

    public void setFee(Long fee) {
        this.fee = fee;
    }

    public void setFeeWithInit(Long feeWithInit) {
        this.feeWithInit = feeWithInit;
    }

    public void setSchema(Integer schema) {
        this.schema = schema;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public void setSchemaType(SaleSchema.Type schemaType) {
        this.schemaType = schemaType;
    }
}
