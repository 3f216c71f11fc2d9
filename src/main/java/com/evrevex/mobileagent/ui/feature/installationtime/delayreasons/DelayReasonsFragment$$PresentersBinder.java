/*
 * Tells Moxy how to fill the fragment's presenter field. Its single PresenterField names the field
 * "presenter" and gets a new presenter from the fragment's provider. It then writes that instance
 * back into the fragment.
 */
package com.evrevex.mobileagent.ui.feature.installationtime.delayreasons;

import java.util.List;

import moxy.MvpPresenter;

public class DelayReasonsFragment$$PresentersBinder extends moxy.PresenterBinder<DelayReasonsFragment> {

    public final class DelayReasonsPresenterField extends moxy.presenter.PresenterField<DelayReasonsFragment> {
        public DelayReasonsPresenterField() {
            super("presenter", null, DelayReasonsPresenter.class);
        }

        @Override
        public final void bind(DelayReasonsFragment target, MvpPresenter presenter) {
            target.presenter = (DelayReasonsPresenter) presenter;
        }

        @Override
        public final DelayReasonsPresenter providePresenter(DelayReasonsFragment target) {
            // Reads presenterFactory, so this works only after the fragment's hasPresenter has
            // assigned it.
            return target.presenterFactory.get();
        }
    }


    @Override
    public List<moxy.presenter.PresenterField<? super DelayReasonsFragment>> getPresenterFields() {
        moxy.presenter.PresenterField[] presenters = new moxy.presenter.PresenterField[1];
        presenters[0] = new DelayReasonsPresenterField();
        // Copies the one-element array into a mutable list; the raw List cast bridges the raw
        // array element type to the wildcard element type.
        return new java.util.ArrayList<moxy.presenter.PresenterField<? super DelayReasonsFragment>>((java.util.List) java.util.Arrays.asList(presenters));
    }
}
