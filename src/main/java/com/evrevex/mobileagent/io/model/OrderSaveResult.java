/*
 * Carries a single public id field that callers read and write directly.
 */
package com.evrevex.mobileagent.io.model;

public class OrderSaveResult {

    public String id;

}
