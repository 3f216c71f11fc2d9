/*
 * Person's address as string parts from country down to flat, with nesting levels for city and
 * street, settlement and street types, directory codes and a full text in addressToString.
 */
package com.evrevex.mobileagent.io.bean.mvno;

public class AddressPersonBean {
    public String structure;
    public String addressId;
    public String nestingLevelCity;
    public String settleType;
    public String settleAbbr;
    public String cityCode;
    public String city;
    public String streetType;
    public String streetCode;
    public String region;
    public String regionId;
    public String streetAddr;
    public String nestingLevelStreet;
    public String street;
    public String corpus;
    public String block;
    public String house;
    public String houseCode;
    public String flat;
    public String country;
    public String index;
    public String addressToString;
    /**
     * fraction is stored apart from house, corpus and block.
     */
    public String fraction;

}
