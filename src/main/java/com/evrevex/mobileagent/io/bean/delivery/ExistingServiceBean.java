/*
 * Describes a service the client already has on an account, with its owner and address held in
 * nested static beans.
 */
package com.evrevex.mobileagent.io.bean.delivery;

public class ExistingServiceBean {

	/**
	 * Owner of the service; the document field uses the DocumentBean of this package.
	 */
	public static class ClientBean {
		public String firstName;
		public String lastName;
		public String middleName;
		public DocumentBean document;
		public String phone;
		public String phoneHome;
		public String email;
		public String birthDay;
		public String birthplace;
	}

	/**
	 * Installation address as names next to local codes, all kept as strings.
	 */
	public static class AddressBean {
		public String cityLocalCode;
		public String cityName;
		public String streetLocalCode;
		public String streetName;
		public String houseLocalCode;
		public String houseNumber;
		public String flat;
		public String klRegion;
	}

	public String uuid;
	public String accountNum;
	public Integer technologyId;
	public String uslNumber;
	public Integer serviceTypeId;
	public Integer accountPaymentMethodId;
	/**
	 * Boxed flag, so null means unset rather than false.
	 */
	public Boolean selected;
	public ClientBean client;
	public AddressBean address;
}
