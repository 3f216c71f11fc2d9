package com.evrevex.mobileagent.ui.feature.keys;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.keys.ui.KeyListViewState;

/** Moxy's view state lookup for KeysPresenter (written: the generated class is in no file). */
public class KeysPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new KeyListViewState();
    }
}
