/*
 * Package offer with tariff id, number and a primitive isConvergent flag that reads false when
 * absent.
 */
package com.evrevex.mobileagent.io.bean.order.save;

public class PackageOfferBean {
    public Long productTarId;
    public String msisdn;
    public boolean isConvergent;
}
