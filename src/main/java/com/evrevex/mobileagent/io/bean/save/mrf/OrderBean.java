/*
 * Carries an order as nested contact, address and product objects plus account and package-offer
 * strings, a compact shape beside the flat save OrderBean.
 */
package com.evrevex.mobileagent.io.bean.save.mrf;

import java.util.List;

public class OrderBean {

    public ContactInfoBean contactInfo;
    public List<ProductBean> products;
    public AddressBean address;
    public String accountNum;
    public String nwPackageOfferId;
    public String nwPackageOfferMsisdn;

    /**
     * Primitive, so it reads false when unset, unlike the Boolean in the save OrderBean.
     */
    public boolean isNewPersAccount;

}
