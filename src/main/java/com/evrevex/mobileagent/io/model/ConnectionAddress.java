/*
 * Holds a connection address as a chain of region, city, street and house, plus building, flat,
 * postcode and phone, and keeps the lower levels consistent when a higher one changes. Setting the
 * region or city wipes every level below it, setting a street wipes house, building and flat, and
 * changing the house drops the postcode, so callers must fill fields top-down: setting a street
 * and then a city loses the street. The phone is never touched by those setters. Copies come from
 * clone, Android Parcel transfer or Java serialization, and equals and hashCode cover all eight
 * fields.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.Objects;

import java.io.Serializable;

public class ConnectionAddress implements Cloneable, Serializable, Parcelable {

    private Region region;
    private City city;
    private Street street;
    private House house;
    private String building;
    private String flat;

    private String postcode;
    private String phone;

    public ConnectionAddress() {
    }

    /**
     * Keeps region and city but resets everything below them, including the phone, which setRegion
     * and setCity leave alone.
     */
    public void clear() {
        street = null;
        house = null;
        building = null;
        flat = null;
        phone = null;
        postcode = null;
    }

    public void clearAll() {
        region = null;
        city = null;
        street = null;
        house = null;
        building = null;
        flat = null;
        phone = null;
        postcode = null;
    }

    public void clearPhone() {
        phone = null;
    }

    public void clearRegion() {
        region = null;
    }

    /**
     * super.clone copies all fields shallowly, then each non-null nested level is replaced by the
     * result of its own clone so the copy does not share those references; the strings stay shared
     * because they cannot change.
     */
    @Override
    public Object clone() {
        try {
            ConnectionAddress o = (ConnectionAddress) super.clone();

            if (region != null) {
                o.region = (Region) region.clone();
            }
            if (city != null) {
                o.city = (City) city.clone();
            }
            if (street != null) {
                o.street = (Street) street.clone();
            }
            if (house != null) {
                o.house = (House) house.clone();
            }

            return o;
        } catch (CloneNotSupportedException e) {
            // super.clone cannot throw here because the class implements Cloneable, so this branch
            // only wraps the checked exception.
            throw new InternalError(e.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (four nested parcelables, then building, flat, postcode, phone) must match
     * the reading order in the Parcel constructor exactly, or every later field is read from the
     * wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.region, flags);
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.street, flags);
        dest.writeParcelable(this.house, flags);
        dest.writeString(this.building);
        dest.writeString(this.flat);
        dest.writeString(this.postcode);
        dest.writeString(this.phone);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; each nested level is loaded with
     * its own class's loader, and a null written by writeParcelable comes back as null.
     */
    public ConnectionAddress(Parcel in) {
        this.region = in.readParcelable(Region.class.getClassLoader());
        this.city = in.readParcelable(City.class.getClassLoader());
        this.street = in.readParcelable(Street.class.getClassLoader());
        this.house = in.readParcelable(House.class.getClassLoader());
        this.building = in.readString();
        this.flat = in.readString();
        this.postcode = in.readString();
        this.phone = in.readString();
    }

    /**
     * getClass comparison means an instance of a subclass is never equal to a plain
     * ConnectionAddress, and nulls on both sides count as equal for every field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConnectionAddress address = (ConnectionAddress) o;

        if (region != null ? !region.equals(address.region) : address.region != null) return false;
        if (city != null ? !city.equals(address.city) : address.city != null) return false;
        if (street != null ? !street.equals(address.street) : address.street != null) return false;
        if (house != null ? !house.equals(address.house) : address.house != null) return false;
        if (building != null ? !building.equals(address.building) : address.building != null)
            return false;
        if (flat != null ? !flat.equals(address.flat) : address.flat != null) return false;
        if (postcode != null ? !postcode.equals(address.postcode) : address.postcode != null)
            return false;
        return phone != null ? phone.equals(address.phone) : address.phone == null;

    }

    /**
     * Standard 31-multiplier combination in the same field order as equals; an address with all
     * fields null hashes to 0, since every step adds 0 to 31 times 0.
     */
    @Override
    public int hashCode() {
        int result = region != null ? region.hashCode() : 0;
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (street != null ? street.hashCode() : 0);
        result = 31 * result + (house != null ? house.hashCode() : 0);
        result = 31 * result + (building != null ? building.hashCode() : 0);
        result = 31 * result + (flat != null ? flat.hashCode() : 0);
        result = 31 * result + (postcode != null ? postcode.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        return result;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public City getCity() {
        return city;
    }

    /**
     * Besides storing the city this resets street, house, building, flat and postcode, but keeps
     * region and phone.
     */
    public void setCity(City city) {
        this.city = city;
        street = null;
        house = null;
        building = null;
        flat = null;
        postcode = null;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        // Anything JsonStringUtils.isEmpty reports as empty is stored as null, so later null
        // checks cover both cases.
        if (JsonStringUtils.isEmpty(flat)) {
            this.flat = null;
        } else {
            this.flat = flat;
        }
    }

    /**
     * Joins city, street, house and flat with ", " separators, skipping any level that is null or
     * empty; region, building, postcode and phone are never included. For example, a city named
     * Tver with no abbreviation, street Lenina and house 5 with no flat gives "г. Tver, Lenina, д.
     * 5, " including the trailing separator.
     */
    public String getFullAddress() {
        StringBuilder sb = new StringBuilder();
        if (city != null && !JsonStringUtils.isEmpty(city.name)) {
            if (!JsonStringUtils.isEmpty(city.abbrev)) {
                sb.append(city.abbrev);
                sb.append(". ");
            } else {
                sb.append("г. ");
            }
            sb.append(city.name);
            sb.append(", ");
        }
        if (street != null && !JsonStringUtils.isEmpty(street.getName())) {
            sb.append(street.getName());
            sb.append(", ");
        }
        if (house != null && !JsonStringUtils.isEmpty(house.value)) {
            sb.append("д. ");
            sb.append(house.value);
            sb.append(", ");
        }
        if (flat != null && !JsonStringUtils.isEmpty(flat)) {
            sb.append("кв. ");
            sb.append(flat);
        }
        return sb.toString();
    }

    public House getHouse() {
        return house;
    }

    /**
     * The postcode is reset only when the new house differs from the old one by equals, so setting
     * an equal house keeps it; setting null when no house was present also keeps it.
     */
    public void setHouse(House house) {
        House oldHouse = this.house;

        this.house = house;

        if (!Objects.equals(oldHouse, this.house)) {
            postcode = null;
        }
    }

    /**
     * An empty value removes the house; otherwise the existing House object is edited in place, or
     * a new one is created. Because oldHouse is then the same reference, the final Objects.equals
     * check cannot see an in-place change, which is why the postcode is also reset inside the
     * value branch.
     */
    public void setHouse(String value) {
        House oldHouse = this.house;
        if (JsonStringUtils.isEmpty(value)) {
            this.house = null;
        } else {
            if (this.house == null) {
                this.house = new House();
            }
            if (!value.equals(this.house.value)) {
                // The id is cleared because it no longer belongs to the newly typed value.
                this.house.id = null;
                this.house.value = value;
                postcode = null;
            }
        }
        if (!Objects.equals(oldHouse, this.house)) {
            postcode = null;
        }
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Only null or a string of exactly 10 characters is stored; any other length is ignored
     * without error and the previous phone stays in place.
     */
    public void setPhone(String phone) {
        if (phone == null || phone.length() == 10) {
            this.phone = phone;
        }
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public Region getRegion() {
        return region;
    }

    /**
     * Resets every level from city down to postcode; the phone is kept.
     */
    public void setRegion(Region region) {
        this.region = region;
        city = null;
        street = null;
        house = null;
        building = null;
        flat = null;
        postcode = null;
    }

    /**
     * With preventClear true only the region is replaced, leaving city, street and house untouched
     * even if they came from another region.
     */
    public void setRegion(Region newRegion, boolean preventClear) {
        if (preventClear) {
            this.region = newRegion;
        } else {
            setRegion(newRegion);
        }
    }

    public Street getStreet() {
        return street;
    }

    /**
     * Always clears house, building and flat, even when the same street is set again;
     * setHouse(null) also drops the postcode if a house was present.
     */
    public void setStreet(Street street) {
        this.street = street;
        setHouse((House) null);
        setBuilding(null);
        setFlat(null);
    }

    /**
     * isNull marks the cases where the street was removed, newly created or renamed, and only then
     * are house, building and flat reset. Typing text equal to the current fullName changes
     * nothing and keeps the house.
     */
    public void setStreet(String street) {
        boolean isNull = false;
        if (JsonStringUtils.isEmpty(street)) {
            this.street = null;
            isNull = true;
        } else {
            if (this.street == null) {
                this.street = new Street();
                isNull = true;
            }
            if (!street.equals(this.street.fullName)) {
                this.street.id = null;
                // A typed street keeps only the text, copied into both name and fullName, and
                // drops the id, abbreviation and kladrRegion.
                this.street.name = street;
                this.street.fullName = street;
                this.street.abbrev = null;
                this.street.kladrRegion = null;

                isNull = true;
            }
        }
        if (isNull) {
            setHouse((House) null);
            setBuilding(null);
            setFlat(null);
        }
    }

    /**
     * Building, flat, postcode and phone are not required for an address to count as filled.
     */
    public boolean isFilled() {
        return region != null
                && city != null
                && street != null
                && house != null;
    }

    /**
     * Phone checking needs only region and phone; address checking needs the same four levels as
     * isFilled.
     */
    public boolean isTechCapabilityCheckable(boolean checkByPhone) {
        if (checkByPhone) {
            return region != null
                    && phone != null;
        } else {
            return region != null
                    && city != null
                    && street != null
                    && house != null;
        }
    }

    /**
     * Returns true whenever region or house is missing, so an incomplete address matches every
     * operator type; only a full pair is compared.
     */
    public boolean hasOperatorType(OperatorConnect.OperatorType operatorType) {
        return region == null || house == null
                || house.getOperatorType() == operatorType;
    }

    public static final Parcelable.Creator<ConnectionAddress> CREATOR = new Parcelable.Creator<ConnectionAddress>() {
        @Override
        public ConnectionAddress createFromParcel(Parcel source) {
            return new ConnectionAddress(source);
        }

        @Override
        public ConnectionAddress[] newArray(int size) {
            return new ConnectionAddress[size];
        }
    };
}
