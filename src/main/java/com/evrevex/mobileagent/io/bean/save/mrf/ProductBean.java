/*
 * Holds one product's tariff, technology and type ids with its list of mrf OptionBean entries.
 */
package com.evrevex.mobileagent.io.bean.save.mrf;

import java.util.List;

public class ProductBean {

    public Long tarId;
    public Integer techId;
    public Integer typeProduct;

    public List<OptionBean> options;

}
