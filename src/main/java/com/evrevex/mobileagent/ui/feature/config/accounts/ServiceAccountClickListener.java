/*
 * Maps a tapped account Item back to the matching ServiceInfo held by ServiceAccountsPresenter and
 * returns it through the view state's setResult3, which in ServiceAccountsFragment puts the
 * account in the activity result and finishes the activity.
 */
package com.evrevex.mobileagent.ui.feature.config.accounts;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.Iterator;

public final class ServiceAccountClickListener implements ItemAdapter.ItemClickListener {
    public final ServiceAccountsFragment fragment;

    public ServiceAccountClickListener(ServiceAccountsFragment serviceAccountsFragment) {
        this.fragment = serviceAccountsFragment;
    }

    @Override
    public final void onItemClick(Item item) {
        ServiceInfo serviceAccount;
        ServiceAccountsPresenter serviceAccountsPresenter = this.fragment.presenter;
        String id = item.getId();
        // The lookup needs a non-empty accounts list, which the presenter stores in
        // onAccountsLoaded.
        if (CollectionUtils.isNotEmpty(serviceAccountsPresenter.accounts)) {
            // Linear search for the first account that AccountComparator treats as equal to the
            // item id. onAccountsLoaded uses the account string as that id, and null for an entry
            // whose account is empty.
            Iterator<ServiceInfo> it = serviceAccountsPresenter.accounts.iterator();
            while (true) {
                if (!it.hasNext()) {
                    serviceAccount = null;
                    break;
                }
                ServiceInfo next = it.next();
                if (AccountComparator.areEqual(id, next.getAccount())) {
                    serviceAccount = next;
                    break;
                }
            }
            // With no match no result is set and the screen stays open.
            if (serviceAccount != null) {
                serviceAccountsPresenter.getViewState().setResult3(serviceAccount);
            }
        }
    }
}
