/*
 * Tells Moxy how to supply and store the single presenter of TotalFragment under the tag
 * "presenter". providePresenter creates a TotalPresenter from the fragment's presenterProvider,
 * and bind writes it into the fragment's presenter field. presenterProvider therefore has to be
 * set, which hasPresenter does, before Moxy asks for the presenter.
 */
package com.evrevex.mobileagent.ui;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TotalFragment$$PresentersBinder extends PresenterBinder<TotalFragment> {
    @Override
    public List<PresenterField<? super TotalFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super com.evrevex.mobileagent.ui.TotalFragment>> presenters = new ArrayList<moxy.presenter.PresenterField<? super TotalFragment>>(1);
        presenters.add(new PresenterBinding("presenter", null, TotalPresenter.class));
        return presenters;
    }

    public final class PresenterBinding extends moxy.presenter.PresenterField<TotalFragment> {
        @Override
        public final void bind(TotalFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter only creates TotalPresenter instances.
            target.presenter = (TotalPresenter) presenter;
        }

        @Override
        public final MvpPresenter<? super TotalFragment> providePresenter(TotalFragment delegate) {
            return (TotalPresenter) delegate.presenterProvider.get();
        }

        public PresenterBinding(String tag, String presenterId, Class<? extends MvpPresenter<? super TotalFragment>> cls) {
            super(tag, presenterId, cls);
        }
    }
}
