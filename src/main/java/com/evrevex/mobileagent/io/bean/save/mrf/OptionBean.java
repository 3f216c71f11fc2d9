/*
 * Holds one option with optionId, name, cost and fee, for mrf ProductBean.options.
 */
package com.evrevex.mobileagent.io.bean.save.mrf;

public class OptionBean {
    public Long optionId;
    public String optionName;
    public Long optionCost;
    public Long optionFee;
}
