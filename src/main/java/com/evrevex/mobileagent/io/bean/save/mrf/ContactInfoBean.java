/*
 * Holds the client's name parts, two phones and notification choices; the choices are primitive
 * booleans that are false by default.
 */
package com.evrevex.mobileagent.io.bean.save.mrf;

public class ContactInfoBean {
    public String name;
    public String lastName;
    public String middleName;
    public String contactPhone;
    public String contactPhoneHome;
    public boolean notifySms;
    public boolean notifyEmail;
}
