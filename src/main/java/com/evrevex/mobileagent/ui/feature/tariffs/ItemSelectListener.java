/*
 * Maps a clicked list item back to a tariff plan by matching its id against the presenter's loaded
 * plans. The first match goes to the view, which returns it as the screen's result.
 */
package com.evrevex.mobileagent.ui.feature.tariffs;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.util.CollectionUtils;

public final class ItemSelectListener implements ItemAdapter.ItemClickListener {
    public final TariffsFragment fragment;

    public ItemSelectListener(TariffsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Item item) {
        TariffsPresenter presenter = fragment.presenter;
        String id = item.getId();
        TariffPlan plan = null;
        // A null id or an empty or null plan list skips the search, and with no match nothing
        // happens.
        if (id != null && CollectionUtils.isNotEmpty(presenter.tariffPlans)) {
            for (TariffPlan tariffPlan : presenter.tariffPlans) {
                if (id.equals(tariffPlan.getId())) {
                    plan = tariffPlan;
                    break;
                }
            }
        }
        if (plan != null) {
            presenter.getViewState().returnTariff(plan);
        }
    }
}
