/*
 * Moxy presenter binder for ConnectionAddressFragment. It declares a single presenter field, named
 * "presenter" with no tag, and tells Moxy how to create and inject it. Creation goes through the
 * fragment's presenterFactory, passing the AppProperties parcel stored in the fragment arguments
 * under "app_props", and bind then assigns the result to the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.services.connectionaddress;

import app.ui.AppProperties;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ConnectionAddressFragment$$PresentersBinder extends PresenterBinder<ConnectionAddressFragment> {

    public final class PresenterFieldBinding extends PresenterField {
        public PresenterFieldBinding(String fieldName, String tag, Class presenterType) {
            super(fieldName, tag, presenterType);
        }

        @Override
        public final void bind(Object target, MvpPresenter presenter) {
            ((ConnectionAddressFragment) target).presenter = (ConnectionAddressPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegate) {
            ConnectionAddressFragment fragment = (ConnectionAddressFragment) delegate;
            // requireArguments throws when the fragment has no arguments, so the fragment must be
            // created with an "app_props" parcel, and presenterFactory must already be filled in
            // by hasPresenter.
            return fragment.presenterFactory.create((AppProperties) fragment.requireArguments().getParcelable("app_props"));
        }
    }

    @Override
    public List<PresenterField<? super ConnectionAddressFragment>> getPresenterFields() {
        List<PresenterField<? super ConnectionAddressFragment>> presenters = new ArrayList<>(1);

        final PresenterFieldBinding presenterBinder = new PresenterFieldBinding("presenter", null,
                ConnectionAddressPresenter.class);
        presenters.add(presenterBinder);
        return presenters;
    }

}
