/*
 * Identity document with series, number, type code, issuer and issue date kept as a string.
 */
package com.evrevex.mobileagent.io.bean.mvno;

public class PassportBean {
    public String series;
    public String number;
    public Integer typeDocum;
    public String whoGave;
    public String whenReceive;
}
