package com.evrevex.mobileagent.ui.feature.subscriber.contactdata;

import app.contactdata.ContactDataViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Supplies ContactDataViewState, which carries the presenter's calls to the view.
 */
public class ContactDataPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ContactDataViewState();
    }
}
