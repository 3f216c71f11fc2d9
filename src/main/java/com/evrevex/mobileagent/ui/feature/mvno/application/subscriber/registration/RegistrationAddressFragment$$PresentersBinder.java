/*
 * Moxy binder declaring that the fragment holds one presenter field and how to fill it.
 * providePresenter builds a RegistrationAddressPresenter from the fragment's presenterProvider,
 * and bind writes the result into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.registration;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class RegistrationAddressFragment$$PresentersBinder extends PresenterBinder<RegistrationAddressFragment> {

    public final class PresenterFieldBinding extends PresenterField<RegistrationAddressFragment> {
        public PresenterFieldBinding(String str, String str2, Class cls) {
            super(str, str2, cls);
        }

        @Override
        public void bind(RegistrationAddressFragment registrationAddressFragment, MvpPresenter mvpPresenter) {
            registrationAddressFragment.presenter = (RegistrationAddressPresenter) mvpPresenter;
        }

        @Override
        public MvpPresenter providePresenter(RegistrationAddressFragment registrationAddressFragment) {
            // presenterProvider is assigned in the fragment's hasPresenter, so that method must
            // have run before Moxy asks for a presenter.
            return (RegistrationAddressPresenter) registrationAddressFragment.presenterProvider.get();
        }
    }

    @Override
    public List<PresenterField<? super RegistrationAddressFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding("presenter", null, RegistrationAddressPresenter.class));
        return arrayList;
    }
}
