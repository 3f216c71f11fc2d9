/*
 * Fills MultiroomFragment's presenter field for Moxy. The single PresenterFieldBinding gets the
 * presenter from providePresenter, which uses the fragment's presenterFactory and the
 * ServiceTypeInfo in its arguments, and bind then stores the result in the fragment's presenter
 * field.
 */
package com.evrevex.mobileagent.ui.feature.config.multiroom;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class MultiroomFragment$$PresentersBinder extends PresenterBinder<MultiroomFragment> {

    @Override
    public List<PresenterField<? super MultiroomFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super MultiroomFragment>> presenters = new ArrayList<>(1);

        presenters.add(new MultiroomFragment$$PresentersBinder.PresenterFieldBinding());

        return presenters;
    }

    public final class PresenterFieldBinding extends PresenterField {

        public PresenterFieldBinding() {
            super("presenter", null, MultiroomPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((MultiroomFragment) target).presenter = (MultiroomPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            MultiroomFragment fragment = ((MultiroomFragment) target);
            // presenterFactory must already be set, which MultiroomFragment.hasPresenter does, or
            // this throws NullPointerException; getServiceTypeInfo also needs the arguments built
            // by newArguments.
            return fragment.presenterFactory.createPresenter(fragment.getServiceTypeInfo());
        }
    }
}
