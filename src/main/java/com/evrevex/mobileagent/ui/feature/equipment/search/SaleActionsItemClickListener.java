/*
 * Turns a click in the sale actions list into a screen result. It finds the presenter's
 * SaleActionExtended whose entity id equals the clicked item's id and passes it to the view
 * state's setResult. A null id, an empty or null saleActions list, or no match leaves the view
 * untouched.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.list.SubtitledItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.io.Serializable;

public final class SaleActionsItemClickListener implements SubtitledItemAdapter.SubtitledItemClickListener {
    
    public final LorvoLiaActionsFragment fragment;

    public SaleActionsItemClickListener(final LorvoLiaActionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final Item item) {
        // Read when the click happens, so the fragment's presenter must already be bound.
        LorvoLiaActionsPresenter presenter = this.fragment.presenter;
        String id = item.getId();
        SaleActionExtended entity = null;
        if (id != null && CollectionUtils.isNotEmpty(presenter.saleActions)) {
            for (SaleActionExtended candidate : presenter.saleActions) {
                if (id.equals(candidate.getEntityId())) {
                    entity = candidate;
                    // The first match ends the loop, so with duplicate entity ids the earliest
                    // action is returned.
                    break;
                }
            }
        }
        if (entity != null) {
            presenter.getViewState().setResult((Serializable) entity);
        }
    }
}
