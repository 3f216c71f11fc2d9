/*
 * Runs one delayed search on the deferred applications screen. It records the query on the
 * presenter and stops if the query is one character long. Otherwise it loads the order info,
 * searches deferred orders and passes the outcome to showFound on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.myapplications.deferred;

import app.holder.ResultHolder;
import bolts.Task;

public final class DeferredSearchRunnable implements Runnable {

    public final ApplicationsDeferredFragment fragment;
    public final String query;

    public DeferredSearchRunnable(ApplicationsDeferredFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public final void run() {
        ApplicationsDeferredPresenter presenter = fragment.presenter;
        String query = this.query;
        // The query is stored before the check, so even a skipped query is the one loadOrders
        // searches next; an empty query still runs the search.
        presenter.searchQuery = query;
        // a single character does not start a search
        if (query.length() == 1) {
            return;
        }
        ResultHolder resultHolder = new ResultHolder();
        // The holder keeps the order info for showFound; after a failed step the onSuccess steps
        // are skipped, and showFound shows the error.
        presenter.orderInfoInteractor.applicationRepository.loadOrderInfo()
                .onSuccess(resultHolder::keep)
                .onSuccessTask(task -> presenter.searchOrders(query))
                .continueWith(task -> presenter.showFound(task, resultHolder), Task.UI_THREAD_EXECUTOR, null);
    }
}
