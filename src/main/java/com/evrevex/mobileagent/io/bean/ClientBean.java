/*
 * Serializable client record: name parts, birth data, contacts, identity document, registration
 * and actual addresses, delivery type and debt info. Several fields carry a primary JSON key plus
 * an alternate one, so two payload shapes map into the same object.
 */
package com.evrevex.mobileagent.io.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClientBean implements Serializable {

    public String lastName;
    public String firstName;
    public String middleName;
    /**
     * Gson writes dateBirth and accepts either dateBirth or birthDate when reading; the same
     * value/alternate rule holds for email and both phone fields.
     */
    @SerializedName(alternate = "birthDate", value = "dateBirth")
    public Long birthday;
    @SerializedName("placeBirth")
    public String birthplace;
    public String sex;
    @SerializedName(alternate = "contactEmail", value = "email")
    public String email;
    @SerializedName(alternate = "contactCellPhone", value = "phone")
    public String contactCellPhone;
    @SerializedName(alternate = "contactHomePhone", value = "phoneHome")
    public String contactHomePhone;
    public DocumentBean document;
    public AddressBean addressReg;
    public AddressBean addressFact;
    @SerializedName("typeDelivery")
    public Integer deliveryType;
    public Long id;
    public Integer nationality;
    public DebetBean debet;

    @Override
    public String toString() {
        // Covers only the name parts, email, birthday and cell phone; birthday is quoted even
        // though it is a Long.
        return "ClientBean{" +
                "lastName='" + lastName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", email='" + email + '\'' +
                ", birthday='" + birthday + '\'' +
                ", contactCellPhone='" + contactCellPhone + '\'' +
                '}';
    }
}
