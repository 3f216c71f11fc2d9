/*
 * Supplies a fresh CommentHistoryViewState as the presenter's view state; every getViewState()
 * call in the presenter goes through it.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history;

import app.comments.CommentHistoryViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CommentHistoryPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CommentHistoryViewState();
    }
}
