/*
 * Connects the entries fragment to its presenter for Moxy. getPresenterFields returns one field
 * entry tagged "presenter". Its providePresenter takes a new instance from the fragment's
 * navigator provider, and its bind casts that instance and stores it in the fragment's presenter
 * field.
 */
package com.evrevex.mobileagent.ui.feature.promo.entires;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PromoCodesEntriesFragment$$PresentersBinder extends PresenterBinder<PromoCodesEntriesFragment> {

    /**
     * Bind presenters with field in PromoCodesEntriesFragment
     */
    public final class PresenterFieldBinder extends PresenterField<PromoCodesEntriesFragment> {

        public PresenterFieldBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(PromoCodesEntriesFragment target, MvpPresenter presenter) {
            target.presenter = (PromoCodesEntriesPresenter) presenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(PromoCodesEntriesFragment delegated) {
            // navigator is assigned only in the fragment's hasPresenter, so that method has to
            // have run before Moxy asks for a presenter, or this call meets null.
            return delegated.navigator.get();
        }
    }

    @Override
    public List<PresenterField<? super PromoCodesEntriesFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super PromoCodesEntriesFragment>> presenters =
                new ArrayList<>(1);

        presenters.add(new PresenterFieldBinder("presenter", null, PromoCodesEntriesPresenter.class));
        return presenters;
    }
}
