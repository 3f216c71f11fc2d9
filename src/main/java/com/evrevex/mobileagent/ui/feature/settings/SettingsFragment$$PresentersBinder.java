/*
 * Binds the settings fragment's one Moxy presenter. The field descriptor is tagged "presenter" and
 * has no view id. providePresenter draws a SettingsPresenter from the fragment's
 * presenterProvider, and bind stores the result in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.settings;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SettingsFragment$$PresentersBinder extends PresenterBinder<SettingsFragment> {
    public final class PresenterFieldImpl extends PresenterField<SettingsFragment> {
        @Override
        public void bind(SettingsFragment target, MvpPresenter presenter) {
            target.presenter = (SettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingsFragment delegated) {
            // This relies on hasPresenter having already assigned presenterProvider. A provider
            // yielding another type fails on this cast.
            return (SettingsPresenter) delegated.presenterProvider.get();
        }

        public PresenterFieldImpl(String tag, String viewId, Class presenterType) {
            super(tag, viewId, presenterType);
        }
    }

    @Override
    public List<PresenterField<? super SettingsFragment>> getPresenterFields() {
        List<PresenterField<? super SettingsFragment>> presenters = new ArrayList(1);
        presenters.add(new PresenterFieldImpl("presenter", null, SettingsPresenter.class));
        return presenters;
    }
}
