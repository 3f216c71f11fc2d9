/*
 * Tells the Moxy library how to fill PaymentSystemFragment's presenter field. The one listed field
 * gets a presenter from the fragment's presenterProvider and assigns it back onto the fragment.
 * presenterProvider is set in the fragment's injectDependencies, so that must run before
 * providePresenter, or the call fails on null.
 */
package com.evrevex.mobileagent.ui.feature.account_payment_system;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PaymentSystemFragment$$PresentersBinder extends PresenterBinder<PaymentSystemFragment> {

    public class PaymentSystemPresenterField extends PresenterField<PaymentSystemFragment> {
        public PaymentSystemPresenterField() {
            super("presenter", null, PaymentSystemPresenter.class);
        }

        @Override
        public void bind(PaymentSystemFragment target, MvpPresenter presenter) {
            target.presenter = (PaymentSystemPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PaymentSystemFragment target) {
            return target.presenterProvider.get();
        }

    }

    @Override
    public List<PresenterField<? super PaymentSystemFragment>> getPresenterFields() {
        // Sized for the single presenter field the fragment declares.
        List<PresenterField<? super PaymentSystemFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PaymentSystemPresenterField());
        return presenters;
    }
}
