/*
 * Serializable installer assignment held by OrderBean: worker id, order date, period start and
 * end, order status, plus a delay reason object and a defect name.
 */
package com.evrevex.mobileagent.io.bean;

import java.io.Serializable;

public class InstallerBean implements Serializable {

    public Long workerId;
    public Long dateOrder;
    public Long periodBeg;
    public Long periodEnd;
    public Integer statusOrder;
    public Long liraEgeneer;

    //задержка
    public LiraReasonDelayBean liraReasonDelay;
    //причины брака
    public String nameLiraReasonDefect;

}
