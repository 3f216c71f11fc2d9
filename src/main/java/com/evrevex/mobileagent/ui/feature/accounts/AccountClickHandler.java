/*
 * Maps a tapped list row back to a loaded account and hands it to the view as the screen's result.
 * A match that is not one of the presenter's two excluded numbers is passed on, an excluded match
 * is passed as null, and no match does nothing.
 */
package com.evrevex.mobileagent.ui.feature.accounts;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;

public final class AccountClickHandler {

    public final AccountsFragment fragment;

    public AccountClickHandler(AccountsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Picks the first account whose key equals the row id, which the presenter set from the
     * account key. A null id or an empty account list leaves nothing selected.
     */
    public final void onAccountClick(Item data) {
        AccountsPresenter presenter = fragment.presenter;
        String id = data.getId();
        TechCapability.AccountSbsInfo selected = null;
        if (id != null && CollectionUtils.isNotEmpty(presenter.accounts)) {
            ArrayList<TechCapability.AccountSbsInfo> accounts = presenter.accounts;
            int size = accounts.size();
            for (int i = 0; i < size; i++) {
                TechCapability.AccountSbsInfo account = accounts.get(i);
                if (id.equals(account.getKey())) {
                    selected = account;
                    break;
                }
            }
        }
        if (selected != null) {
            // excluded account numbers are returned as an empty selection
            if (!presenter.primaryExcludedNum.equals(selected.accountNum) && !presenter.secondaryExcludedNum.equals(selected.accountNum)) {
                presenter.getViewState().setResult2(selected);
                return;
            }
            presenter.getViewState().setResult2(null);
        }
    }

}
