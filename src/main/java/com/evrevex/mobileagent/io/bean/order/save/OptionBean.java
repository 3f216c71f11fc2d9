/*
 * Option priced by fee and cost, both nullable Longs, with its name.
 */
package com.evrevex.mobileagent.io.bean.order.save;

public class OptionBean {
	public Long optionFee;
	public Long optionCost;
	public String optionName;
}
