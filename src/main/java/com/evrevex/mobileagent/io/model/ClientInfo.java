/*
 * Serializable personal data of a client: name parts, two phone fields, birthday and passport
 * details, all kept as plain strings. Apart from plain accessors, only getFullName derives a
 * value, building a display name from the separate name parts. The fio field is stored apart and
 * is not used by getFullName.
 */
package com.evrevex.mobileagent.io.model;

import android.text.TextUtils;

import com.evrevex.mobileagent.util.JsonStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ClientInfo implements Serializable {
    /**
     * Kept as a string; this class never parses or checks its format, nor that of the passport
     * date.
     */
    private String birthday;
    private String fio;
    private String firstName;
    private String lastName;
    private String middleName;
    private String mobilePhone;
    private String passportAuthority;
    private String passportNumber;
    private String passportReceiveDate;
    private String passportSeries;
    /**
     * Separate from mobilePhone; neither field is copied into the other here.
     */
    private String phone;

    public String getBirthday() {
        return birthday;
    }

    public String getFio() {
        return fio;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Joins last, first and middle name in that order with single spaces, skipping any part
     * JsonStringUtils counts as empty. Example: last "L", first "F", middle null gives "L F"; with
     * all three empty the result is an empty string.
     */
    public String getFullName() {
        List<String> names = new ArrayList<>();
        if (!JsonStringUtils.isEmpty(lastName)) {
            names.add(lastName);
        }
        if (!JsonStringUtils.isEmpty(firstName)) {
            names.add(firstName);
        }
        if (!JsonStringUtils.isEmpty(middleName)) {
            names.add(middleName);
        }

        return TextUtils.join(" ", names);
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPassportAuthority() {
        return passportAuthority;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public String getPassportReceiveDate() {
        return passportReceiveDate;
    }

    public String getPassportSeries() {
        return passportSeries;
    }

    public String getPhone() {
        return phone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFio(String fio) {
        this.fio = fio;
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

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPassportAuthority(String passportAuthority) {
        this.passportAuthority = passportAuthority;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public void setPassportReceiveDate(String passportReceiveDate) {
        this.passportReceiveDate = passportReceiveDate;
    }

    public void setPassportSeries(String passportSeries) {
        this.passportSeries = passportSeries;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
