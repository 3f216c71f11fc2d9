/*
 * Subscriber part of a saved order, bundling personal, contact and contract info.
 */
package com.evrevex.mobileagent.io.bean.order.save;

public class AbonentInfoBean {
	public PersonalInfoBean personalInfo;
	public ContactInfoBean contactInfo;
	public ContractInfoBean contract;
}
