/*
 * Moxy binder for the fragment's single presenter field. It reports one field binding, and Moxy
 * uses that binding to create the presenter through the fragment's provider and to write the
 * result into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data;

import java.util.List;

public class SubscriberDataFragment$$PresentersBinder extends moxy.PresenterBinder<SubscriberDataFragment> {

    @Override public List<moxy.presenter.PresenterField<? super SubscriberDataFragment>> getPresenterFields() {
        java.util.ArrayList<moxy.presenter.PresenterField<? super SubscriberDataFragment>> presenters = new java.util.ArrayList<moxy.presenter.PresenterField<? super SubscriberDataFragment>>(1);
        // The binding is identified by field name "presenter", no tag and the presenter class.
        presenters.add(new PresenterFieldBinding("presenter", null, SubscriberDataPresenter.class));
        return presenters;
    }


    public final class PresenterFieldBinding extends moxy.presenter.PresenterField<SubscriberDataFragment> {

        public PresenterFieldBinding(String fieldName, String tag, Class<? extends moxy.MvpPresenter> presenterClass) {
                super(fieldName, tag, presenterClass);
        }

        @Override public final void bind(SubscriberDataFragment target, moxy.MvpPresenter presenter) {
            // The cast holds because providePresenter below only returns a
            // SubscriberDataPresenter.
            target.presenter = (SubscriberDataPresenter) presenter;
        }

        @Override public final moxy.MvpPresenter providePresenter(SubscriberDataFragment delegate) {
            // Uses the provider that the fragment's hasPresenter fills in, so hasPresenter must
            // have run before this call.
            return (SubscriberDataPresenter) delegate.presenterProvider.get();
        }
    }

}
