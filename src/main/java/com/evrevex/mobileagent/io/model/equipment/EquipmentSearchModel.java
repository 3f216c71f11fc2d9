/*
 * Serializable state of an equipment search: the agent, the stock and serial number search texts,
 * and two flags for whether the search action is enabled and whether the search is checked. The
 * flags are primitive booleans, so they start false and can never be null, while the agent and the
 * texts stay null until set.
 */
package com.evrevex.mobileagent.io.model.equipment;

import com.evrevex.mobileagent.io.model.lira.Agent;

import java.io.Serializable;

public class EquipmentSearchModel implements Serializable {
    private Agent agent;
    private String searchStock;
    private String searchSerialNumber;
    private boolean searchActionEnabled;
    private boolean searchChecked;

    public Agent getAgent() {
        return agent;
    }

    public String getSearchSerialNumber() {
        return searchSerialNumber;
    }

    public String getSearchStock() {
        return searchStock;
    }

    public boolean isSearchActionEnabled() {
        return searchActionEnabled;
    }

    public boolean isSearchChecked() {
        return searchChecked;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    public void setSearchActionEnabled(boolean searchActionEnabled) {
        this.searchActionEnabled = searchActionEnabled;
    }

    public void setSearchChecked(boolean searchChecked) {
        this.searchChecked = searchChecked;
    }

    public void setSearchSerialNumber(String searchSerialNumber) {
        this.searchSerialNumber = searchSerialNumber;
    }

    public void setSearchStock(String searchStock) {
        this.searchStock = searchStock;
    }
}
