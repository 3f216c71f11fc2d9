/*
 * Virtual operator part of a saved order with product states, a SIM card list and order numbers.
 */
package com.evrevex.mobileagent.io.bean.order.save;

import java.util.List;

public class MvnoInfoBean {
	public String id;
	public Integer productStateId;
    public Integer previousStateId;
    public Boolean makeDeliveryOrders;
	public List<SimCardBean> simCards;
    public String productId;
    public String dogovorServNum;
    public String productComment;
    public String mrfOrderNum;
    /**
     * Transient, so Java serialization and Gson by default leave it out; as a primitive it reads 0
     * until set.
     */
    public transient int serviceId;
}
