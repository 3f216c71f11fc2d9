/*
 * Connects LinkedOrdersFragment's presenter field to Moxy. The single field binding builds the
 * presenter through the fragment's presenterFactory, passing the order type and service id read
 * from the fragment's arguments, and bind stores the result in the fragment.
 */
package com.evrevex.mobileagent.ui.feature.services.linkedorders;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.lira.OrderType;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class LinkedOrdersFragment$$PresentersBinder extends PresenterBinder<LinkedOrdersFragment> {

    public final class PresenterFieldBinding extends PresenterField<LinkedOrdersFragment> {
        @Override // moxy.presenter.PresenterField
        public void bind(LinkedOrdersFragment target, MvpPresenter presenter) {
            target.presenter = (LinkedOrdersPresenter) presenter;
        }

        @Override // moxy.presenter.PresenterField
        public MvpPresenter providePresenter(LinkedOrdersFragment target) {
            // The arguments must be set, using the keys that newInstance writes; a missing
            // service_id reads as 0 and a missing order_type as null.
            Bundle args = target.getArguments();
            OrderType orderType = (OrderType) args.getSerializable("order_type");
            int serviceId = args.getInt("service_id");
            return target.presenterFactory.create(orderType, serviceId);
        }

        public PresenterFieldBinding() {
            super("presenter", null, LinkedOrdersPresenter.class);
        }
    }

    @Override // moxy.PresenterBinder
    public List<PresenterField<? super LinkedOrdersFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding());
        return arrayList;
    }
}
