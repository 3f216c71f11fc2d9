/*
 * Subscriber record of the virtual operator, combining client type, residency, person details,
 * founding document, email and account method.
 */
package com.evrevex.mobileagent.io.bean.mvno;

public class AbonentInfoBean {
	public String balancesList;
	public String id;
	public String createDate;
	public String lastModDate;
	public String fullId;
	public String clientType;
	public String sgsId;
	public String clientTypeTitle;
	public Integer resident;
	/**
	 * Resident date is a Long, while the other dates beside it are strings.
	 */
	public Long residentDate;
	public PersonBean person;
	public String docFoundation;
	public String docFoundationNum;
	public String docFoundationDate;
	public String email;
	public MethodAccountsBean methodAccounts;
}
