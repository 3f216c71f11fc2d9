package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.listeners.TaskContinuation;
import app.order2.SearchController;
import app.order2.SearchSource;
import bolts.Task;
import app.ui.ErrorMessageResolver;
import app.ui.adapters.SearchView2;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

/**
 * Search presenter for directory entities. The list loads once, with an empty query, when the
 * first view attaches.
 */
@InjectViewState
public class EquipmentEntitiesPresenter extends BasePresenter<SearchView2> {

    public final SearchController<DirectoryEntity> interactor;
    public final ErrorMessageResolver errorMessageFactory;
    public List<? extends DirectoryEntity> entities;

    public EquipmentEntitiesPresenter(final SearchSource<DirectoryEntity> source,
                                      SearchController<DirectoryEntity> interactor,
                                      ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;

        // The source is set before any search runs, because onFirstViewAttach already queries
        // through it.
        interactor.source = source;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showLoading();
        // The result is handled on the main thread, where the view state may be updated.
        interactor.searchWithDebounce("").continueWith(new TaskContinuation(2, this, ""),
                Task.UI_THREAD_EXECUTOR, null);
    }

    public interface PresenterFactory {
        EquipmentEntitiesPresenter create(final SearchSource<DirectoryEntity> searchSourceProvider);
    }

}
