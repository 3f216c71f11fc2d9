/*
 * Subscriber address as separate string parts with directory codes, plus a ready full text in
 * addressToString.
 */
package com.evrevex.mobileagent.io.bean.mvno;

public class AddressBean {
    /**
     * Names are kept as spelled, since under default Gson naming each field name is its JSON key.
     */
    public String typeNumebrStr;
    public String typeNumebr;
    public String regionName;
    public String regionId;
    public String cityCode;
    public String cityAbbr;
    public String city;
    public String index;
    public String streetCode;
    public String addressId;
    public String street;
    public String streetAbbr;
    public String corpus;
    public String house;
    public String houseCode;
    public String building;
    public String flat;
    public String addressToString;
}
