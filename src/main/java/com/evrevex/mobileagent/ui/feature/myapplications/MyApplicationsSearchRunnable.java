/*
 * Runs one delayed search on the my-applications screen. It records the query on the fragment's
 * presenter and stops if the query is one character long. Otherwise it loads the saved orders
 * filter and the order info, then loads the filtered orders, and passes the outcome and the kept
 * order info to the presenter on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.myapplications;

import app.holder.ResultHolder;
import bolts.Task;

import com.evrevex.mobileagent.io.model.order.OrdersFilter;
import com.evrevex.mobileagent.util.FilterPrefs;

public final class MyApplicationsSearchRunnable implements Runnable {

    public final MyApplicationsFragment fragment;
    public final String query;

    public MyApplicationsSearchRunnable(MyApplicationsFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public final void run() {
        MyApplicationsPresenter presenter = fragment.presenter;
        String query = this.query;
        // The query is stored before the length check, so a skipped one-character query still
        // becomes the presenter's current query; an empty query, of length 0, still runs the
        // search.
        presenter.searchQuery = query;
        // a single character does not start a search
        if (query.length() == 1) {
            return;
        }
        OrdersFilter filter = FilterPrefs.loadOrdersFilter(presenter.appContext);
        ResultHolder resultHolder = new ResultHolder();
        // The onSuccess steps are skipped after a failure, while continueWith always runs, so
        // showSearchResult receives either the filtered orders or the first error, with the holder
        // filled only if the order info loaded.
        presenter.offlineRepository.applicationRepository.loadOrderInfo()
                .onSuccess(task -> resultHolder.value = task.getResult())
                .onSuccessTask(task -> presenter.loadFilteredOrders(filter))
                .continueWith(task -> presenter.showSearchResult(task, resultHolder), Task.UI_THREAD_EXECUTOR, null);
    }

}
