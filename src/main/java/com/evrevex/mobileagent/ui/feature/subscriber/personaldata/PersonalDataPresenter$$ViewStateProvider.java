/*
 * Supplies Moxy with a new PersonalDataViewState for the presenter; commands sent through
 * getViewState() pass through that object to the attached view.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.personaldata;

import app.personaldata.PersonalDataViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PersonalDataPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PersonalDataViewState();
    }
}
