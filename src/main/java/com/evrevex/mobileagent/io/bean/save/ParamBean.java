/*
 * Holds one key and value string pair, listed in ProductBean.params.
 */
package com.evrevex.mobileagent.io.bean.save;

import app.binding.FieldName;

public class ParamBean {
    @FieldName public String paramKey;
    @FieldName public String paramValue;
}
