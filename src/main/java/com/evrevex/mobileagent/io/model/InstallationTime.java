/*
 * Holds one installation time slot as plain strings (a date, a start time, an end time and a
 * reservation number) plus a needReason flag, each read and written through its own getter and
 * setter with no parsing or checks. Serializable lets the whole object be stored or passed as one
 * value.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

public class InstallationTime implements Serializable {

    private String date;
    private String timeFrom;
    private String timeTo;
    private String numberReserv;
    /**
     * Primitive, so it reads false until set, while the String fields read null.
     */
    private boolean needReason;

    public String getDate() {
        return date;
    }

    public String getNumberReserv() {
        return numberReserv;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public boolean isNeedReason() {
        return needReason;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNeedReason(boolean needReason) {
        this.needReason = needReason;
    }

    public void setNumberReserv(String numberReserv) {
        this.numberReserv = numberReserv;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }
}
