/*
 * Holds one address checked for technical possibility: an id, region, city, street and house ids,
 * city, street and house names, and a flat, all as strings. It is listed by both
 * OrderBean.checkTechPossAddresses and mrf CheckTechPossBean.techPossAddress.
 */
package com.evrevex.mobileagent.io.bean.save;

import app.binding.FieldName;

public class TechAddressBean {
    @FieldName public String id;
    @FieldName public String address_regionId;
    @FieldName public String address_cityId;
    @FieldName public String address_city;
    @FieldName public String address_streetId;
    @FieldName public String address_street;
    @FieldName public String address_house;
    @FieldName public String address_houseId;
    @FieldName public String address_flat;
}
