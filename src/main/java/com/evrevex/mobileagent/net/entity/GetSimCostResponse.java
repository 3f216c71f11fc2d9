package com.evrevex.mobileagent.net.entity;

/** The SIM card cost that GetSimCostRequest asked for, in copecks. */
public class GetSimCostResponse {
    private long costInCopecks;

    public long getCostInCopecks() {
        return costInCopecks;
    }
}
