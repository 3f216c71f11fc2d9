/*
 * Supplies Moxy with the presenter fields to bind on NewApplicationActivity. The one field
 * declared here fills the activity's "presenter" field from its presenterProvider2, and the fields
 * of BaseDrawerActivity are appended after it.
 */
package com.evrevex.mobileagent.ui;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class NewApplicationActivity$$PresentersBinder extends PresenterBinder<NewApplicationActivity> {
    /**
     * {@inheritDoc}
     */
    @Override
    public List<PresenterField<? super NewApplicationActivity>> getPresenterFields() {
        List<PresenterField<? super NewApplicationActivity>> presenters = new ArrayList<>(1);

        PresenterField presenterField0 = new PresenterField<NewApplicationActivity>("presenter", null, NewApplicationPresenter.class) {
            /**
             * {@inheritDoc}
             */
            @Override
            public void bind(NewApplicationActivity target, MvpPresenter presenter) {
                target.presenter = (NewApplicationPresenter) presenter;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public MvpPresenter providePresenter(NewApplicationActivity target) {
                // presenterProvider2 has to be assigned before this is called, or this line
                // throws; the activity's onCreate assigns it before calling super.onCreate.
                return (NewApplicationPresenter) target.presenterProvider2.get();
            }
        };
        presenters.add(presenterField0);
        // The base activity's fields are appended so that its drawer presenter is bound as well.
        // The capacity of 1 is only a starting size, and the list grows as needed.
        presenters.addAll((new BaseDrawerActivity$$PresentersBinder()).getPresenterFields());

        return presenters;
    }
}
