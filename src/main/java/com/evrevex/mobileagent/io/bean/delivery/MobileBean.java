/*
 * Holds one mobile line of a delivery order: tariff, SIM colour and region identifiers, all
 * nullable integers.
 */
package com.evrevex.mobileagent.io.bean.delivery;

public class MobileBean {
	public Integer orderDeliveryMobileId;
	public Integer tariffTypeId;
	public Integer tariffId;
	public Integer colorSimId;
	public Integer is_related;
	public Integer asrRegionId;
}
