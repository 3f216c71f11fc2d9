/*
 * Loads equipment models for the given search params and shows them in the models view. The
 * constructor puts a ModelSearchSource, built from the API holder and params, into the search
 * controller. search shows progress and passes the finished task to onModelsLoaded on the UI
 * thread. onModelsLoaded skips cancelled tasks, reports a failure through showMessage and
 * otherwise stores the list in items before showing it. onItemSelected turns a tapped row back
 * into its model through items, and the factory lets the fragment supply the params.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import a7.EquipmentModelsView;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentSearchParams;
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
public class EquipmentModelsPresenter extends BasePresenter<EquipmentModelsView> {

    public final SearchController<EquipmentModelEntity> searchRepository;
    public final ResultRouter router;
    /**
     * Holds the last successful result, null before the first search completes. Failures and
     * cancellations leave it unchanged.
     */
    public List<? extends DirectoryEntity> items;

    public EquipmentModelsPresenter(ApiHolder apiHolder, SearchController<EquipmentModelEntity> searchRepository, ResultRouter router, EquipmentSearchParams params) {
        this.searchRepository = searchRepository;
        this.router = router;
        // The params are fixed for this presenter's life, because the source keeps them and is set
        // only here.
        this.searchRepository.source = new ModelSearchSource(apiHolder, params);
    }

    public void search(String query) {
        getViewState().showProgress();
        searchRepository.searchWithDebounce(query).continueWith(task -> onModelsLoaded(task, query), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // An empty query fills the list as soon as the view first attaches.
        search("");
    }

    /** Shows the models found for the query; a search that a newer one replaced shows nothing. */
    public final Object onModelsLoaded(Task<List<EquipmentModelEntity>> task, String query) {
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

    /** Hands the model of the tapped row back to the search form. */
    public final void onItemSelected(Item item) {
        getViewState().finishWithResult((Serializable) DirectoryItems.find(items, item));
    }

    public interface EquipmentModelsPresenterFactory {
        /**
         * The params come from the fragment's arguments through the generated binder.
         */
        EquipmentModelsPresenter create(EquipmentSearchParams params);
    }
}
