/*
 * Gives Moxy a new NotesViewState for NotesPresenter; getViewState returns it, and the presenter's
 * view calls go through it.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes;

import notes.NotesViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

// Generated code from Moxy. Do not modify!
public class NotesPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new NotesViewState();
  }
}
