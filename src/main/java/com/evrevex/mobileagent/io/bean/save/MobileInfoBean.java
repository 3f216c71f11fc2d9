/*
 * Holds one mobile offer entry for ProductBean.mobileInfo; count is a primitive int, so it reads 0
 * when unset.
 */
package com.evrevex.mobileagent.io.bean.save;

import app.binding.FieldName;

public class MobileInfoBean {
    @FieldName public String id;
    @FieldName public String offerId;
    @FieldName public String regionId;
    @FieldName public int count;
}
