package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.listeners.EquipmentSearchView2;

import app.listeners.TariffFilter;

import app.listeners.TaskContinuation;

import app.order2.SearchController;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class ServiceEntitiesPresenter extends BasePresenter<EquipmentSearchView2> {

    public final ErrorMessageResolver errorMessageFactory;
    public final SearchController<SearchGuaranteeEquipmentRequest.Tariff> searchInteractor;
    public List<SearchGuaranteeEquipmentRequest.Tariff> tariffList;

    public ServiceEntitiesPresenter(
            final TariffFilter searchProvider,
            SearchController searchController,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.searchInteractor = searchController;
        this.errorMessageFactory = errorMessageFactory;
        // Points the controller at this presenter's filter as its source; sharing one controller
        // would overwrite it, so the factory makes a new one per call.
        searchController.source = searchProvider;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // First attach searches with an empty query to load the initial tariffs, showing loading
        // until the UI-executor continuation runs.
        getViewState().showLoading();
        searchInteractor.searchWithDebounce("").continueWith(new TaskContinuation(0, this, ""), Task.UI_THREAD_EXECUTOR, null);
    }

    public interface Factory {
        ServiceEntitiesPresenter create(final TariffFilter searchProvider);
    }
}
