/*
 * Describes a device the client already has, keyed by uuid and account number, with every field
 * kept as a string.
 */
package com.evrevex.mobileagent.io.bean.delivery;

public class ExistingDeviceBean {
	public String uuid;
	public String accountNum;
	public String categoryName;
	public String deviceName;
	public String serialNumber;
	public String ownType;
}
