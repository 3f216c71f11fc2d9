/*
 * SIM card entry with id, offer and region, plus a primitive count that is 0 when absent.
 */
package com.evrevex.mobileagent.io.bean.order.save;

public class SimCardBean {
    public String id;
    public Long offerId;
    public int count;
	public Integer regionId;
}
