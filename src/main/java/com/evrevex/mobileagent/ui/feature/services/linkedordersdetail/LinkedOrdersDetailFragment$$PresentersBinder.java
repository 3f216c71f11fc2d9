/*
 * Lets Moxy create and attach the presenter of LinkedOrdersDetailFragment. getPresenterFields
 * hands back one field. That field's providePresenter builds the presenter through the fragment's
 * presenterFactory from the order in the fragment's arguments, and its bind stores the result in
 * the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.services.linkedordersdetail;

import com.evrevex.mobileagent.io.model.lira.Order;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class LinkedOrdersDetailFragment$$PresentersBinder extends PresenterBinder<LinkedOrdersDetailFragment> {

    public final class LinkedOrdersDetailPresenterField extends PresenterField {
        public LinkedOrdersDetailPresenterField() {
            super("presenter", (String)null, LinkedOrdersDetailPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((LinkedOrdersDetailFragment) target).presenter = (LinkedOrdersDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            LinkedOrdersDetailFragment fragment = (LinkedOrdersDetailFragment) delegated;
            // The fragment must be started with a Serializable "order" argument, and
            // presenterFactory must already be set by hasPresenter, or the presenter cannot be
            // built here.
            Order order = (Order) fragment.getArguments().getSerializable("order");
            return fragment.presenterFactory.create(order);
        }
    }

    @Override
    public List<PresenterField<? super LinkedOrdersDetailFragment>> getPresenterFields() {
        ArrayList presenters = new ArrayList(1);
        presenters.add( new LinkedOrdersDetailPresenterField());
        return presenters;
    }
}
