/*
 * Tells Moxy how ServicesChooseFragment gets its presenter: one binding for the field "presenter",
 * built by the fragment's presenterFactory from the fragment's arguments and written back into
 * that field.
 */
package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import app.ui.AppProperties;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ServicesChooseFragment$$PresentersBinder extends PresenterBinder<ServicesChooseFragment>
{
    public ServicesChooseFragment$$PresentersBinder()
    {
    }

    public List<PresenterField<? super ServicesChooseFragment>> getPresenterFields()
    {
        ArrayList presenters = new ArrayList(1);
        presenters.add(new PresenterFieldBinding("presenter", null, ServicesChoosePresenter.class));
        return presenters;
    }

    public final class PresenterFieldBinding extends PresenterField<ServicesChooseFragment>
    {
        public void bind(ServicesChooseFragment target, MvpPresenter presenter)
        {
            target.presenter = (ServicesChoosePresenter)presenter;
        }

        public MvpPresenter<?> providePresenter(ServicesChooseFragment delegated)
        {
            // requireArguments throws when the fragment has no arguments; createArguments puts the
            // AppProperties under "app_props", and presenterFactory must already have been set by
            // hasPresenter.
            AppProperties appProperties = delegated.requireArguments().getParcelable("app_props");

            return delegated.presenterFactory.create(appProperties);
        }

        public PresenterFieldBinding(final String arg0, final String tag, final Class presenterClass)
        {
            super(arg0, tag, presenterClass);
        }
    }
}
