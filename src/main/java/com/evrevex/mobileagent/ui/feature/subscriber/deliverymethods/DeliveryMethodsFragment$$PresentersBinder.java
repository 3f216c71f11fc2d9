/*
 * Connects DeliveryMethodsFragment to Moxy's presenter handling. The binder reports one presenter
 * field, creates the presenter from the fragment's presenterProvider and writes it back into the
 * fragment's presenter field, so presenterProvider must be set before Moxy asks for the presenter.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.deliverymethods;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class DeliveryMethodsFragment$$PresentersBinder extends PresenterBinder<DeliveryMethodsFragment> {

    @Override
    public List<PresenterField<? super DeliveryMethodsFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldImpl("presenter", null, DeliveryMethodsPresenter.class));
        return arrayList;
    }

    public final class PresenterFieldImpl extends PresenterField {
        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            ((DeliveryMethodsFragment) obj).presenter = (DeliveryMethodsPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object obj) {
            // presenterProvider is filled in the fragment's hasPresenter; if it is still null
            // here, this line throws NullPointerException.
            return (DeliveryMethodsPresenter) ((DeliveryMethodsFragment) obj).presenterProvider.get();
        }

        public PresenterFieldImpl(String str, String str2, Class cls) {
            super(str, str2, cls);
        }
    }
}
