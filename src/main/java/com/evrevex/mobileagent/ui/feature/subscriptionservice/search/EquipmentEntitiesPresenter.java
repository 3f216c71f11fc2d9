package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.listeners.EquipmentSearchProvider;

import app.listeners.EquipmentSearchView;

import app.listeners.PresenterTask;

import app.order2.SearchController;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class EquipmentEntitiesPresenter extends BasePresenter<EquipmentSearchView> {

    public final ErrorMessageResolver errorMessageFactory;
    public final SearchController<SearchClientEquipmentRequest.Equipment> searchInteractor;
    public List<SearchClientEquipmentRequest.Equipment> equipmentList;

    public EquipmentEntitiesPresenter(
            final EquipmentSearchProvider searchProvider,
            SearchController searchController,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.searchInteractor = searchController;
        this.errorMessageFactory = errorMessageFactory;
        // The controller takes this presenter's provider as its source, so one controller must not
        // be shared between presenters; the factory creates a new one each time.
        searchController.source = searchProvider;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // First attach runs an empty-query search to fill the initial list, showing loading until
        // the UI-executor continuation handles the result.
        getViewState().showLoading();
        searchInteractor.searchWithDebounce("").continueWith(new PresenterTask(0, this, ""), Task.UI_THREAD_EXECUTOR, null);
    }

    public interface Factory {
        EquipmentEntitiesPresenter create(final EquipmentSearchProvider searchProvider);
    }
}
