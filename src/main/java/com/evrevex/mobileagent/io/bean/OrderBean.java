/*
 * Serializable order as exchanged in JSON: client and contact person, products, devices,
 * addresses, contract, existing services and many process fields. Gson annotations give several
 * fields a primary key plus a capitalised alternate, so payloads with either spelling fill the
 * same field. Beyond plain getters, the class turns Integer codes into notification flags, filters
 * existing services for the non-home case, and resolves the grouping uuid of the account chosen
 * through uuidSelectedAccount.
 */
package com.evrevex.mobileagent.io.bean;

import com.evrevex.mobileagent.io.model.Contract;
import com.evrevex.mobileagent.io.model.ControlIndicatorAccount;
import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.SourceInfo;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.util.UnescapeHtmlAdapter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {

    /**
     * Written as id and read from either id or OrderId; the same primary/alternate pattern covers
     * comment, client, products and both notification flags.
     */
    @SerializedName(alternate = {"OrderId"}, value = "id")
    public Long id;

    public String requestNumber;

    /**
     * Gson handles this field with UnescapeHtmlAdapter instead of its default String handling; the
     * JSON key is requestContent, with Note accepted on read.
     */
    @JsonAdapter(UnescapeHtmlAdapter.class)
    @SerializedName(alternate = {"Note"}, value = "requestContent")
    public String comment;

    @SerializedName(alternate = {"Client"}, value = "client")
    public ClientBean client;
    @SerializedName("contactPerson")
    public ClientBean contactPerson;
    @SerializedName(alternate = {"Products"}, value = "products")
    public List<ProductBean> products;
    /**
     * Integer codes rather than booleans; isNotifyEmail and isNotifySms turn them into flags.
     */
    @SerializedName(alternate = {"emailNoticeFlag"}, value = "notifyEmail")
    public Integer notifyEmail;
    @SerializedName(alternate = {"SMSnoticeFlag"}, value = "notifySms")
    public Integer notifySms;
    public String region;
    //время началы обслуживания
    public Long wishTimeStart;
    //окончание
    public Long wishTimeEnd;
    public AddressBean address;
    public AddressBean addressPrevious;
    public List<DeviceBean> devices;
    public Long dateCreate;
    public Long dogId;
    public String dogNumber;
    public String commentNpp;
    public String commentAgent;
    public Long orgId;
    public Boolean isNewPort;
    public Boolean isNewPortxDSL;
    public Boolean isNewPersAccount;
    public Boolean isChangeAddress;
    public Long systemId;
    public Long requestVersId;
    public Long workerId;
    public Long fixSystemId;
    public Contract contract;

    public Department department;

    /**
     * The Java name differs from the JSON key techDatas.
     */
    @SerializedName("techDatas")
    public List<TechnologyInfo> techData;

    public List<DeviceCardBean> deviceCardExist;
    public List<DeviceCardBean> deviceCardFact;

    public List<ServiceInfo> existingServices;

    /**
     * getGroupingUuid matches this against each existing service's getUuidForGetObjectSession.
     */
    public String uuidSelectedAccount;

    @SerializedName("is_verify_phone")
    public Boolean isVerifyPhone;

    public Long deliveryId;
    public Integer deliveryStateId;

    public Long oneTimeServiceCottage;
    public List<Long> oneTimeServiceCottageList;

    public Long nrfsDateStart;
    public Long nrfsDateEnd;
    public List<Long> nrfsIdList;
    public Long planDateEndNRFS;
    public List<ControlIndicatorAccount> controlIndicatorAccounts;

    public Long ednz;

    public List<SourceInfo> infSources;

    public Long activeSellerId;

    public Long nwPackageOfferId;

    public String nwPackageOfferMsisdn;

    public CrmRequestInfoBean crmRequestInfo;

    public Boolean isWebComponent;

    public Long tele2SubsId;
    public Long tele2BranchId;
    public Long tele2PackageId;
    public String tele2Msisdn;

    public Long allowedInstallmentAmount;
    public Long maximumInstallmentAmount;

    public Long agreedDateTimeBegin;
    public Long agreedDateTimeEnd;
    public Integer channelId;
    public DebetBean debet;
    public String elkAccount;
    public String installationAddressPhone;
    public InstallerBean installer;
    public Integer orderProcessType;
    public List<ParamBean> params;
    public Integer passageControlProcedure;
    public String personnalAccount;
    public String poc;
    public List<SocialNetworkBean> socialNetworks;
    public Long wishDateCall;
    public Long wishTimeCallBegin;
    public Long wishTimeCallEnd;

    public String getComment() {
        return comment;
    }

    public ClientBean getClient() {
        return client;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    /**
     * True only for the value 1: null, 0 or 2 all give false; isNotifySms applies the same rule.
     */
    public boolean isNotifyEmail() {
        return notifyEmail != null && notifyEmail.equals(1);
    }

    public boolean isNotifySms() {
        return notifySms != null && notifySms.equals(1);
    }

    public String getRegion() {
        return region;
    }

    public List<DeviceBean> getDevices() {
        return devices;
    }

    /**
     * Lists only a subset of fields; nested beans appear through their own toString, so client
     * shows just its name, email, birthday and cell phone.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OrderBean{");
        sb.append("id=").append(id);
        sb.append(", client=").append(client);
        sb.append(", contactPerson=").append(contactPerson);
        sb.append(", products=").append(products);
        sb.append(", notifyEmail=").append(notifyEmail);
        sb.append(", notifySms=").append(notifySms);
        sb.append(", comment='").append(comment).append('\'');
        sb.append(", wishTimeStart=").append(wishTimeStart);
        sb.append(", wishTimeEnd=").append(wishTimeEnd);
        sb.append(", address=").append(address);
        sb.append(", devices=").append(devices);
        sb.append('}');
        return sb.toString();
    }

    public AddressBean getAddress() {
        return address;
    }

    /**
     * Unboxes the Long id, so it throws NullPointerException when id was never set.
     */
    public long getId() {
        return id;
    }

    /**
     * For home it returns the stored list unchanged, possibly null; otherwise it keeps only
     * services whose getHouseId is empty by JsonStringUtils.isEmpty.
     */
    public List<ServiceInfo> getExistingServices(boolean isHome) {
        if (isHome) {
            return existingServices;
        } else {
            return CollectionUtils.filter(existingServices, item -> JsonStringUtils.isEmpty(item.getHouseId()));
        }
    }

    public Contract getContract() {
        return contract;
    }

    /**
     * Returns null when no account is selected or no existing service matches by equalsSafe;
     * otherwise it returns the grouping uuid of the service that CollectionUtils.find yields.
     */
    public String getGroupingUuid() {
        if (uuidSelectedAccount != null) {
            ServiceInfo selectedAccountService = (ServiceInfo) CollectionUtils.find(existingServices, item -> {
                return JsonStringUtils.equalsSafe(uuidSelectedAccount, ((ServiceInfo) item).getUuidForGetObjectSession());
            });

            if (selectedAccountService != null) return selectedAccountService.getGroupingUuid();
        }

        return null;
    }

    public Long getWishTimeStart() {
        return wishTimeStart;
    }

    public Long getWishTimeEnd() {
        return wishTimeEnd;
    }

    public String getRequestNumber() {
        return requestNumber;
    }

}
