/*
 * General settings of a saved order: comments from several sources, NRFS dates and ids, a reserve
 * interval, device cards, technology data and existing services. It draws its types from the save
 * and model packages.
 */
package com.evrevex.mobileagent.io.bean.order.save;

import com.evrevex.mobileagent.io.bean.save.DeviceCardBean;
import com.evrevex.mobileagent.io.bean.save.TechnologyInfoBean;
import com.evrevex.mobileagent.io.model.ServiceInfo;

import java.util.List;

public class CommonInfoBean {

    /**
     * A plain String here, not the PocTechPoss type of this package.
     */
    public String pocTechPoss;
    public Integer autoProcess;
    public String comment;
    public String commentAgent;
    public String commentNPP;
    public Long orderDateStartNRFS;
    public Long orderPlanDateEndNRFS;
    public List<Long> oneTimeServiceCottageList;
    public String intervalReserveCaseId;
    public Integer systemId;
    /**
     * Two device card lists, deviceCardExist and deviceCardFact, share the same element type.
     */
    public List<DeviceCardBean> deviceCardExist;
    public List<DeviceCardBean> deviceCardFact;
    public Integer orderProcessType;
    public Long intervalReserveId;
    public List<TechnologyInfoBean> techData;
	public Integer resultModify;
    public List<ServiceInfo> existingServices;
    public Boolean pocKonvergent;
    public List<Long> nrfsId;
    public Boolean isWebComponent;
}
