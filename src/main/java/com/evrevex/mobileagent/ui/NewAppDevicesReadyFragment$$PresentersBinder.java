/*
 * Tells Moxy how to give NewAppDevicesReadyFragment its presenter: one field binding, tagged
 * "presenter", takes the presenter from the fragment's presenterProvider and writes it into the
 * fragment's presenter field.
 */
package com.evrevex.mobileagent.ui;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class NewAppDevicesReadyFragment$$PresentersBinder extends PresenterBinder<NewAppDevicesReadyFragment> {

    @Override
    public List<PresenterField<? super NewAppDevicesReadyFragment>> getPresenterFields() {
        // The list holds a single binding because the fragment has one injected presenter.
        ArrayList list = new ArrayList(1);
        list.add(new PresenterFieldBinding("presenter", null, NewAppDevicesReadyPresenter.class));
        return list;
    }

    public final class PresenterFieldBinding extends PresenterField<NewAppDevicesReadyFragment> {

        public PresenterFieldBinding(String tag, String presenterId, Class<? extends MvpPresenter> presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public void bind(NewAppDevicesReadyFragment target, MvpPresenter presenter) {
            target.presenter = (NewAppDevicesReadyPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(NewAppDevicesReadyFragment target) {
            // presenterProvider is assigned in the fragment's hasPresenter; until then it is null.
            return (NewAppDevicesReadyPresenter) target.presenterProvider.get();
        }
    }
}
