package com.evrevex.mobileagent.io.model;

import android.text.TextUtils;

import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.PhoneUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The contact person of an application (order): name, mobile and home phone, email and whether
 * the client is notified by SMS and by email. The mobile phone is kept as its ten digits.
 */
public class Subscriber implements Serializable, Cloneable {
    private String firstName;
    private String lastName;
    private String middleName;
    private Long birthday;
    private String phone;
    private String homePhone;
    private String email;
    private boolean notifyBySms;
    private boolean notifyByEmail;

    public Subscriber() {
    }

    /**
     * A copy whose later edits leave this one alone (all fields are immutable values).
     */
    @Override
    public Subscriber clone() {
        try {
            return (Subscriber) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public Long getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Last, first and middle names joined with single spaces, empty parts skipped.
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

    public String getHomePhone() {
        return homePhone;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The mobile phone as shown: ten digits give +7(912)-345-67-89.
     */
    public String getPhoneWithMask() {
        return PhoneUtils.formatPhone(phone);
    }

    public boolean isNotifyByEmail() {
        return notifyByEmail;
    }

    public boolean isNotifyBySms() {
        return notifyBySms;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setNotifyByEmail(boolean notifyByEmail) {
        this.notifyByEmail = notifyByEmail;
    }

    public void setNotifyBySms(boolean notifyBySms) {
        this.notifyBySms = notifyBySms;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
