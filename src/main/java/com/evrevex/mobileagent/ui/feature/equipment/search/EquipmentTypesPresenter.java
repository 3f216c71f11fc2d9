/*
 * Searches the equipment types for the text the fragment sends, shows the matches, and maps a
 * tapped row back to its type. The constructor gives the SearchController a source whose loadItems
 * ignores the text and loads every type from the repository, and whose matches keeps types whose
 * name contains the text, ignoring case. search passes each text on, and onTypesLoaded gets the
 * outcome on the UI thread. items holds the last list shown, and onItemSelected looks the tapped
 * row up in it.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import equipmenttypesview.EquipmentTypesView;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.presenter.BasePresenter;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Item;

import java.io.Serializable;

import java.util.List;

import app.order2.SearchSource;
import app.order2.SearchController;

import moxy.InjectViewState;

import mapper.ListMappers;

import o4.ApiHolder;
import o5.ResultRouter;

import n4.DirectoryItems;

@InjectViewState
public class EquipmentTypesPresenter extends BasePresenter<EquipmentTypesView> {
    public final ApiHolder repository;
    public final SearchController<EquipmentTypeEntity> entityLoader;
    public final ResultRouter router;
    public List<? extends DirectoryEntity> items;

    public EquipmentTypesPresenter(ApiHolder repository,
                                   SearchController<EquipmentTypeEntity> entityLoader,
                                   ResultRouter router) {
        this.repository = repository;
        this.entityLoader = entityLoader;
        this.router = router;
        entityLoader.source = new SearchSource() {
            @Override
            public boolean matches(Object item, String requestedText) {
                EquipmentTypeEntity entity = (EquipmentTypeEntity) item;
                // A type with no name never matches, and both sides are lowercased, so "cam"
                // matches a type named "Camera".
                return entity.getEntityName() != null &&
                        entity.getEntityName().toLowerCase().contains(requestedText.toLowerCase());
            }

            @Override
            public Task<List<EquipmentTypeEntity>> loadItems(String requestedText) {
                return repository.loadEquipmentTypes()
                        .onSuccess(ListMappers.TO_EQUIPMENT_TYPES);
            }

            @Override
            public int minSearchLength() {
                // A minimum of 0, so the empty text that onFirstViewAttach sends is long enough.
                return 0;
            }
        };
    }

    public void search(String requestedText) {
        // Progress shows at once, and onTypesLoaded follows on the UI thread with the same text.
        getViewState().showProgress();
        entityLoader.searchWithDebounce(requestedText).continueWith(task -> onTypesLoaded(task, requestedText), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Every type with a name contains the empty text, so the screen opens with the full list.
        search("");
    }

    /** Shows the types found for the text; a search that a newer one replaced shows nothing. */
    public final Object onTypesLoaded(Task<List<EquipmentTypeEntity>> task, String requestedText) {
        if (task.isCancelled()) return null;
        if (task.isFaulted()) {
            getViewState().showError();
            getViewState().showMessage(task.getError().getMessage());
            return null;
        }
        // Kept so onItemSelected can find the type behind a tapped row.
        items = task.getResult();
        getViewState().showItems(DirectoryItems.toItems(items), requestedText);
        return null;
    }

    /** Hands the type of the tapped row back to the search form. */
    public final void onItemSelected(Item item) {
        getViewState().returnResult((Serializable) DirectoryItems.find(items, item));
    }
}
