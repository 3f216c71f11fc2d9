/*
 * Person's name, birthday and passport, movable by Java serialization or as an Android Parcelable,
 * with clear() to reset everything and getFullName to format the name. The parcel layout is
 * firstName, middleName, lastName, birthday, then the nested passport, and writeToParcel and the
 * Parcel constructor must keep that same order.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evrevex.mobileagent.util.JsonStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalData implements Serializable, Parcelable {
    private Long birthday;
    private String firstName;
    private String lastName;
    private String middleName;
    private Passport passport;

    public PersonalData() {
    }

    /**
     * Sets every field, passport included, back to null, leaving the object as the no-argument
     * constructor makes it.
     */
    public void clear() {
        firstName = null;
        middleName = null;
        lastName = null;
        birthday = null;
        passport = null;
    }

    public int describeContents() {
        return 0;
    }

    public Long getBirthday() {
        return birthday;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Joins the non-empty name parts with single spaces in the order last, first, middle; for
     * example last "L" and first "F" with no middle name give "L F", and all parts empty give an
     * empty string.
     */
    public String getFullName() {
        List<String> segments = new ArrayList<>();
        if (!JsonStringUtils.isEmpty(lastName)) {
            segments.add(lastName);
        }
        if (!JsonStringUtils.isEmpty(firstName)) {
            segments.add(firstName);
        }
        if (!JsonStringUtils.isEmpty(middleName)) {
            segments.add(middleName);
        }
        return TextUtils.join(" ", segments);
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public Passport getPassport() {
        return passport;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPassport(Passport passport) {
        this.passport = passport;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        // writeValue keeps a null birthday null; readValue in the constructor restores it as a
        // Long or null.
        dest.writeValue(birthday);
        // writeParcelable records the passport's class, so a null passport is written as null and
        // reads back as null through Passport's class loader.
        dest.writeParcelable(passport, flags);
    }

    public PersonalData(Parcel in) {
        firstName = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        birthday = (Long) in.readValue(Long.class.getClassLoader());
        passport = (Passport) in.readParcelable(Passport.class.getClassLoader());
    }

    public static final Parcelable.Creator<PersonalData> CREATOR = new Parcelable.Creator<PersonalData>() {
        public PersonalData createFromParcel(Parcel source) {
            return new PersonalData(source);
        }

        public PersonalData[] newArray(int size) {
            return new PersonalData[size];
        }
    };
}
