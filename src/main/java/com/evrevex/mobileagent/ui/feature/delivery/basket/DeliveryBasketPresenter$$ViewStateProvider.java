/*
 * Supplies Moxy with a PayViewState for the basket presenter, so view commands are recorded and
 * replayed to reattached views.
 */
package com.evrevex.mobileagent.ui.feature.delivery.basket;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.pay.PayViewState;

public class DeliveryBasketPresenter$$ViewStateProvider extends ViewStateProvider {

   @Override
   public MvpViewState<? extends MvpView> getViewState() {
      return new PayViewState();
   }
}
