/*
 * Moxy binder for the device screen's single presenter. providePresenter reads the
 * "arg_application_id" extra from the activity's intent and passes it to the activity's
 * deviceFactory, and bind stores the created presenter in the activity's presenter field. The
 * factory therefore has to be set before Moxy requests the presenter; the activity assigns it
 * before calling super.onCreate.
 */
package com.evrevex.mobileagent.ui;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ApplicationDeviceActivity$$PresentersBinder extends PresenterBinder<ApplicationDeviceActivity> {
    public final class PresenterBinding extends PresenterField {
        @Override
        public MvpPresenter providePresenter(Object delegate) {
            ApplicationDeviceActivity target = (ApplicationDeviceActivity) delegate;
            // A missing extra yields null, which goes on to the factory as is.
            String orderId = target.getIntent().getStringExtra("arg_application_id");
            return target.deviceFactory.create(orderId);
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            ApplicationDeviceActivity target = (ApplicationDeviceActivity) delegate;
            target.presenter = (ApplicationDevicePresenter) presenter;
        }

        public PresenterBinding(String presenterId, String viewId, Class<? extends MvpPresenter> presenterType) {
            super(presenterId, viewId, presenterType);
        }
    }

    @Override
    public List<PresenterField<? super ApplicationDeviceActivity>> getPresenterFields() {
        List<PresenterField<? super ApplicationDeviceActivity>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinding("presenter", null, ApplicationDevicePresenter.class));
        return presenters;
    }
}
