/*
 * Tells the Moxy library how to supply and attach the single presenter of ConfigDateFragment. The
 * library calls providePresenter to get a ConfigDatePresenter from the fragment's
 * presenterProvider, then calls bind to store it in the fragment's presenter field.
 * presenterProvider must therefore be set before a presenter is requested.
 */
package com.evrevex.mobileagent.ui.feature.config.date;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ConfigDateFragment$$PresentersBinder extends PresenterBinder<ConfigDateFragment> {
    @Override
    public List<PresenterField<? super ConfigDateFragment>> getPresenterFields() {
        List<PresenterField<? super ConfigDateFragment>> presenters = new ArrayList<>(1);

        presenters.add(new PresenterField<ConfigDateFragment>("presenter", null, ConfigDatePresenter.class) {
            @Override
            public void bind(ConfigDateFragment target, MvpPresenter presenter) {
                target.presenter = (ConfigDatePresenter) presenter;
            }

            @Override
            public MvpPresenter<?> providePresenter(ConfigDateFragment delegate) {
                return (ConfigDatePresenter) delegate.presenterProvider.get();
            }
        });
        return presenters;
    }
}
