/*
 * Full virtual operator order: request, tariff, SIM data, sellers, subscriber info, package,
 * fixed-line connection details, limits, status and error fields. Most dates are Long values,
 * while the limit dates stay strings. Primitive fields such as simColor, regionMVNO, channel and
 * the boolean flags read as 0 or false when absent, whereas boxed ones stay null.
 */
package com.evrevex.mobileagent.io.bean.mvno;

public class OrderBean {
    public String requestServ;
    public String tariffName;
    public String cityNum;
    public String sellerFIO;
    public Long sellerId;
    public Long id;
    /**
     * Typed Object, so its shape depends on whatever fills it and readers must check its type.
     */
    public Object limitPerson;
    public String iccid;
    public String requestFix;
    public Long regDate;
    public String servs;
    public String limitType;
    public String limitWarning;
    public Long accountClientID;
    public String documTypes;
    public String orgName;
    public Long packageId;
    public String clientNameFix;
    public AbonentInfoBean abonentInfo;
    public String lcFixConnection;
    public String imsi;
    public String regionFixConnection;
    public String limitBlock;
    public String userFIO;
    public Long requestDeliveryId;
    public String requestRegion;
    public String clientCategory;
    public PackBean pack;
    public String methodConnect;
    /**
     * Primitive int, so a missing value is 0, not null.
     */
    public int simColor;
    public String simType;
    public String cs;
    public Long lastModifiedDate;
    public String commentAbon;
    public Long changeStatusDate;
    public String orgNameRoot;
    public int regionMVNO;
    public String budgetProfileName;
    public boolean consentMsg;
    public String cgId;
    public Long regOrgId;
    public String activeSellerFIO;
    public String numberFixConnection;
    public int channel;
    public String statusTitle;
    public Integer state;
    public Long activeSellerId;
    public Long idBad;
    public String limitDateEnd;
    public String budgetProfileId;
    public String limitDateStart;
    public AddressBean clientAddressFix;
    public Integer archiveMark;
    public boolean isBad;
    public boolean isRelated;
    public String numPages;
    public Long calcCenterId;
    public String calcCenterName;
    public Long typeDogWithClient;
    public Long dogovorDate;
    public String codeWord;
    /**
     * errCode and errMessage carry an error result alongside the order data.
     */
    public Integer errCode;
    public String errMessage;
}
