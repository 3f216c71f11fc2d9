/*
 * Tells Moxy how to create and attach the fragment's presenter. getPresenterFields returns one
 * field descriptor tagged "presenter" with a null second tag. Its providePresenter gets a
 * HouseStatsPresenter from the fragment's presenterProvider, and its bind stores that instance in
 * the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_stats;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class HouseStatsFragment$$PresentersBinder extends PresenterBinder<HouseStatsFragment> {

    public final class HouseStatsPresenterField extends PresenterField<HouseStatsFragment> {
        public HouseStatsPresenterField(String tag, String tag1, Class presenterClass) {
            super(tag, tag1, presenterClass);
        }

        @Override
        public void bind(HouseStatsFragment target, MvpPresenter presenter) {
            target.presenter = (HouseStatsPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(HouseStatsFragment delegated) {
            // This needs presenterProvider to be assigned first, which
            // HouseStatsFragment.hasPresenter does from the app component.
            return (HouseStatsPresenter) delegated.presenterProvider.get();
        }
    }

    @Override
    public List<PresenterField<? super HouseStatsFragment>> getPresenterFields() {
        ArrayList presenters = new ArrayList(1);
        presenters.add(new HouseStatsPresenterField("presenter", null, HouseStatsPresenter.class));
        return presenters;
    }
}
