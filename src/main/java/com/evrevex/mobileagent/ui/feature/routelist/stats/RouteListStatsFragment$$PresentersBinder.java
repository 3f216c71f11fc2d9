/*
 * Moxy presenter binder for the statistics fragment. It declares a single presenter field tagged
 * "presenter" with no explicit id. It creates that presenter through the fragment's
 * presenterFactory provider and writes the result back into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.routelist.stats;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class RouteListStatsFragment$$PresentersBinder extends PresenterBinder<RouteListStatsFragment> {
    @Override
    public List<PresenterField<? super RouteListStatsFragment>> getPresenterFields()
    {
        ArrayList<PresenterField<? super RouteListStatsFragment>> presenters = new ArrayList<PresenterField<? super RouteListStatsFragment>>(1);

        // The null presenter id leaves identification of the presenter instance to Moxy's defaults
        // for this tag and class.
        PresenterField<RouteListStatsFragment> presenterField
                = new PresenterBinding("presenter", null, RouteListStatsPresenter.class);

        presenters.add(presenterField);

        return presenters;
    }

    public final class PresenterBinding extends PresenterField<RouteListStatsFragment>
    {
        public PresenterBinding(String tag, String presenterId, Class presenterClass)
        {
            super(tag, presenterId, presenterClass);

        }

        @Override
        public final void bind(RouteListStatsFragment target, MvpPresenter presenter)
        {
            // Injects the presenter Moxy created or restored into the fragment; the cast assumes
            // the instance came from this binding.
            target.presenter = ((RouteListStatsPresenter) presenter);
        }

        @Override
        public final MvpPresenter<?> providePresenter(RouteListStatsFragment target)
        {
            // Reads presenterFactory, so the fragment must have set it before Moxy asks for a
            // presenter; hasPresenter in the fragment does that.
            return (RouteListStatsPresenter) target.presenterFactory.get();
        }
    }
}
