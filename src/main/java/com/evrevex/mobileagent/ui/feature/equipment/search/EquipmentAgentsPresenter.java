/*
 * Loads agents through a search controller and shows them in the agents view. The constructor
 * plugs an AgentSearchSource into that controller. search shows progress and, once the task ends,
 * hands it to onAgentsLoaded on the UI thread, which stores the result in items. onItemSelected
 * maps a tapped row back to its agent through items.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import a7.EquipmentAgentsView;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.lira.Agent;
import com.evrevex.mobileagent.presenter.BasePresenter;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Item;

import java.io.Serializable;

import java.util.List;

import app.order2.SearchController;

import moxy.InjectViewState;

import o4.ApiHolder;

import o5.ResultRouter;

import n4.DirectoryItems;

@InjectViewState
public class EquipmentAgentsPresenter extends BasePresenter<EquipmentAgentsView> {

    public final ResultRouter router;
    public final SearchController<Agent> searchRepository;
    /**
     * Holds the last successful result and stays null until the first search completes. A failed
     * or cancelled search keeps the previous list.
     */
    public List<? extends DirectoryEntity> items;

    public EquipmentAgentsPresenter(ApiHolder apiHolder, SearchController<Agent> searchRepository, ResultRouter router) {
        this.searchRepository = searchRepository;
        this.router = router;
        // The source is set on the injected controller, so this presenter configures whatever
        // controller instance it receives.
        searchRepository.source = new AgentSearchSource(apiHolder);
    }

    public void search(String query) {
        getViewState().showProgress();
        searchRepository.searchWithDebounce(query).continueWith(task -> onAgentsLoaded(task, query), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // An empty query fills the list when the view first attaches.
        search("");
    }

    /** Shows the agents found for the query; a search that a newer one replaced shows nothing. */
    public final Object onAgentsLoaded(Task<List<Agent>> task, String query) {
        if (task.isCancelled()) return null;
        getViewState().hideProgress();
        if (task.isFaulted()) {
            getViewState().showMessage(task.getError().getMessage());
            return null;
        }
        items = task.getResult();
        getViewState().showItems(DirectoryItems.toItems(items), query);
        return null;
    }

    /** Hands the agent of the tapped row back to the search form. */
    public final void onItemSelected(Item item) {
        getViewState().finishWithResult((Serializable) DirectoryItems.find(items, item));
    }
}
