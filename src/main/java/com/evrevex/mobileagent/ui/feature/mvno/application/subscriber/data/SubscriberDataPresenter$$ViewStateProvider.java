/*
 * Gives Moxy a new SubscriberDataViewState for the presenter; presenter commands reach the
 * fragment through it.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data;

import moxy.MvpView;

import subscriberdata.SubscriberDataViewState;

public class SubscriberDataPresenter$$ViewStateProvider extends moxy.ViewStateProvider {

    @Override
    public moxy.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new SubscriberDataViewState();
    }
}
