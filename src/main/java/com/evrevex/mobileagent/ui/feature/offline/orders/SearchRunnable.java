/*
 * Runs a debounced search posted by OfflineOrdersFragment. It stores the query on the presenter
 * and, unless the query is one character long, loads order info and offline orders together. The
 * orders are filtered with a lowercased SearchTask, and both results are delivered to
 * onOrdersFound on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.offline.orders;

import bolts.Task;


import com.evrevex.mobileagent.util.TaskUtils;

import java.util.Locale;

import app.application.logic.SearchTask;

public final class SearchRunnable implements Runnable {
    public final OfflineOrdersFragment fragment;
    public final String query;

    public SearchRunnable(OfflineOrdersFragment fragment, String str) {
        this.fragment = fragment;
        this.query = str;
    }

    @Override
    public final void run() {
        // The presenter is read when the task runs, 100 ms after posting, so it is the fragment's
        // presenter at that moment.
        OfflineOrdersPresenter presenter = this.fragment.presenter;
        String str = this.query;
        presenter.query = str;
        // A single-character query is stored but does not start a search
        if (str.length() != 1) {
            // zip2 combines the order info load with the filtered order load. An empty query also
            // proceeds, with SearchTask receiving the empty string. Locale.ROOT keeps lowercasing
            // independent of the device language, so "I" becomes "i" even under a Turkish locale.
            TaskUtils.zip2(presenter.orderInfoInteractor.applicationRepository.loadOrderInfo(), presenter.offlineRepository.loadOrders().onSuccess(new SearchTask(str.toLowerCase(Locale.ROOT), 2))).onSuccess(task -> { presenter.onOrdersFound(task); return null; }, Task.UI_THREAD_EXECUTOR, null);
        }
    }
}
