/*
 * Runs serial searches for the equipment serials screen. It stores the given SearchSource in the
 * SearchController and forwards each long-enough query through the controller's debounced search.
 * It shows loading first and handles the finished task on the UI thread in
 * SerialSearchResultKt.onSearchResult. The first view attach starts a search with the empty query.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.ErrorMessageResolver;
import app.ui.adapters.DeviceSearchView;
import app.order2.SearchController;
import app.order2.SearchSource;
import bolts.Task;

import com.evrevex.mobileagent.net.entity.device.Device;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class EquipmentSerialsPresenter extends BasePresenter<DeviceSearchView> {

    /**
     * Owns debouncing; the page's SearchSource is reached through its source field.
     */
    public final SearchController<Device> searchSource;
    public final ErrorMessageResolver errorMessages;

    public List<Device> devices;

    public EquipmentSerialsPresenter(SearchSource<Device> source,
                                     SearchController<Device> searchSource,
                                     ErrorMessageResolver errorMessages) {
        this.searchSource = searchSource;
        this.errorMessages = errorMessages;
        // search() reads minSearchLength through this field, so it must be set before any search
        // call.
        this.searchSource.source = source;
    }

    public void search(String query) {
        // A negative minimum length disables searching; shorter queries are ignored
        if (searchSource.source.minSearchLength() < 0
                || query.length() < searchSource.source.minSearchLength()) {
            return;
        }

        // Loading shows only for queries that pass the length check; rejected queries leave the
        // current view state as it is.
        getViewState().showLoading();
        // The result handler gets the presenter, the finished task and the query, and runs on the
        // UI thread.
        searchSource.searchWithDebounce(query).continueWith(task -> SerialSearchResultKt.onSearchResult(this, task, query), Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The empty query passes only when minSearchLength is 0; for example, with a minimum of 3
        // this initial call returns at once and the list stays as it is.
        search("");
    }

    /**
     * Implemented by SerialsPresenterFactoryImpl; the fragment's binder calls create with the
     * mapped search source.
     */
    public interface PresenterFactory {
        EquipmentSerialsPresenter create(SearchSource<Device> source);
    }
}
