/*
 * Tells Moxy how to fill the fragment's presenter field. It registers one binding under the key
 * "presenter" with a null tag. That binding builds the presenter through the fragment's factory
 * from the "address" argument and then assigns the result into the fragment.
 */
package com.evrevex.mobileagent.ui;

import com.evrevex.mobileagent.io.model.ConnectionAddress;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ChooseNewApplicationTypeFragment$$PresentersBinder extends PresenterBinder<ChooseNewApplicationTypeFragment> {

    @Override
    public List<PresenterField<? super ChooseNewApplicationTypeFragment>> getPresenterFields() {
        // Only one presenter field is registered, so the list is sized for one entry.
        ArrayList<PresenterField<? super ChooseNewApplicationTypeFragment>> list = new ArrayList<>(1);
        list.add(new ChooseNewApplicationTypeFragment$$PresentersBinder.PresenterFieldBinding("presenter", null, ChooseNewApplicationTypePresenter.class));
        return list;
    }

    public final class PresenterFieldBinding extends PresenterField {
        public PresenterFieldBinding(String key, String tag, Class aClass) {
            super(key, tag, aClass);
        }

        @Override
        public final void bind(Object target, MvpPresenter presenter) {
            ((ChooseNewApplicationTypeFragment)target).presenter = (ChooseNewApplicationTypePresenter)presenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            ChooseNewApplicationTypeFragment delegatedView = (ChooseNewApplicationTypeFragment)delegated;
            // Reads the same "address" key that newInstance stores. A fragment created without
            // newInstance has no arguments, so getArguments() returns null and this line fails.
            // presenterFactory must already be non-null; the fragment assigns it in hasPresenter.
            ConnectionAddress address = (ConnectionAddress) delegatedView.getArguments().getParcelable("address");
            return delegatedView.presenterFactory.createPresenter(address);
        }
    }
}
