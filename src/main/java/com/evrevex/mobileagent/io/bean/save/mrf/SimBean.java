/*
 * Holds one SIM entry: a tariff plan id, its cost and the number of SIMs.
 */
package com.evrevex.mobileagent.io.bean.save.mrf;

public class SimBean {
    public Long tarPlanId;
    public Long cost;
    public Integer countSim;
}
