package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * The person who asked for a multiroom service: full name, number and phone.
 */
public class Initiator implements Serializable {

    private String fullName;

    private String number;

    private String phone;

    public String getFullName() {
        return fullName;
    }

    public String getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
