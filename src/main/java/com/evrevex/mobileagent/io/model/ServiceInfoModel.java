/*
 * Serializable bean that gathers a client's service details into one object, with a getter and
 * setter for each field. The details cover account, device and phone numbers, personal data,
 * tariff, client type, payment method, technology and service type. It holds no logic and carries
 * only what callers set.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field. Any object held in clientInfo,
 * accountPaymentMethod, serviceTypeInfo or technology must therefore be of a Serializable class
 * when the model is serialized, or writing fails with NotSerializableException.
 */
public class ServiceInfoModel implements Serializable {
  private String address;
  private String accountNumber;
  private String accountUuid;
  private String deviceNumber;
  private String msisdn;
  /**
   * Boxed, so null means not set. A caller that unboxes it into an int on a model where it was
   * never set gets a NullPointerException.
   */
  private Integer productType;
  /**
   * The setter stores the given reference as is, so changes made to that ClientInfo afterwards are
   * visible through this model.
   */
  private FixClientInfo.ClientInfo clientInfo;
  private String birthday;
  /**
   * Kept as plain strings; nothing in this class checks their format.
   */
  private String passport;
  private String fullName;
  private String tariffName;
  private String clientTypeName;
  private String groupingUuid;
  /**
   * Boxed like productType, so it stays null until a value is set.
   */
  private Integer clientTypeId;
  private AccountPaymentMethod accountPaymentMethod;
  private String productName;
  private ServiceTypeInfo serviceTypeInfo;
  private Technology technology;
  /**
   * Primitive flags default to false on a new instance, unlike the boxed and object fields, which
   * default to null.
   */
  private boolean archive;
  private boolean convergent;

  public String getAccountNumber() {
    return accountNumber;
  }

  public AccountPaymentMethod getAccountPaymentMethod() {
    return accountPaymentMethod;
  }

  public String getAccountUuid() {
    return accountUuid;
  }

  public String getAddress() {
    return address;
  }

  public String getBirthday() {
    return birthday;
  }

  public FixClientInfo.ClientInfo getClientInfo() {
    return clientInfo;
  }

  public Integer getClientTypeId() {
    return clientTypeId;
  }

  public String getClientTypeName() {
    return clientTypeName;
  }

  public String getDeviceNumber() {
    return deviceNumber;
  }

  public String getFullName() {
    return fullName;
  }

  public String getGroupingUuid() {
    return groupingUuid;
  }

  public String getMsisdn() {
    return msisdn;
  }

  public String getPassport() {
    return passport;
  }

  public String getProductName() {
    return productName;
  }

  public Integer getProductType() {
    return productType;
  }

  public ServiceTypeInfo getServiceTypeInfo() {
    return serviceTypeInfo;
  }

  public String getTariffName() {
    return tariffName;
  }

  public Technology getTechnology() {
    return technology;
  }

  public boolean isArchive() {
    return archive;
  }

  public boolean isConvergent() {
    return convergent;
  }

  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }

  public void setAccountPaymentMethod(AccountPaymentMethod accountPaymentMethod) {
    this.accountPaymentMethod = accountPaymentMethod;
  }

  public void setAccountUuid(String accountUuid) {
    this.accountUuid = accountUuid;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setArchive(boolean archive) {
    this.archive = archive;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setClientInfo(FixClientInfo.ClientInfo clientInfo) {
    this.clientInfo = clientInfo;
  }

  public void setClientTypeId(Integer clientTypeId) {
    this.clientTypeId = clientTypeId;
  }

  public void setClientTypeName(String clientTypeName) {
    this.clientTypeName = clientTypeName;
  }

  public void setConvergent(boolean convergent) {
    this.convergent = convergent;
  }

  public void setDeviceNumber(String deviceNumber) {
    this.deviceNumber = deviceNumber;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public void setGroupingUuid(String groupingUuid) {
    this.groupingUuid = groupingUuid;
  }

  public void setMsisdn(String msisdn) {
    this.msisdn = msisdn;
  }

  public void setPassport(String passport) {
    this.passport = passport;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setProductType(Integer productType) {
    this.productType = productType;
  }

  public void setServiceTypeInfo(ServiceTypeInfo serviceTypeInfo) {
    this.serviceTypeInfo = serviceTypeInfo;
  }

  public void setTariffName(String tariffName) {
    this.tariffName = tariffName;
  }

  public void setTechnology(Technology technology) {
    this.technology = technology;
  }
}
