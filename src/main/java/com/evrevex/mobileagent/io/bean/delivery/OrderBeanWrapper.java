/*
 * Outer JSON envelope that pairs the delivery order with a worker id.
 */
package com.evrevex.mobileagent.io.bean.delivery;

import com.google.gson.annotations.SerializedName;

public class OrderBeanWrapper {
	/**
	 * Gson reads and writes this field under the key deliveryOrder.
	 */
	@SerializedName("deliveryOrder")
	public OrderBean order;
	public Long workerId;

}
