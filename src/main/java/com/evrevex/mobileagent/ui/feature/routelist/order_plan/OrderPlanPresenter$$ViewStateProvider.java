/*
 * Supplies Moxy with a new OrderPlanViewState, which keeps view commands and replays them to
 * attached views.
 */
package com.evrevex.mobileagent.ui.feature.routelist.order_plan;

import orderplan.OrderPlanViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class OrderPlanPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OrderPlanViewState();
    }
}
