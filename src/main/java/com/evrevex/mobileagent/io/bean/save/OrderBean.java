/*
 * Carries a whole order in one flat object: client identity and document fields, four address
 * groups, contact and notification settings, products, devices, equipment cards,
 * technical-possibility checks and scheduling wishes. Nested data hangs off it as lists of
 * ProductBean, DeviceBean, DeviceCardBean, TechAddressBean, TechnologyInfoBean, SourceInfo and
 * ServiceInfo. Its Boolean and Integer flags are wrappers, so null means unset rather than false
 * or 0. The class is marked deprecated, and the mrf package holds a separate, much smaller
 * OrderBean that uses nested contact and address objects instead of flat fields.
 */
package com.evrevex.mobileagent.io.bean.save;

import app.binding.FieldName;

import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.SourceInfo;

import java.util.List;

@Deprecated
public class OrderBean {

    @FieldName public Long id;
    @FieldName public Long orgId;
    @FieldName public String idCRM;
    @FieldName public Long requestVersId;
    /**
     * Elements are the ProductBean of this save package, not the mrf class of the same name.
     */
    @FieldName public List<ProductBean> products;
    @FieldName public Long workerId;
    @FieldName public Long dogId;
    @FieldName public String dogNumber;
    @FieldName public String requestNumber; // Номер запроса
    @FieldName public String clientLastName;
    @FieldName public String clientFirstName;
    @FieldName public String clientMiddleName;
    @FieldName public String documentDate;
    @FieldName public String documentSeries;
    @FieldName public String documentNumber;
    @FieldName public Integer documentType;
    @FieldName public String documentExtraInfo;
    @FieldName public String birthPlace;
    @FieldName public String birthDay;
    /**
     * This is the unprefixed address group. The old_, fact_ and reg_ groups below repeat the same
     * city, street, house and flat shape, with each name paired with an id string, and only fact_
     * and reg_ add a regionId.
     */
    @FieldName public String city;
    @FieldName public String cityId;
    @FieldName public String street;
    @FieldName public String streetId;
    @FieldName public String flat;
    @FieldName public String house;
    @FieldName public String houseId;
    @FieldName public String old_city;
    @FieldName public String old_cityId;
    @FieldName public String old_street;
    @FieldName public String old_streetId;
    @FieldName public String old_house;
    @FieldName public String old_houseId;
    @FieldName public String old_flat;
    @FieldName public String fact_regionId;
    @FieldName public String fact_city;
    @FieldName public String fact_cityId;
    @FieldName public String fact_street;
    @FieldName public String fact_streetId;
    @FieldName public String fact_house;
    @FieldName public String fact_houseId;
    @FieldName public String fact_flat;
    @FieldName public String reg_regionId;
    @FieldName public String reg_city;
    @FieldName public String reg_cityId;
    @FieldName public String reg_street;
    @FieldName public String reg_streetId;
    @FieldName public String reg_house;
    @FieldName public String reg_houseId;
    @FieldName public String reg_flat;
    @FieldName public String dopInfo;
    @FieldName public String contactId;
    @FieldName public String contactLastName;
    @FieldName public String contactFirstName;
    @FieldName public String contactMiddleName;
    @FieldName public String socialNetworkId;
    @FieldName public String socialNetworkLogin;
    @FieldName public String dateCheck;
    @FieldName public String personnalAccount;
    @FieldName public String elkAccount;
    @FieldName public String contractNumber;
    @FieldName public String contractDate;
    /**
     * Integer here, whereas mrf ContactInfoBean keeps notifySms as a primitive boolean that cannot
     * be null.
     */
    @FieldName public Integer notifySms;
    @FieldName public String contactPhone;
    @FieldName public String contactPhoneHome;
    @FieldName public String contactEmail;
    @FieldName public List<SourceInfo> infSources;
    @FieldName public Integer notifyEmail;
    @FieldName public String requestContent;
    @FieldName public Boolean address_change;
    /**
     * Fully qualified because the simple name ParamBean in this package resolves to
     * save.ParamBean, while this list holds the io.bean ParamBean.
     */
    @FieldName public List<com.evrevex.mobileagent.io.bean.ParamBean> params;
    /**
     * A Long here, but a String in the mrf OrderBean.
     */
    @FieldName public Long nwPackageOfferId;
    @FieldName public String nwPackageOfferMsisdn;
    @FieldName public List<DeviceBean> devices;
    /**
     * factEquipment and issueEquipment share the DeviceCardBean type, so only the field tells the
     * two lists apart.
     */
    @FieldName public List<DeviceCardBean> factEquipment;
    @FieldName public List<DeviceCardBean> issueEquipment;
    @FieldName public String balanceMessage;
    @FieldName public String insAddressPhone;
    @FieldName public Boolean skipCheckPersonalInfo;
    @FieldName public Boolean skipCheck;
    @FieldName public Boolean isVerify;
    @FieldName public String resultId;
    @FieldName public Integer channelId;

    @FieldName public Boolean isNewPort;
    @FieldName public Boolean isNewPortxDSL;

    @FieldName public String regionId;
    @FieldName public String departmentId;
    @FieldName public String topicId;
    @FieldName public String subTopicId;
    /**
     * Call wishes appear twice: as Long values for the date and the begin and end, and as String
     * values for start and end.
     */
    @FieldName public Long wishDateCall;
    @FieldName public Long wishTimeCallBegin;
    @FieldName public Long wishTimeCallEnd;
    @FieldName public String wishTimeStart;
    @FieldName public String wishTimeEnd;
    /**
     * A list and a single Long for the one-time cottage service both exist, and nothing in this
     * class ties them together.
     */
    @FieldName public List<Long> oneTimeServiceCottageList;
    @FieldName public Long oneTimeServiceCottage;
    /**
     * checkTechPossAddresses and checkTechPoss mirror the two lists of mrf CheckTechPossBean and
     * use the same element types.
     */
    @FieldName public List<TechAddressBean> checkTechPossAddresses;
    @FieldName public List<TechnologyInfoBean> checkTechPoss;
    @FieldName public Boolean isSaveTechPoss;
    @FieldName public String activeSellerId;
    @FieldName public Boolean isNewPersAccount;
    @FieldName public Integer deliverType;

    @FieldName public List<ServiceInfo> existingServices;

}
