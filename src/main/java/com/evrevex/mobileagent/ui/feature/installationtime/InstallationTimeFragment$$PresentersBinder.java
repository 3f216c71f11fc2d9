/*
 * Tells Moxy how to fill the fragment's single presenter field. getPresenterFields returns one
 * binder, which gets a new InstallationTimePresenter from the fragment's presenterProvider and
 * writes the presenter it is handed into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.installationtime;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class InstallationTimeFragment$$PresentersBinder extends PresenterBinder<InstallationTimeFragment> {

    @Override
    public List<PresenterField<? super InstallationTimeFragment>> getPresenterFields() {
        List list = new ArrayList(1);
        list.add(new PresenterFieldBinder$$0());
        return list;
    }

    public class PresenterFieldBinder$$0 extends PresenterField<InstallationTimeFragment> {

        public PresenterFieldBinder$$0() {
            super("presenter", null, InstallationTimePresenter.class);
        }

        @Override
        public void bind(InstallationTimeFragment target, MvpPresenter presenter) {
            target.presenter = (InstallationTimePresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(InstallationTimeFragment target) {
            // presenterProvider stays null until the fragment's hasPresenter has run, so that must
            // happen before a presenter is asked for.
            return target.presenterProvider.get();
        }
    }
}
