/*
 * Serializable id and name pair that InstallerBean references for a delay.
 */
package com.evrevex.mobileagent.io.bean;

import java.io.Serializable;

public class LiraReasonDelayBean implements Serializable {

    public String id;
    public String name;

}
