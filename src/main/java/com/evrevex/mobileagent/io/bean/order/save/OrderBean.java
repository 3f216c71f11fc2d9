/*
 * Top of a saved order, joining common info, order info and the subscriber with the order ids and
 * the worker.
 */
package com.evrevex.mobileagent.io.bean.order.save;

public class OrderBean {
	public Long id;
	public CommonInfoBean commonInfo;
	public OrderInfoBean order;
	public AbonentInfoBean abonent;
	public Long workerId;
	public Long requestVersId;
}
