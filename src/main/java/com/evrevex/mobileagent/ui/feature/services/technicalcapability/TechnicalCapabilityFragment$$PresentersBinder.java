/*
 * Tells Moxy how to create and attach the capability fragment's single presenter.
 * getPresenterFields returns one descriptor tagged "presenter" with no view id. Moxy calls
 * providePresenter to get an instance from the fragment's presenterProvider, then calls bind to
 * write that instance into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.services.technicalcapability;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TechnicalCapabilityFragment$$PresentersBinder extends PresenterBinder<TechnicalCapabilityFragment> {
    public final class PresenterFieldImpl extends PresenterField<TechnicalCapabilityFragment> {
        @Override
        public void bind(TechnicalCapabilityFragment target, MvpPresenter presenter) {
            target.presenter = (TechnicalCapabilityPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(TechnicalCapabilityFragment delegated) {
            // This relies on hasPresenter having set presenterProvider first. The raw Provider's
            // result is cast, so an object of any other type fails here with ClassCastException.
            return (TechnicalCapabilityPresenter) delegated.presenterProvider.get();
        }

        public PresenterFieldImpl(String tag, String viewId, Class presenterType) {
            super(tag, viewId, presenterType);
        }
    }

    @Override
    public List<PresenterField<? super TechnicalCapabilityFragment>> getPresenterFields() {
        List<PresenterField<? super TechnicalCapabilityFragment>> presenters = new ArrayList(1);
        // There is exactly one entry, so the list is sized for one. The tag matches the fragment's
        // field name.
        presenters.add(new PresenterFieldImpl("presenter", null, TechnicalCapabilityPresenter.class));
        return presenters;
    }
}
