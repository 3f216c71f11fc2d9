/*
 * Serializable address value made of region, city, street, house and flat. Gson reads and writes
 * city and street under the addressCity and addressStreet keys, and the nested HouseBean carries
 * the house identifiers.
 */
package com.evrevex.mobileagent.io.bean;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressBean implements Serializable {

    public Region region;
    @SerializedName("addressCity")
    public City city;
    @SerializedName("addressStreet")
    public Street street;
    public HouseBean house;
    public String flat;

    /**
     * Serializable itself so that an AddressBean holding it can be serialized as a whole.
     */
    public static class HouseBean implements Serializable {

        /** Внутренний идентификатор */
        public String id;
        /** Номер дома */
        public String number;
        /** Корпус */
        public String corpus;
        /** Строение */
        public String building;
        /** Идентификатор ORPON */
        public String orponId;

    }

    @Override
    public String toString() {
        // Nested values print through their own toString; only flat is wrapped in quotes, and null
        // fields print as null.
        final StringBuilder sb = new StringBuilder("AddressBean{");
        sb.append("region=").append(region);
        sb.append(", city=").append(city);
        sb.append(", street=").append(street);
        sb.append(", house=").append(house);
        sb.append(", flat='").append(flat).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
