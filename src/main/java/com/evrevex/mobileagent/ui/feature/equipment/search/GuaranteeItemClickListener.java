/*
 * Turns a click in the guarantee list into a screen result. The clicked item's id is read as a
 * position in the presenter's guarantees, and the entry found there is passed to the view state's
 * setResult. A null id, an empty or null list, or a null lookup result leaves the view untouched.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public final class GuaranteeItemClickListener implements ItemAdapter.ItemClickListener {

    public final EquipmentGuaranteeFragment fragment;

    public GuaranteeItemClickListener(final EquipmentGuaranteeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final Item item) {
        // Read at click time, so the fragment's presenter must already be bound.
        EquipmentGuaranteePresenter presenter = this.fragment.presenter;
        String id = item.getId();
        DirectoryEntity entity;
        if (id != null && CollectionUtils.isNotEmpty(presenter.guarantees)) {
            List<Guarantee> guarantees = presenter.guarantees;
            // The id must be a decimal integer: "2" selects the third guarantee, while a
            // non-numeric id makes Integer.parseInt throw NumberFormatException. The entry is cast
            // to DirectoryEntity.
            entity = (DirectoryEntity) CollectionUtils.getOrNull(Integer.parseInt(id), guarantees);
        } else {
            entity = null;
        }
        if (entity != null) {
            presenter.getViewState().setResult((Serializable) entity);
        }
    }
}
