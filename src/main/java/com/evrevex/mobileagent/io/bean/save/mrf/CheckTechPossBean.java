/*
 * Pairs checked addresses with their technology results, reusing TechAddressBean and
 * TechnologyInfoBean from the save package.
 */
package com.evrevex.mobileagent.io.bean.save.mrf;

import com.evrevex.mobileagent.io.bean.save.TechAddressBean;
import com.evrevex.mobileagent.io.bean.save.TechnologyInfoBean;

import java.util.List;

public class CheckTechPossBean {
    public List<TechAddressBean> techPossAddress;
    public List<TechnologyInfoBean> techDatas;
}
