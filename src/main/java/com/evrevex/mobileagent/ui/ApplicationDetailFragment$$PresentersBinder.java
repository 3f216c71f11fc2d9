/*
 * Moxy binder that declares the fragment's one presenter field and tells Moxy how to build and
 * assign it. providePresenter reads the application id and the launch_edit flag (false when
 * absent) from the fragment's arguments and passes them to the fragment's presenterFactory. That
 * factory and the arguments must therefore be set before Moxy asks for the presenter. bind then
 * stores the result in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ApplicationDetailFragment$$PresentersBinder extends PresenterBinder<ApplicationDetailFragment> {
    public final class PresenterBinding extends PresenterField {
        @Override
        public MvpPresenter providePresenter(Object delegate) {
            ApplicationDetailFragment target = (ApplicationDetailFragment) delegate;
            Bundle bundle = target.getArguments();
            // getString returns null for a missing id, and that null is passed on to the factory
            // unchanged.
            String orderId = bundle.getString("application_id");
            boolean launchEdit = bundle.getBoolean("launch_edit", false);
            return target.presenterFactory.create(orderId, launchEdit);
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            ApplicationDetailFragment target = (ApplicationDetailFragment) delegate;
            target.presenter = (ApplicationDetailPresenter) presenter;
        }

        public PresenterBinding(String presenterId, String viewId, Class<? extends MvpPresenter> presenterType) {
            super(presenterId, viewId, presenterType);
        }
    }

    @Override
    public List<PresenterField<? super ApplicationDetailFragment>> getPresenterFields() {
        List<PresenterField<? super ApplicationDetailFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinding("presenter", null, ApplicationDetailPresenter.class));
        return presenters;
    }
}
