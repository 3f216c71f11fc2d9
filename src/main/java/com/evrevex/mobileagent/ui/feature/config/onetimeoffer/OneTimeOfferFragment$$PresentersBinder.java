/*
 * Tells Moxy how to create and attach the presenter of OneTimeOfferFragment. getPresenterFields
 * returns one field descriptor. Its providePresenter builds the presenter from the fragment's
 * arguments and factory, and its bind stores the result in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.config.onetimeoffer;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class OneTimeOfferFragment$$PresentersBinder extends PresenterBinder<OneTimeOfferFragment> {

    @Override
    public List<PresenterField<? super OneTimeOfferFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super OneTimeOfferFragment>> presenters = new ArrayList<>(1);
        presenters.add(new OneTimeOfferPresenterField());
        return presenters;
    }

    public class OneTimeOfferPresenterField extends PresenterField<OneTimeOfferFragment> {
        public OneTimeOfferPresenterField() {
            super("presenter", null, OneTimeOfferPresenter.class);
        }

        @Override
        public void bind(OneTimeOfferFragment target, MvpPresenter presenter) {
            target.presenter = (OneTimeOfferPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(OneTimeOfferFragment target) {
            Bundle args = target.getArguments();
            // Reads the key written by OneTimeOfferFragment.newArguments. A missing key gives 0
            // and null arguments would throw here. presenterFactory must already be set, which
            // hasPresenter does.
            int serviceId = args.getInt("service_id");
            return target.presenterFactory.create(serviceId);
        }
    }
}
