package com.evrevex.mobileagent.ui.feature.equipment.search;

import a7.EquipmentAgentsView;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.lira.Agent;
import com.evrevex.mobileagent.presenter.BasePresenter;

import i2.ErrorHandler;

import java.util.List;

import k4.SearchRepository;

import moxy.InjectViewState;

import o4.ApiHolder;

import o5.ResultRouter;

import p4.MultiroomSuccessAction;

@InjectViewState
public class EquipmentAgentsPresenter extends BasePresenter<EquipmentAgentsView> {

    public final ResultRouter router;
    public final SearchRepository<Agent> searchRepository;
    public List<? extends DirectoryEntity> items;

    public EquipmentAgentsPresenter(ApiHolder apiHolder, SearchRepository<Agent> searchRepository, ResultRouter router) {
        this.searchRepository = searchRepository;
        this.router = router;
        // Replaces the shared repository's source, so later searches go to agents.
        searchRepository.source = new AgentSearchSource(apiHolder);
    }

    public void search(String query) {
        // Progress shows before each search; the result is handled on the UI thread executor.
        getViewState().showProgress();
        searchRepository.search(query).continueWith(new MultiroomSuccessAction(this, query, 19), ErrorHandler.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // An empty first query loads the full list, since the minimum query length is 0.
        search("");
    }

}
