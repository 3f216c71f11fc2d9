package com.evrevex.mobileagent.io.bean;

import java.io.Serializable;

/**
 * A key/value parameter of an order (OrderBean.params).
 */
public class ParamBean implements Serializable {
    public String key;
    public String value;

    public ParamBean() {
    }

    public ParamBean(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
