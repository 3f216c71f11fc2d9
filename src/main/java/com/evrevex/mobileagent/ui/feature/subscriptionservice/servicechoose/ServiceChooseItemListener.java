/*
 * Turns a tap on a service row into the screen's result: the row id, a position in the presenter's
 * clientInfos, is parsed back to that entry, which goes to the view state's setResult; when no
 * entry is found, nothing happens.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose;

import app.ui.item.ItemSubtitle;

import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.util.CollectionUtils;

public final class ServiceChooseItemListener {

    public final ServiceChooseFragment fragment;

    public ServiceChooseItemListener(ServiceChooseFragment fragment) {
        this.fragment = fragment;
    }

    public final void onServiceSelected(ItemSubtitle item) {
        ServiceChoosePresenter presenter = fragment.presenter;
        FixClientInfo payload = null;
        String str = item.getId();
        // The item id is the position of the client info in the presenter's list
        if (str != null && CollectionUtils.isNotEmpty(presenter.clientInfos)) {
            // Integer.parseInt throws NumberFormatException on an id that is not a number.
            payload = (FixClientInfo) CollectionUtils.getOrNull(Integer.parseInt(str), presenter.clientInfos);
        }
        if (payload != null) {
            presenter.getViewState().setResult(payload);
        }
    }
}
