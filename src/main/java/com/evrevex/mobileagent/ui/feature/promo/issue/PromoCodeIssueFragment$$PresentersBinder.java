/*
 * Connects the issue fragment to its presenter for Moxy through one field entry tagged
 * "presenter". Its providePresenter takes a new instance from the fragment's components provider,
 * and its bind casts that instance into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.promo.issue;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PromoCodeIssueFragment$$PresentersBinder extends PresenterBinder<PromoCodeIssueFragment> {

    /**
     * Bind presenters with field in PromoCodeIssueFragment
     */
    public final class PresenterFieldBinder extends PresenterField<PromoCodeIssueFragment> {

        public PresenterFieldBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(PromoCodeIssueFragment target, MvpPresenter presenter) {
            target.presenter = (PromoCodeIssuePresenter) presenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(PromoCodeIssueFragment delegated) {
            // components is set only in the fragment's hasPresenter, which therefore has to run
            // before this, or the call meets null.
            return delegated.components.get();
        }
    }

    @Override
    public List<PresenterField<? super PromoCodeIssueFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super PromoCodeIssueFragment>> presenters =
                new ArrayList<>(1);

        presenters.add(new PresenterFieldBinder("presenter", null, PromoCodeIssuePresenter.class));
        return presenters;
    }
}
