/*
 * Holds the result of one technical-possibility check for a technology and service, listed in
 * OrderBean.checkTechPoss and CheckTechPossBean.techDatas.
 */
package com.evrevex.mobileagent.io.bean.save;

import app.binding.FieldName;

public class TechnologyInfoBean {
    /**
     * techId, type, serviceId and techPossType are primitive ints that read 0 when not set; the
     * other numbers are wrappers that stay null.
     */
    @FieldName public int techId;
    @FieldName public int type;
    @FieldName public int serviceId;
    @FieldName public Integer status;
    @FieldName public Long departmentId;
    @FieldName public String res;
    @FieldName public Long orderNumber;
    @FieldName public String maxSpeed;
    @FieldName public String portNumber;
    @FieldName public int techPossType;
    @FieldName public String phone;
    @FieldName public Long techDataDate;

    @FieldName public String csm;
    @FieldName public Integer nrfsStatus;
    @FieldName public Long nrfsDateStart;
    @FieldName public Long nrfsPlanDateEnd;
    @FieldName public Integer isEquipmentRtk;
    @FieldName public Integer isHasNrfs;
    @FieldName public Long tpParam;
    @FieldName public Long kkt;
}
