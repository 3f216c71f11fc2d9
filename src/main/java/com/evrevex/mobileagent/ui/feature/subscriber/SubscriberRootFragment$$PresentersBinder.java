/*
 * Connects SubscriberRootFragment to Moxy's presenter handling. A single PresenterField with tag
 * "presenter" creates the presenter from the fragment's presenterProvider and writes it into the
 * fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.subscriber;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SubscriberRootFragment$$PresentersBinder extends PresenterBinder<SubscriberRootFragment> {

    public final class PresenterFieldBinding extends PresenterField {
        public PresenterFieldBinding(final String tag, final String classNamePrefix, final Class presenterClass) {
            super(tag, classNamePrefix, presenterClass);
        }

        @Override
        public void bind(final Object target, final MvpPresenter presenter) {
            ((SubscriberRootFragment)target).presenter = (SubscriberRootPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(final Object delegate) {
            return (SubscriberRootPresenter) ((SubscriberRootFragment)delegate).presenterProvider.get();
        }
    }

    @Override
    public List<PresenterField<? super SubscriberRootFragment>> getPresenterFields() {
        // There is exactly one field, with a null class name prefix, matching the fragment's
        // single @InjectPresenter field.
        List presenterFields = new ArrayList(1);
        PresenterField field = new PresenterFieldBinding("presenter", null, SubscriberRootPresenter.class);
        presenterFields.add(field);
        return presenterFields;
    }
}
