/*
 * Serializable service attached to a ProductBean: ids, request type, contract and order numbers,
 * dates, state ids, SIM list, keys, initiator and client record. A few fields use Java names that
 * differ from their JSON keys.
 */
package com.evrevex.mobileagent.io.bean;

import com.evrevex.mobileagent.io.model.ClientRtkBean;
import com.evrevex.mobileagent.io.model.Initiator;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServiceBean implements Serializable {

    public Long id;
    public String comments;
    public Integer typeRequest;

    public Integer typeRequestDetail;
    public String mainEquipment;
    public Integer methodConnect;
    //Номер по договору
    @SerializedName("dogovorServNum")
    public String contractNumber;

    public String accNumber;

    public String orderNum;

    public Long activationDate;
    public String detailState;
    public Long reservedTo;
    public Long dateCreate;
    public Long dateStateChange;
    public String accUuid;

    public Integer techId;
    public Integer stateId;
    public Integer previousStateId;

    @SerializedName("mrfOrderNum")
    public String orderNumberMrf;
    public Integer bargainType;

    /**
     * A primitive int, unlike the other ids: getServiceId never returns null, and an unset value
     * reads as 0.
     */
    public int serviceId;

    public String cabelRemoteClientId;
    public String problemResult;
    public String problemAuthor;
    public String problemTime;
    public Integer typeContractLira;
    public String typeClientLira;
    public String remoteClientId;

    public Integer typeNumber;
    @SerializedName("simList")
    public List<MobileBean> mobileInfo;

    public List<String> keys;
    public String uslNumber;
    public Initiator initiator;
    public ClientRtkBean clientRTK;

    public Boolean isSave;
    public Boolean paidConfig;
    public String dopNumber;
    public String iptvNumberMultiroom;

    public String getContractNumber() {
        return contractNumber;
    }

    public Long getId() {
        return id;
    }

    public int getServiceId() {
        return serviceId;
    }

    public Integer getTechId() {
        return techId;
    }

    /**
     * Returns the stored list itself, so additions or removals by the caller change this bean.
     */
    public List<MobileBean> getMobileInfo() {
        return mobileInfo;
    }

    public Integer getStateId() {
        return stateId;
    }

    public Integer getTypeContractLira() {
        return typeContractLira;
    }

    public String getOrderNumberMrf() {
        return orderNumberMrf;
    }

}
