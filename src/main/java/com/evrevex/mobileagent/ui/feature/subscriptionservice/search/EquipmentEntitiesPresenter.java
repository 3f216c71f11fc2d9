/*
 * Runs one equipment search screen. The constructor points the SearchController at the given
 * provider, onFirstViewAttach runs an empty-query search, and the fragment's text watcher runs the
 * later ones. Each finished task reaches showResult on the UI thread. showResult keeps the raw
 * list in equipmentList for the click listener and sends either rows or an error to the view
 * state.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.listeners.EquipmentSearchProvider;

import app.listeners.EquipmentSearchView;


import app.order2.SearchController;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

@InjectViewState
public class EquipmentEntitiesPresenter extends BasePresenter<EquipmentSearchView> {

    public final ErrorMessageResolver errorMessageFactory;
    public final SearchController<SearchClientEquipmentRequest.Equipment> searchInteractor;
    /**
     * Replaced only by a successful search and null until the first one succeeds.
     * EquipmentItemClickListener matches taps against it.
     */
    public List<SearchClientEquipmentRequest.Equipment> equipmentList;

    public EquipmentEntitiesPresenter(
            final EquipmentSearchProvider searchProvider,
            SearchController searchController,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.searchInteractor = searchController;
        this.errorMessageFactory = errorMessageFactory;
        // The factory creates the controller blank, so its source must be set here, before
        // onFirstViewAttach starts the first search.
        searchController.source = searchProvider;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        searchInteractor.searchWithDebounce("").continueWith(t -> showResult(t, ""), Task.UI_THREAD_EXECUTOR, null);
    }

    public interface Factory {
        EquipmentEntitiesPresenter create(final EquipmentSearchProvider searchProvider);
    }

    /** The search's equipment as rows (serial number and type), or the error. */
    public final Object showResult(Task task, String query) {
        EquipmentEntitiesPresenter presenter0 = this;
        // Throwing CancellationException inside a Bolts continuation marks the continuation task
        // as cancelled, and the view is left untouched.
        if (task.isCancelled()) {
            throw new CancellationException();
        } else if (!task.isFaulted()) {
            presenter0.equipmentList = (List) task.getResult();
            EquipmentSearchView equipmentSearchView = (EquipmentSearchView) presenter0.getViewState();
            List<SearchClientEquipmentRequest.Equipment> list = presenter0.equipmentList;
            ArrayList items = new ArrayList();
            // A null or empty result still produces a call to showData, with an empty row list.
            if (CollectionUtils.isNotEmpty(list)) {
                for (SearchClientEquipmentRequest.Equipment info : list) {
                    // EquipmentItemClickListener compares getSerialNum with item.getId(), so the
                    // serial number passed here must be what the Item reports as its id.
                    items.add(new Item(info.getSerialNum(), info.getTypeName(), info.getSerialNum()));
                }
            }
            equipmentSearchView.showData(query, items);
            return null;
        } else {
            ((EquipmentSearchView) presenter0.getViewState()).showError();
            ((EquipmentSearchView) presenter0.getViewState()).showErrorMessage(presenter0.errorMessageFactory.create(task.getError()));
            return null;
        }
    }
}
