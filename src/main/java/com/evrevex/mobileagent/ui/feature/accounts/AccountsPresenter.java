/*
 * Loads the accounts once, when the first view attaches, and turns them into rows for the accounts
 * screen. The loader's task is continued on the UI thread. A fault shows the error, and an empty
 * list shows no rows. Otherwise the accounts are copied into the accounts field and listed one row
 * each under a title row. AccountClickHandler checks a tap against that field and the two excluded
 * numbers read from string resources.
 */
package com.evrevex.mobileagent.ui.feature.accounts;

import app.accounts.AccountsView;
import bolts.Task;
import app.concurrent.AppContextHolder;
import app.ui.item.GenericValueItem;
import app.order2.TechCapabilityLoader;
import com.evrevex.mobileagent.io.model.Item;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class AccountsPresenter extends BasePresenter<AccountsView> {

    public final TechCapabilityLoader accountsInteractor;
    public final String primaryExcludedNum;
    public final String secondaryExcludedNum;

    /**
     * Assigned in this class only when a load returns at least one account; AccountClickHandler
     * searches it by key.
     */
    public ArrayList<TechCapability.AccountSbsInfo> accounts;

    public AccountsPresenter(TechCapabilityLoader accountsInteractor, AppContextHolder resources) {
        this.accountsInteractor = accountsInteractor;
        this.primaryExcludedNum = resources.context.getString(R.string.primary_excluded_number);
        this.secondaryExcludedNum = resources.context.getString(R.string.secondary_excluded_number);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Shown before the request starts; showData or showError in the continuation replaces it.
        getViewState().showLoading();

        accountsInteractor.loadCapabilities()
                .continueWith(result -> {
                    if (!result.isFaulted()) {
                        if (CollectionUtils.isNotEmpty(result.getResult().accounts)) {
                            accounts = new ArrayList<>(result.getResult().accounts);
                            List<GenericValueItem> items = new ArrayList<>();
                            // ItemListAdapter's rows: the section's title (type 1), then an Item per account (type 2)
                            items.add(new GenericValueItem<>(1, "СБС-счета"));
                            for (TechCapability.AccountSbsInfo account : accounts) {

                                // Each row's Item id is the account key, which is how a tap is
                                // matched back to its account; for example, three accounts give
                                // four rows with the title.
                                GenericValueItem item = new GenericValueItem<>(2, new Item(account.getKey(),
                                        String.format("Счет № %s", account.accountNum), account.name));

                                items.add(item);
                            }
                            getViewState().showData(items);
                        } else {
                            getViewState().showData(null);
                        }
                    } else {
                        getViewState().showError();
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR, null);
    }
}
