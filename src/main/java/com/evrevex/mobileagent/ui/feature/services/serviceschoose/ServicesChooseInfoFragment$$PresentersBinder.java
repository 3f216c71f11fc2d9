package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import app.ui.AppProperties;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Binds one presenter into the fragment's presenter field, with no tag.
 */
public class ServicesChooseInfoFragment$$PresentersBinder extends PresenterBinder<ServicesChooseInfoFragment>
{
    public ServicesChooseInfoFragment$$PresentersBinder()
    {
    }

    public List<PresenterField<? super ServicesChooseInfoFragment>> getPresenterFields()
    {
        ArrayList presenters = new ArrayList(1);
        presenters.add(new PresenterFieldBinding("presenter", null, ServicesChooseInfoPresenter.class));
        return presenters;
    }

    public final class PresenterFieldBinding extends PresenterField<ServicesChooseInfoFragment>
    {
        public void bind(ServicesChooseInfoFragment target, MvpPresenter presenter)
        {
            target.presenter = (ServicesChooseInfoPresenter)presenter;
        }

        /**
         * requireArguments throws IllegalStateException when the fragment has no arguments;
         * "app_props" comes from the services choice's info icon and goes to presenterFactory, which
         * hasPresenter sets.
         */
        public MvpPresenter<?> providePresenter(ServicesChooseInfoFragment delegated)
        {
            AppProperties appProperties = delegated.requireArguments().getParcelable("app_props");

            return delegated.presenterFactory.create(appProperties);
        }

        public PresenterFieldBinding(final String arg0, final String tag, final Class presenterClass)
        {
            super(arg0, tag, presenterClass);
        }
    }
}
