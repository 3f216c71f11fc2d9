/*
 * Lets Moxy create and fill the presenter field of SubscriberRootFragment. getPresenterFields
 * lists the single field. providePresenter asks the fragment's presenterProvider for a
 * SubscriberRootPresenter. bind writes the instance Moxy supplies back into the fragment.
 * presenterProvider is set in the fragment's hasPresenter, so that must run first.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

// Binder for com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.SubscriberRootFragment
public class SubscriberRootFragment$$PresentersBinder extends PresenterBinder<SubscriberRootFragment> {
    @Override public List<PresenterField<? super SubscriberRootFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super SubscriberRootFragment>> bindings = new ArrayList<PresenterField<? super SubscriberRootFragment>>(1);
        // One entry for the one injected field, hence the list capacity of 1.
        bindings.add(new SubscriberRootPresenterField("presenter", null, SubscriberRootPresenter.class));
        return bindings;
    }

    /**
     * Helper class for com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.SubscriberRootFragment#presenter field
     */
    public final class SubscriberRootPresenterField extends PresenterField<SubscriberRootFragment> {
        public SubscriberRootPresenterField(String fieldName, String tag, Class presenterClass) {
            super(fieldName, tag, presenterClass);
        }

        @Override public final void bind(SubscriberRootFragment target, MvpPresenter presenter) {
            target.presenter = (SubscriberRootPresenter) presenter;
        }

        @Override public final MvpPresenter<?> providePresenter(SubscriberRootFragment delegated) {
            // The raw Provider's result is cast, so a provider wired to another type fails here
            // with ClassCastException.
            return (SubscriberRootPresenter) delegated.presenterProvider.get();
        }
    }
}
