/*
 * Account method record with id, name, client type, closed flag and a list of methods.
 */
package com.evrevex.mobileagent.io.bean.mvno;

import java.util.List;

public class MethodAccountsBean {
    public Long id;
    public String name;
    public String typeClient;
    /**
     * Primitive, so an absent value reads as false.
     */
    public boolean isClose;
    public List<String> dMethods;
}
