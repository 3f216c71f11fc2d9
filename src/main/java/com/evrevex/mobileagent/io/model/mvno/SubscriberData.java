/*
 * Carries a subscriber's personal and passport details as a mutable bean that can move through
 * Java serialization or Android parcels. A new instance starts as a resident with an empty
 * Passport. Setters fill it in, and getFullName builds a display name from the name parts.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order for a
 * round trip to rebuild the same data.
 */
package com.evrevex.mobileagent.io.model.mvno;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evrevex.mobileagent.io.model.Gender;
import com.evrevex.mobileagent.io.model.Passport;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubscriberData implements Serializable, Parcelable {

    private String firstName;
    private String middleName;
    private String lastName;
    private Gender gender;
    private Long birthday;
    private String birthplace;
    private String itn;
    private boolean resident;
    private Long registrationPeriod;
    private String phone;
    private String email;
    private Passport passport;

    /**
     * Starting with a non-null Passport lets callers read passport fields through getPassport
     * without a null check, until setPassport or parcel reading replaces it.
     */
    public SubscriberData() {
        resident = true;
        passport = new Passport();
    }

    public Long getBirthday() {
        return birthday;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Adds last, first and middle name in that order, skipping any part JsonStringUtils.isEmpty
     * rejects, then joins the rest with single spaces; for example last "Ivanov", first "Ivan" and
     * a null middle name give "Ivanov Ivan".
     */
    public String getFullName() {
        List<String> fio = new ArrayList<>();

        if (!JsonStringUtils.isEmpty(lastName)) {
            fio.add(lastName);
        }
        if (!JsonStringUtils.isEmpty(firstName)) {
            fio.add(firstName);
        }
        if (!JsonStringUtils.isEmpty(middleName)) {
            fio.add(middleName);
        }

        return TextUtils.join(" ", fio);
    }

    public Gender getGender() {
        return gender;
    }

    public String getItn() {
        return itn;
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

    public String getPhone() {
        return phone;
    }

    public Long getRegistrationPeriod() {
        return registrationPeriod;
    }

    public boolean isResident() {
        return resident;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setItn(String itn) {
        this.itn = itn;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegistrationPeriod(Long registrationPeriod) {
        this.registrationPeriod = registrationPeriod;
    }

    public void setResident(boolean resident) {
        this.resident = resident;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        // Gender is stored as its ordinal with -1 for null, so reordering the Gender constants
        // would change what already parcelled values decode to.
        dest.writeInt(gender == null ? -1 : gender.ordinal());
        // writeValue is used for the boxed Long so that a null birthday survives the round trip,
        // which writeLong could not carry.
        dest.writeValue(birthday);
        dest.writeString(birthplace);
        dest.writeString(itn);
        dest.writeByte(resident ? (byte) 1 : (byte) 0);
        dest.writeValue(registrationPeriod);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeParcelable(passport, flags);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them: an ordinal of -1 becomes a
     * null gender, any other value indexes Gender.values(), and the passport is rebuilt through
     * its own parcel support.
     */
    public SubscriberData(Parcel in) {
        firstName = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        int tmpGender = in.readInt();
        gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        birthday = (Long) in.readValue(Long.class.getClassLoader());
        birthplace = in.readString();
        itn = in.readString();
        resident = in.readByte() != 0;
        registrationPeriod = (Long) in.readValue(Long.class.getClassLoader());
        phone = in.readString();
        email = in.readString();
        passport = in.readParcelable(Passport.class.getClassLoader());
    }

    /**
     * Android uses this static creator to rebuild instances from a parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<SubscriberData> CREATOR = new Creator<SubscriberData>() {
        public SubscriberData createFromParcel(Parcel source) {
            return new SubscriberData(source);
        }

        public SubscriberData[] newArray(int size) {
            return new SubscriberData[size];
        }
    };
}
