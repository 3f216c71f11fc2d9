/*
 * Tells Moxy how to fill SummaryFragment's presenter field. getPresenterFields hands back one
 * binding, tagged "presenter" with no child tag. Through that binding, providePresenter builds a
 * SummaryPresenter from the fragment's factory and its "app_props" argument, and bind stores the
 * result in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.summary;

import app.ui.AppProperties;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SummaryFragment$$PresentersBinder extends PresenterBinder<SummaryFragment> {

    /**
     * Bind presenters with annotated fields in fragment SummaryFragment
     */
    @Override
    public List<PresenterField<? super SummaryFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super SummaryFragment>> presenters =  new ArrayList<>(1);

        presenters.add(new SummaryFragment$$PresentersBinder.PresenterFieldBinding("presenter", null, SummaryPresenter.class));

        return presenters;
    }

    public final class PresenterFieldBinding extends PresenterField {
        public PresenterFieldBinding(String tag, String childTag, Class presenterClass) {
            super(tag, childTag, presenterClass);
        }

        @Override
        public final void bind(Object delegated, MvpPresenter presenter) {
            ((SummaryFragment) delegated).presenter = (SummaryPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            SummaryFragment fragment = (SummaryFragment) delegated;
            // Needs presenterFactory, which only SummaryFragment.hasPresenter assigns, and an
            // "app_props" argument; requireArguments throws when the fragment has no arguments at
            // all.
            return fragment.presenterFactory.create((AppProperties) fragment.requireArguments().getParcelable("app_props"));
        }
    }
}
