/*
 * Serializable record of summ, a Long date and a result string; ClientBean and OrderBean each hold
 * one.
 */
package com.evrevex.mobileagent.io.bean;

import java.io.Serializable;

public class DebetBean implements Serializable {

    public String summ;
    public Long date;
    public String result;

}
