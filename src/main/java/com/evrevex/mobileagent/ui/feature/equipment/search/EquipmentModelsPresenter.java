package com.evrevex.mobileagent.ui.feature.equipment.search;

import a7.EquipmentModelsView;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentSearchParams;
import com.evrevex.mobileagent.presenter.BasePresenter;

import i2.ErrorHandler;

import java.util.List;

import k4.SearchRepository;

import moxy.InjectViewState;

import o4.ApiHolder;

import o5.ResultRouter;

import p4.ServiceCallback;

@InjectViewState
public class EquipmentModelsPresenter extends BasePresenter<EquipmentModelsView> {

    public final SearchRepository<EquipmentModelEntity> searchRepository;
    public final ResultRouter router;
    public List<? extends DirectoryEntity> items;

    public EquipmentModelsPresenter(ApiHolder apiHolder, SearchRepository<EquipmentModelEntity> searchRepository, ResultRouter router, EquipmentSearchParams params) {
        this.searchRepository = searchRepository;
        this.router = router;
        // Each presenter gives the repository a new source bound to its own params, replacing any
        // earlier source.
        this.searchRepository.source = new ModelSearchSource(apiHolder, params);
    }

    public void search(String query) {
        // Progress shows before each search; the result is handled on the UI thread executor.
        getViewState().showProgress();
        searchRepository.search(query).continueWith(new ServiceCallback(this, query, 19), ErrorHandler.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // An empty first query loads all models, since the minimum query length is 0.
        search("");
    }

    public interface EquipmentModelsPresenterFactory {
        EquipmentModelsPresenter create(EquipmentSearchParams params);
    }
}
