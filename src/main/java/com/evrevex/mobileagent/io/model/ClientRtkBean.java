/*
 * Serializable holder of four public string fields that are set and read directly, with no
 * accessors or checks.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

@SuppressWarnings("unused")
public class ClientRtkBean implements Serializable {
    public String org;
    public String tabNumber;
    public String position;
    public String email;
}
