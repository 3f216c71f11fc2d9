/*
 * Runs a SIM card search when the keyboard's search action fires on the fragment's input. It hides
 * the keyboard and shows loading, then cancels any search still running through the interactor's
 * shared CancellationTokenSource. It then chains org-id loading and the SIM search as Bolts tasks
 * and hands the outcome to the presenter on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search;

import android.view.inputmethod.EditorInfo;
import app.ui.DisplayFormats;

import android.view.KeyEvent;
import android.widget.TextView;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;


import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import app.application.logic.ApplicationSimState;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SimCardSearchFragment fragment;

    public SearchEditorActionListener(SimCardSearchFragment simCardSearchFragment) {
        this.fragment = simCardSearchFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SimCardSearchFragment simCardSearchFragment = this.fragment;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideKeyboard(simCardSearchFragment.getActivity());
            SimCardSearchPresenter simCardSearchPresenter = simCardSearchFragment.presenter;
            ApplicationSimState interactor = simCardSearchPresenter.interactor;
            String value = DisplayFormats.getTextValue(simCardSearchFragment.searchInput);
            // With an empty field nothing is searched and loading is not shown, but the action is
            // still consumed.
            if (value.length() >= 1) {
                simCardSearchPresenter.getViewState().showLoading();
                // cancel the previous search before starting a new one
                CancellationTokenSource cancellationToken = interactor.cache;
                // Cancelling the old source before swapping in a new one makes an earlier chain
                // end as cancelled, so its late result is dropped by onSearchResult instead of
                // overwriting this query's list.
                cancellationToken.cancel();
                interactor.cache = new CancellationTokenSource();
                CancellationToken token = interactor.cache.getToken();
                Task task;
                if (value.length() < 1) {
                    task = Task.forResult(null);
                } else {
                    JsonStringUtils.isEmpty(value);
                    // The zero delay starts the chain on the new token, so a cancel arriving
                    // before it runs also skips both later steps.
                    Task delayed = Task.delay(0L, token);
                    // searchSims receives the finished loadOrgId task and the query; both steps
                    // are tied to the same token.
                    task = delayed.continueWithTask(interactor::loadOrgId, token).continueWithTask(t -> interactor.searchSims(t, value), token);
                }
                // No token here, so this step runs even for a cancelled chain; onSearchResult then
                // throws CancellationException rather than touching the view.
                task.continueWith(t -> simCardSearchPresenter.onSearchResult(t, value), Task.UI_THREAD_EXECUTOR, null);
            }
            return true;
        }
        // Other editor actions fall through to the default handling.
        return false;
    }
}
