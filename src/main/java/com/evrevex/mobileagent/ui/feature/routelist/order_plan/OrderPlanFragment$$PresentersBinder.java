/*
 * Tells Moxy how to create and attach the fragment's presenter. getPresenterFields returns one
 * field descriptor tagged "presenter" with a null second tag. Its providePresenter gets an
 * OrderPlanPresenter from the fragment's presenterProvider, and its bind stores that instance in
 * the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.routelist.order_plan;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class OrderPlanFragment$$PresentersBinder extends PresenterBinder<OrderPlanFragment> {

    public final class OrderPlanPresenterField extends PresenterField<OrderPlanFragment> {
        public OrderPlanPresenterField(String tag, String tag1, Class presenterClass) {
            super(tag, tag1, presenterClass);
        }

        @Override
        public void bind(OrderPlanFragment target, MvpPresenter presenter) {
            target.presenter = (OrderPlanPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(OrderPlanFragment delegated) {
            // This needs presenterProvider to be assigned first, which
            // OrderPlanFragment.hasPresenter does.
            return (OrderPlanPresenter) delegated.presenterProvider.get();
        }
    }

    @Override
    public List<PresenterField<? super OrderPlanFragment>> getPresenterFields() {
        ArrayList presenters = new ArrayList(1);
        presenters.add(new OrderPlanPresenterField("presenter", null, OrderPlanPresenter.class));
        return presenters;
    }
}
