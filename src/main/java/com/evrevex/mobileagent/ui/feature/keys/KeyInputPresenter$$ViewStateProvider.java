package com.evrevex.mobileagent.ui.feature.keys;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.keys.ui.KeyInputViewState;

/** Moxy's view state lookup for KeyInputPresenter (written: the generated class is in no file). */
public class KeyInputPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new KeyInputViewState();
    }
}
