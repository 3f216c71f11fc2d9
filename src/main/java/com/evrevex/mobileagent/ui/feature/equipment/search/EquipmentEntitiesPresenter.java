/*
 * Runs the search over directory entities for a view. The constructor points the search controller
 * at the given source, and the first attached view triggers an empty-query search. Each finished
 * search becomes a list of id and name rows, or an error, on the view. Results come back through
 * Bolts continuations on the UI thread, and the last successful list is kept in entities.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import app.order2.SearchController;
import app.order2.SearchSource;
import bolts.Task;
import app.ui.ErrorMessageResolver;
import app.ui.adapters.SearchView2;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class EquipmentEntitiesPresenter extends BasePresenter<SearchView2> {

    public final SearchController<DirectoryEntity> interactor;
    public final ErrorMessageResolver errorMessageFactory;
    /**
     * Replaced by each non-faulted search result; a null or empty result still gives the view an
     * empty row list.
     */
    public List<? extends DirectoryEntity> entities;

    public EquipmentEntitiesPresenter(final SearchSource<DirectoryEntity> source,
                                      SearchController<DirectoryEntity> interactor,
                                      ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;

        // Set before any search runs, so the first search in onFirstViewAttach already uses this
        // source.
        interactor.source = source;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showLoading();
        // The empty query asks for the unfiltered list. The null cancellation token means nothing
        // here can cancel the continuation.
        interactor.searchWithDebounce("").continueWith(task -> onSearchResult(task, ""),
                Task.UI_THREAD_EXECUTOR, null);
    }

    /** The search's result: the entities as rows for the query, or the error (TaskContinuation's case 2). */
    public final Void onSearchResult(Task task, String query) {
        EquipmentEntitiesPresenter equipmentEntitiesPresenter = this;
        // Throwing makes the continuation task cancelled as well, so neither entities nor the view
        // change for a cancelled search.
        if (task.isCancelled()) {
            throw new CancellationException();
        }
        if (!task.isFaulted()) {
            equipmentEntitiesPresenter.entities = (List) task.getResult();
            SearchView2 viewState = equipmentEntitiesPresenter.getViewState();
            List entities = equipmentEntitiesPresenter.entities;
            ArrayList items = new ArrayList();
            if (CollectionUtils.isNotEmpty(entities)) {
                Iterator it = entities.iterator();
                while (it.hasNext()) {
                    DirectoryEntity directoryEntity = (DirectoryEntity) it.next();
                    items.add(new Item(directoryEntity.getEntityId(), directoryEntity.getEntityName()));
                }
            }
            viewState.showData(query, items);
        } else {
            equipmentEntitiesPresenter.getViewState().showError();
            equipmentEntitiesPresenter.getViewState().showError(equipmentEntitiesPresenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    public interface PresenterFactory {
        EquipmentEntitiesPresenter create(final SearchSource<DirectoryEntity> searchSourceProvider);
    }

}
