package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;

import java.util.List;

/** The SIM cards that SearchSimListRequest found. */
public class SearchSimListResponse {
    private List<SimCardInfo> results;

    public List<SimCardInfo> getResults() {
        return results;
    }
}
