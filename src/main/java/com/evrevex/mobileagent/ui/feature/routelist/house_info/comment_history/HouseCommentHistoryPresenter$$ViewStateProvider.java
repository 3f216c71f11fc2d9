/*
 * Gives Moxy a fresh HouseCommentHistoryViewState, which stores the commands the presenter sends
 * and replays them to the attached view.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history;

import routelist.housecomments.HouseCommentHistoryViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class HouseCommentHistoryPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new HouseCommentHistoryViewState();
  }
}
