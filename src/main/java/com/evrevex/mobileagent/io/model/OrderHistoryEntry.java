/*
 * Carries one order history record as eight nullable String fields, each with a matching getter
 * and setter. Nothing is parsed, so dates, times and ids stay in the text form they were set with.
 * Unlike InstallationTime it does not implement Serializable.
 */
package com.evrevex.mobileagent.io.model;

public class OrderHistoryEntry {
    private String dateOrder;
    private String email;
    private String fioOperator;
    /**
     * The id is text, so any comparison or sort on it is lexical: "10" sorts before "9".
     */
    private String id;
    /**
     * The in and out order names are each one string, not a collection; any splitting into items
     * is up to the caller.
     */
    private String listOrderNameIn;
    private String listOrderNameOut;
    private String phone;
    private String timeOrder;

    public String getDateOrder() {
        return dateOrder;
    }

    public String getEmail() {
        return email;
    }

    public String getFioOperator() {
        return fioOperator;
    }

    public String getId() {
        return id;
    }

    public String getListOrderNameIn() {
        return listOrderNameIn;
    }

    public String getListOrderNameOut() {
        return listOrderNameOut;
    }

    public String getPhone() {
        return phone;
    }

    public String getTimeOrder() {
        return timeOrder;
    }

    public void setDateOrder(String dateOrder) {
        this.dateOrder = dateOrder;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFioOperator(String fioOperator) {
        this.fioOperator = fioOperator;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListOrderNameIn(String listOrderNameIn) {
        this.listOrderNameIn = listOrderNameIn;
    }

    public void setListOrderNameOut(String listOrderNameOut) {
        this.listOrderNameOut = listOrderNameOut;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTimeOrder(String timeOrder) {
        this.timeOrder = timeOrder;
    }
}
