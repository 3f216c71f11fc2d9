/*
 * Contract data with department, number, delivery type, a Long date and two addresses.
 */
package com.evrevex.mobileagent.io.bean.order.save;

public class ContractInfoBean {
	public Long departmentId;
	public String contractNumber;
	public Integer typeDelivery;
	public Long contractDate;
	public AddressBean addressReg;
	public AddressBean addressFact;
}
