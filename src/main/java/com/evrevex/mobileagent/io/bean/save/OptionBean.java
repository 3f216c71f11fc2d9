/*
 * Holds one product option for ProductBean.options; every field is a wrapper or String and stays
 * null when unset.
 */
package com.evrevex.mobileagent.io.bean.save;

import app.binding.FieldName;

public class OptionBean {
    @FieldName public String optionName;
    @FieldName public Long optionCost;
    @FieldName public Integer optionCount;
    @FieldName public Long optionFee;
}
