/*
 * Mutable pairing of a payment system with an optional error text; the one-argument constructor
 * leaves the error text null, and both fields can be replaced later through setters.
 */
package com.evrevex.mobileagent.io.model;

public class PaymentSystemModel {
    private PaymentSystem system;
    private String errorText;

    public PaymentSystemModel(PaymentSystem system) {
        this(system, null);
    }

    public PaymentSystemModel(PaymentSystem system, String errorText) {
        this.system = system;
        this.errorText = errorText;
    }

    public String getErrorText() {
        return errorText;
    }

    public PaymentSystem getSystem() {
        return system;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setSystem(PaymentSystem system) {
        this.system = system;
    }
}
