/*
 * Turns a click in the equipment entities list into a screen result. It finds the presenter's
 * DirectoryEntity whose entity id equals the clicked item's id and hands it to the view state's
 * setResult. A null id, an empty or null entity list, or no match leaves the view untouched.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.io.Serializable;

public final class EntitiesItemClickListener implements ItemAdapter.ItemClickListener {
    
    public final EquipmentEntitiesFragment fragment;

    public EntitiesItemClickListener(final EquipmentEntitiesFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(final Item item) {
        // The presenter is read from the fragment at click time, so the fragment's presenter field
        // must already be bound.
        EquipmentEntitiesPresenter presenter = this.fragment.presenter;
        String id = item.getId();
        DirectoryEntity entity = null;
        if (id != null && CollectionUtils.isNotEmpty(presenter.entities)) {
            for (DirectoryEntity candidate : presenter.entities) {
                if (id.equals(candidate.getEntityId())) {
                    entity = candidate;
                    // Stops at the first match, so with duplicate entity ids the earliest entry in
                    // the list wins.
                    break;
                }
            }
        }
        if (entity != null) {
            presenter.getViewState().setResult((Serializable) entity);
        }
    }
}
