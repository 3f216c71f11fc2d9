/*
 * Maps a clicked result row back to its full SimCardInfo by looking up the clicked item's id in
 * the presenter's last search results; when a match is found the view finishes with that card.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.Iterator;

public final class SimCardItemClickListener implements ItemAdapter.ItemClickListener {
    public final SimCardSearchFragment fragment;

    public SimCardItemClickListener(SimCardSearchFragment simCardSearchFragment) {
        this.fragment = simCardSearchFragment;
    }

    @Override // app.list.ItemAdapter.ItemClickListener
    public void onItemClick(Item item) {
        SimCardSearchPresenter simCardSearchPresenter = this.fragment.presenter;
        SimCardInfo simCardInfo = null;
        String id = item.getId();
        // A null item id or empty results means the click does nothing.
        if (id != null && CollectionUtils.isNotEmpty(simCardSearchPresenter.searchResults)) {
            Iterator<SimCardInfo> it = simCardSearchPresenter.searchResults.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SimCardInfo next = it.next();
                // The first matching entry wins when ids repeat; calling equals on the item id
                // keeps an entry with a null id from throwing.
                if (id.equals(next.getId())) {
                    simCardInfo = next;
                    break;
                }
            }
        }
        if (simCardInfo != null) {
            simCardSearchPresenter.getViewState().finishWithResult(simCardInfo);
        }
    }
}
