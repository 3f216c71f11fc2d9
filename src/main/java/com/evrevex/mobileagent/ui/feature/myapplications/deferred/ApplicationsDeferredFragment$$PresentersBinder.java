/*
 * Moxy binder that fills the fragment's one presenter field: the field binder names the field
 * "presenter" with no tag, takes the instance from the fragment's rootPresenterProvider and
 * assigns it back with a cast.
 */
package com.evrevex.mobileagent.ui.feature.myapplications.deferred;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ApplicationsDeferredFragment$$PresentersBinder extends PresenterBinder<ApplicationsDeferredFragment> {
    public final class PresenterFieldBinder extends PresenterField<ApplicationsDeferredFragment> {
        public PresenterFieldBinder() {
            super("presenter", null, (Class) ApplicationsDeferredPresenter.class);
        }

        @Override
        public void bind(ApplicationsDeferredFragment target, MvpPresenter presenter) {
            target.presenter = (ApplicationsDeferredPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ApplicationsDeferredFragment target) {
            // rootPresenterProvider is filled in the fragment's hasPresenter, so that must run
            // before Moxy asks for a presenter, or this call meets a null provider.
            return (ApplicationsDeferredPresenter) target.rootPresenterProvider.get();
        }
    }

    @Override
    public List<PresenterField<? super ApplicationsDeferredFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super ApplicationsDeferredFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterFieldBinder());
        return presenters;
    }
}
