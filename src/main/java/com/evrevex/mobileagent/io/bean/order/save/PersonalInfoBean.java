/*
 * Personal data of the subscriber; the document uses DocumentBean from the parent bean package
 * rather than the delivery one, and the birth date is a Long.
 */
package com.evrevex.mobileagent.io.bean.order.save;

import com.evrevex.mobileagent.io.bean.DocumentBean;

public class PersonalInfoBean {
	public DocumentBean document;
	public String lastName;
	public String firstName;
	public String middleName;
	public Long dateBirth;
	public String placeBirth;
}
