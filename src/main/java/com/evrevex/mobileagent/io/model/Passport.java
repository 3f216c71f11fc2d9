/*
 * Identity document record (series, number, birthplace, expiry, issue date, issuing authority)
 * that can travel either by Java serialization or as an Android Parcelable. writeToParcel and the
 * Parcel constructor handle the six fields in one fixed order; adding, removing or reordering a
 * field in one without the other shifts every later read.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Passport implements Serializable, Parcelable {
    private String series;
    private String number;
    private String birthplace;
    /**
     * Expiry is kept as text while issueDate is a nullable Long; neither is converted into the
     * other here.
     */
    private String expirationDate;
    private Long issueDate;
    private String authority;

    public int describeContents() {
        return 0;
    }

    public String getAuthority() {
        return authority;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public Long getIssueDate() {
        return issueDate;
    }

    public String getNumber() {
        return number;
    }

    public String getSeries() {
        return series;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setIssueDate(Long issueDate) {
        this.issueDate = issueDate;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(series);
        dest.writeString(number);
        dest.writeString(birthplace);
        dest.writeString(expirationDate);
        // writeValue is used instead of writeLong so a null issueDate survives the round trip;
        // readValue in the Parcel constructor returns it as null again.
        dest.writeValue(issueDate);
        dest.writeString(authority);
    }

    /**
     * No-argument constructor for building a passport field by field through the setters; all
     * fields start null.
     */
    public Passport() {
    }

    public Passport(Parcel in) {
        series = in.readString();
        number = in.readString();
        birthplace = in.readString();
        expirationDate = in.readString();
        issueDate = (Long) in.readValue(Long.class.getClassLoader());
        authority = in.readString();
    }

    public static final Creator<Passport> CREATOR = new Creator<Passport>() {
        public Passport createFromParcel(Parcel source) {
            return new Passport(source);
        }

        public Passport[] newArray(int size) {
            return new Passport[size];
        }
    };
}
