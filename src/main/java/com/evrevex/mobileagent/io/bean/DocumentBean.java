/*
 * Serializable identity document: a Long date, an Integer type code, and number, place and serial
 * strings.
 */
package com.evrevex.mobileagent.io.bean;

import java.io.Serializable;

public class DocumentBean implements Serializable {

    public Long docDate;
    public Integer docType;
    public String docNumber;
    public String docPlace;
    public String docSerial;

}
