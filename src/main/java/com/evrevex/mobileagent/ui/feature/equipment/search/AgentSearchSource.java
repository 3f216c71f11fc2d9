/*
 * Supplies agents to a search controller. loadItems ignores the query and fetches the whole agent
 * list from the API, mapping it with AgentMappers. matches keeps an agent whose non-null name
 * contains the query in any letter case. The minimum query length is reported as zero.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import com.evrevex.mobileagent.io.model.lira.Agent;

import bolts.Task;

import java.util.List;

import app.order2.SearchSource;

import n4.AgentMappers;

import o4.ApiHolder;

public final class AgentSearchSource implements SearchSource {

    public final ApiHolder apiHolder;

    public AgentSearchSource(ApiHolder apiHolder) {
        this.apiHolder = apiHolder;
    }

    @Override
    public Task<List<Agent>> loadItems(String query) {
        return apiHolder.api.loadAgents().onSuccess(AgentMappers.AGENTS);
    }

    @Override
    public boolean matches(Object o, String searchQuery) {
        Agent item = (Agent) o;
        return item.getEntityName() != null
                && item.getEntityName().toLowerCase().contains(searchQuery.toLowerCase());
    }

    @Override
    public int minSearchLength() {
        return 0;
    }

}
