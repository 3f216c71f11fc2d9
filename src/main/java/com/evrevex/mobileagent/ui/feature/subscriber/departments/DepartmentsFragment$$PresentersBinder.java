/*
 * Binds DepartmentsFragment to Moxy. The binder declares one presenter field, builds
 * DepartmentsPresenter from the fragment's presenterProvider and stores it in the fragment's
 * presenter field, so the provider must be set beforehand.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.departments;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class DepartmentsFragment$$PresentersBinder extends PresenterBinder<DepartmentsFragment> {

    @Override
    public List<PresenterField<? super DepartmentsFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldImpl("presenter", null, DepartmentsPresenter.class));
        return arrayList;
    }

    public final class PresenterFieldImpl extends PresenterField {
        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            ((DepartmentsFragment) obj).presenter = (DepartmentsPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object obj) {
            // presenterProvider is set in the fragment's hasPresenter; if it is still null, this
            // line throws NullPointerException.
            return (DepartmentsPresenter) ((DepartmentsFragment) obj).presenterProvider.get();
        }

        public PresenterFieldImpl(String str, String str2, Class cls) {
            super(str, str2, cls);
        }
    }
}
