package com.evrevex.mobileagent.ui.feature.equipment.search;

import equipmenttypesview.EquipmentTypesView;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.presenter.BasePresenter;

import i2.h_2;

import java.util.List;

import data.EntityFilter;
import data.EntityLoader;

import moxy.InjectViewState;

import mapper.ListMappers;

import repository.Repository;
import o5.ResultRouter;

import action.MultiroomSuccessAction;

/**
 * drives the equipment type search; all types are loaded and then narrowed on the client by name
 */
@InjectViewState
public class EquipmentTypesPresenter extends BasePresenter<EquipmentTypesView> {
    public final Repository repository;
    public final EntityLoader<EquipmentTypeEntity> entityLoader;
    public final ResultRouter router;
    public List<? extends DirectoryEntity> items;

    public EquipmentTypesPresenter(Repository repository,
                                   EntityLoader<EquipmentTypeEntity> entityLoader,
                                   ResultRouter router) {
        this.repository = repository;
        this.entityLoader = entityLoader;
        this.router = router;
        // matching ignores case and looks for a substring, so "" matches every entity; an entity
        // with a null name never matches
        entityLoader.filter = new EntityFilter() {
            @Override
            public boolean matches(Object item, String requestedText) {
                EquipmentTypeEntity entity = (EquipmentTypeEntity) item;
                return entity.getEntityName() != null &&
                        entity.getEntityName().toLowerCase().contains(requestedText.toLowerCase());
            }

            @Override
            public h_2<List<EquipmentTypeEntity>> load(String requestedText) {
                return repository.loadEquipmentTypes()
                        .r(ListMappers.TO_EQUIPMENT_TYPES);
            }

            @Override
            public int getMinQueryLength() {
                // zero lets any query through, the empty one included
                return 0;
            }
        };
    }

    public void search(String requestedText) {
        getViewState().showProgress();
        // progress shows first; the requested text goes with the callback so the results can be
        // shown against the query that produced them
        entityLoader.find(requestedText).d(new MultiroomSuccessAction(this, requestedText, 22), h_2.k);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // an empty query on first attach fills the list before the user types anything
        search("");
    }
}
