/*
 * Postal address built from nested region, city, street and house objects plus plain strings,
 * which can be deep-copied, compared, parcelled and rendered as one display line. clone copies the
 * four nested objects, so edits to a copy's parts do not reach the original, and equals and
 * hashCode share one field set. writeToParcel and the parcel constructor form a pair whose field
 * order must match exactly.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrevex.mobileagent.util.JsonStringUtils;

import java.io.Serializable;

public class Address implements Cloneable, Serializable, Parcelable {
    private String country;
    private Region region;
    private City city;
    private Street street;
    private House house;
    private String building;
    private String flat;
    private String phone;
    private String postcode;

    public Address() {
    }

    @Override
    public Object clone() {
        try {
            Address clone = (Address) super.clone();
            if (region != null) {
                clone.region = (Region) region.clone();
            }
            if (city != null) {
                clone.city = (City) city.clone();
            }
            if (street != null) {
                clone.street = (Street) street.clone();
            }
            if (house != null) {
                clone.house = (House) house.clone();
            }

            return clone;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public String getBuilding() {
        return building;
    }

    public City getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getFlat() {
        return flat;
    }

    /**
     * Joins the non-empty parts in the order city, street, house, flat, putting ", " after each
     * part except the flat; a city without an abbreviation gets the "г." prefix. Example: city
     * name X with no abbrev, street Lenina, house 5 and flat 12 give "г. X, Lenina, д. 5, кв. 12".
     * Region, country, building and postcode are left out.
     */
    public String getFullAddress() {
        StringBuilder sb = new StringBuilder();
        if (city != null && !JsonStringUtils.isEmpty(city.name)) {
            if (!JsonStringUtils.isEmpty(city.abbrev)) {
                sb.append(city.abbrev)
                        .append(". ");
            } else {
                sb.append("г. ");
            }
            sb.append(city.name)
                    .append(", ");
        }
        if (street != null && !JsonStringUtils.isEmpty(street.getName())) {
            sb.append(street.getName())
                    .append(", ");
        }
        if (house != null && !JsonStringUtils.isEmpty(house.value)) {
            sb.append("д. ")
                    .append(house.value)
                    .append(", ");
        }
        if (flat != null && !JsonStringUtils.isEmpty(flat)) {
            sb.append("кв. ")
                    .append(flat);
        }
        return sb.toString();
    }

    public House getHouse() {
        return house;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostcode() {
        return postcode;
    }

    public Region getRegion() {
        return region;
    }

    public Street getStreet() {
        return street;
    }

    /**
     * Counts as filled once region, city, street and house are set, whether or not their contents
     * are empty; flat, building, phone, country and postcode are not required here.
     */
    public boolean isFilled() {
        return region != null && city != null && street != null && house != null;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public void setHouse(House house) {
        this.house = house;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void setStreet(Street street) {
        this.street = street;
    }

    /**
     * Country and postcode take no part in equality, so two addresses that differ only there are
     * equal; the nested objects compare through their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Address address = (Address) o;

        if (region != null ? !region.equals(address.region) : address.region != null) return false;
        if (city != null ? !city.equals(address.city) : address.city != null) return false;
        if (street != null ? !street.equals(address.street) : address.street != null) return false;
        if (house != null ? !house.equals(address.house) : address.house != null) return false;
        if (building != null ? !building.equals(address.building) : address.building != null)
            return false;
        if (flat != null ? !flat.equals(address.flat) : address.flat != null) return false;
        return phone != null ? phone.equals(address.phone) : address.phone == null;
    }

    /**
     * Uses exactly the fields of equals and leaves out country and postcode, so equal addresses
     * hash alike.
     */
    @Override
    public int hashCode() {
        int result = region != null ? region.hashCode() : 0;
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (street != null ? street.hashCode() : 0);
        result = 31 * result + (house != null ? house.hashCode() : 0);
        result = 31 * result + (building != null ? building.hashCode() : 0);
        result = 31 * result + (flat != null ? flat.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the parcel constructor reads country, region, city,
        // street, house, building, flat, phone and postcode in the same sequence, and changing
        // only one side misreads every later field.
        dest.writeString(this.country);
        dest.writeParcelable(this.region, flags);
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.street, flags);
        dest.writeParcelable(this.house, flags);
        dest.writeString(this.building);
        dest.writeString(this.flat);
        dest.writeString(this.phone);
        dest.writeString(this.postcode);
    }

    public Address(Parcel in) {
        this.country = in.readString();
        // Each nested object is read with its own class's loader so the parcel can rebuild its
        // concrete type.
        this.region = in.readParcelable(Region.class.getClassLoader());
        this.city = in.readParcelable(City.class.getClassLoader());
        this.street = in.readParcelable(Street.class.getClassLoader());
        this.house = in.readParcelable(House.class.getClassLoader());
        this.building = in.readString();
        this.flat = in.readString();
        this.phone = in.readString();
        this.postcode = in.readString();
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
