/*
 * Address of a saved order with ids for city, street and house next to their text names.
 */
package com.evrevex.mobileagent.io.bean.order.save;

public class AddressBean {
    public String region;
    public Long houseId;
    public String house;
    public Long streetId;
    public Long cityId;
    public String cityName;
    public String streetName;
    public String flat;
}
