/*
 * Contact details and notification choices; notifyEmail and notifySms are nullable integers, not
 * booleans.
 */
package com.evrevex.mobileagent.io.bean.order.save;

public class ContactInfoBean {
	public String phone;
	public String email;
	public String lastName;
	public String firstName;
	public String middleName;
    public Integer notifyEmail;
    public Integer notifySms;
    public String homePhone;
}
