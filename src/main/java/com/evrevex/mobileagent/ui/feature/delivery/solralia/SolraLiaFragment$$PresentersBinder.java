/*
 * Lets the Moxy library fill SolraLiaFragment.presenter. getPresenterFields returns one field
 * binding: its providePresenter takes a presenter from the fragment's presenterProvider, and its
 * bind writes that presenter back into the field. The fragment's presenterProvider must therefore
 * be set before Moxy asks for a presenter, or providePresenter throws NullPointerException.
 */
package com.evrevex.mobileagent.ui.feature.delivery.solralia;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SolraLiaFragment$$PresentersBinder extends PresenterBinder<SolraLiaFragment> {
    public final class SolraLiaPresenterFieldBinding extends PresenterField {
        public SolraLiaPresenterFieldBinding(String tag, String presenterTag, Class presenterClass) {
            super(tag, presenterTag, presenterClass);
        }

        @Override
        public final MvpPresenter<?> providePresenter(Object delegate) {
            return (SolraLiaPresenter) ((SolraLiaFragment)delegate).presenterProvider.get();
        }

        @Override
        public final void bind(Object target, MvpPresenter presenter) {
            ((SolraLiaFragment)target).presenter = (SolraLiaPresenter) presenter;
        }
    }

    public SolraLiaFragment$$PresentersBinder() {
    }

    @Override
    public List<PresenterField<? super SolraLiaFragment>> getPresenterFields() {
        List<PresenterField<? super SolraLiaFragment>> presenterFields = new ArrayList(1);
        // The binding is keyed by the field name "presenter" with a null presenter tag, and the
        // list holds exactly this one entry.
        presenterFields.add(new SolraLiaPresenterFieldBinding("presenter", (String)null, SolraLiaPresenter.class));
        return presenterFields;
    }
}
