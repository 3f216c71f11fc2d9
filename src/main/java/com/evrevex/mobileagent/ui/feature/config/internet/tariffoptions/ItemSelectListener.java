/*
 * Turns a tap on a list row into the screen's result. The clicked item's id is compared with the
 * ids of the presenter's options, and the matching option goes to the view state's setResult,
 * which the fragment turns into an activity result. A tap whose id matches no option does nothing.
 */
package com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.io.Serializable;

public final class ItemSelectListener implements ItemAdapter.ItemClickListener {
    public final TariffOptionsFragment fragment;

    public ItemSelectListener(TariffOptionsFragment tariffOptionsFragment) {
        this.fragment = tariffOptionsFragment;
    }

    @Override
    public final void onItemClick(Item item) {
        TariffOptionsPresenter presenter = this.fragment.presenter;
        String id = item.getId();
        if (CollectionUtils.isNotEmpty(presenter.options)) {
            // The loop returns at the first id match, so if two options share an id, only the
            // earlier one in the list can ever be picked.
            for (Option option : presenter.options) {
                if (AccountComparator.areEqual(id, option.getId())) {
                    if (option != null) {
                        presenter.getViewState().setResult((Serializable) option);
                        return;
                    }
                    return;
                }
            }
        }
    }
}
