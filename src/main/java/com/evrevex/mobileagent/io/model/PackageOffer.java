/*
 * Serializable offer of a service package that also serves as a directory entry, exposing its id
 * as the entity id and its title as the entity name. Besides plain accessors it picks per-service
 * tariff ids: getTarId(ServiceType) returns one field by type, and getProductsTariffs builds a map
 * for the services whose class ids appear in products, using ServiceTypeInfo resolved against an
 * OrderInfoResponse.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageOffer implements Serializable, DirectoryEntity {
    /**
     * Availability flag read by isAvailable: null or 1 mean available, any other value means not.
     */
    private Integer available;
    private String availableOperations;
    private Long cost;
    private Long fee;
    private Long id;
    private List<Integer> products;
    private Long tarId;
    /**
     * tarIdIptv, tarIdMvno, tarIdPstn and tarIdShpd hold the tariff ids that getTarId(ServiceType)
     * and getProductsTariffs return for IPTV, GSM, PSTN and INTERNET respectively.
     */
    private Long tarIdIptv;
    private Long tarIdMvno;
    private Long tarIdPstn;
    private Long tarIdShpd;
    private List<Integer> tech;
    private String title;
    /**
     * isPostpaid and isCredit start as false and change only through setPostpaid and setCredit.
     */
    private boolean isPostpaid;
    private boolean isCredit;

    public Integer getAvailable() {
        return available;
    }

    public String getAvailableOperations() {
        return availableOperations;
    }

    public Long getCost() {
        return cost;
    }

    @Override
    public String getEntityId() {
        // String.valueOf on a null Long id gives the text "null", not a null reference.
        return String.valueOf(id);
    }

    @Override
    public String getEntityName() {
        return title;
    }

    public Long getFee() {
        return fee;
    }

    public Long getId() {
        return id;
    }

    public List<Integer> getProducts() {
        return products;
    }

    /**
     * For INTERNET, IPTV and PSTN, adds the matching tariff field only when products contains the
     * class id ServiceTypeInfo gives for that type under orderInfo; GSM is added every time, even
     * when tarIdMvno is null. With products null the result holds GSM alone; for example products
     * containing only the INTERNET class id yields {INTERNET: tarIdShpd, GSM: tarIdMvno}.
     */
    public Map<ServiceType, Long> getProductsTariffs(OrderInfoResponse orderInfo) {
        Map<ServiceType, Long> tarifs = new HashMap<>();

        if (products != null&& products.contains(ServiceTypeInfo.get(ServiceType.INTERNET, orderInfo).getSvcClassId())) {
            tarifs.put(ServiceType.INTERNET, tarIdShpd);
        }
        if (products != null && products.contains(ServiceTypeInfo.get(ServiceType.IPTV, orderInfo).getSvcClassId())) {
            tarifs.put(ServiceType.IPTV, tarIdIptv);
        }
        if (products != null && products.contains(ServiceTypeInfo.get(ServiceType.PSTN, orderInfo).getSvcClassId())) {
            tarifs.put(ServiceType.PSTN, tarIdPstn);
        }
        tarifs.put(ServiceType.GSM, tarIdMvno);

        return tarifs;
    }

    public Long getTarId() {
        return tarId;
    }

    /**
     * Any type other than the four listed, including null, gives null.
     */
    public Long getTarId(ServiceType serviceType) {
        if (serviceType == ServiceType.INTERNET) {
            return tarIdShpd;
        } else if (serviceType == ServiceType.IPTV) {
            return tarIdIptv;
        } else if (serviceType == ServiceType.PSTN) {
            return tarIdPstn;
        } else if (serviceType == ServiceType.GSM) {
            return tarIdMvno;
        }
        return null;
    }

    public Long getTarIdIptv() {
        return tarIdIptv;
    }

    public Long getTarIdMvno() {
        return tarIdMvno;
    }

    public Long getTarIdPstn() {
        return tarIdPstn;
    }

    public Long getTarIdShpd() {
        return tarIdShpd;
    }

    public List<Integer> getTech() {
        return tech;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAvailable() {
        return available == null || available == 1;
    }

    public boolean isCredit() {
        return isCredit;
    }

    public boolean isPostpaid() {
        return isPostpaid;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }

    public void setAvailableOperations(String availableOperations) {
        this.availableOperations = availableOperations;
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }

    public void setCredit(boolean credit) {
        isCredit = credit;
    }

    public void setFee(Long fee) {
        this.fee = fee;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPostpaid(boolean postpaid) {
        isPostpaid = postpaid;
    }

    public void setProducts(List<Integer> products) {
        this.products = products;
    }

    public void setTarId(Long tarId) {
        this.tarId = tarId;
    }

    public void setTarIdIptv(Long tarIdIptv) {
        this.tarIdIptv = tarIdIptv;
    }

    public void setTarIdMvno(Long tarIdMvno) {
        this.tarIdMvno = tarIdMvno;
    }

    public void setTarIdPstn(Long tarIdPstn) {
        this.tarIdPstn = tarIdPstn;
    }

    public void setTarIdShpd(Long tarIdShpd) {
        this.tarIdShpd = tarIdShpd;
    }

    public void setTech(List<Integer> tech) {
        this.tech = tech;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
