/*
 * Plain mutable holder for three strings: connection method, contract type and one-time offer.
 * Each field starts as null and has a matching getter and setter.
 */
package com.evrevex.mobileagent.io.model;

public class ServiceInfoData {
  private String connectionMethod;
  private String contractType;
  private String oneTimeOffer;

  public ServiceInfoData() {
  }

  public String getConnectionMethod() {
    return connectionMethod;
  }

  public void setConnectionMethod(String connectionMethod) {
    this.connectionMethod = connectionMethod;
  }

  public String getContractType() {
    return contractType;
  }

  public void setContractType(String contractType) {
    this.contractType = contractType;
  }

  public String getOneTimeOffer() {
    return oneTimeOffer;
  }

  public void setOneTimeOffer(String oneTimeOffer) {
    this.oneTimeOffer = oneTimeOffer;
  }
}
