/*
 * Lets Moxy create StatisticsFragment's presenter. It declares one binding, for the field named
 * presenter with no tag. providePresenter takes an instance from the fragment's presenterProvider,
 * and bind writes that instance back into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.statistics;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class StatisticsFragment$$PresentersBinder extends PresenterBinder<StatisticsFragment> {

    public final class PresenterFieldBinding extends PresenterField {
        public PresenterFieldBinding(String fieldName, String tag, Class presenterClass) {
            super(fieldName, tag, presenterClass);
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            // presenterProvider is set in the fragment's hasPresenter; if it is still null at this
            // point, the call throws.
            return (StatisticsPresenter) ((StatisticsFragment) delegated).presenterProvider.get();
        }

        @Override
        public final void bind(Object t, MvpPresenter presenter) {
            ((StatisticsFragment) t).presenter = (StatisticsPresenter) presenter;
        }
    }

    @Override
    public List<PresenterField<? super StatisticsFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding("presenter", null, StatisticsPresenter.class));
        return arrayList;
    }
}
