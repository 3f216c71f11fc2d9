/*
 * Tells Moxy how InstallationPaymentFragment gets its presenter: one field binding names the field
 * "presenter", creates the instance from the fragment's presenterProvider, and writes it back into
 * that field.
 */
package com.evrevex.mobileagent.ui.feature.services.installationpayment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class InstallationPaymentFragment$$PresentersBinder extends PresenterBinder<InstallationPaymentFragment>
{
    public InstallationPaymentFragment$$PresentersBinder()
    {
    }

    public List<PresenterField<? super InstallationPaymentFragment>> getPresenterFields()
    {
        ArrayList presenters = new ArrayList(1);
        presenters.add(new PresenterFieldBinding("presenter", null, InstallationPaymentPresenter.class));
        return presenters;
    }

    public final class PresenterFieldBinding extends PresenterField<InstallationPaymentFragment>
    {
        public void bind(InstallationPaymentFragment target, MvpPresenter presenter)
        {
            target.presenter = (InstallationPaymentPresenter)presenter;
        }

        public MvpPresenter<?> providePresenter(InstallationPaymentFragment delegated)
        {
            // presenterProvider is filled in the fragment's hasPresenter, so that must run before
            // this binding is asked for a presenter.
            return (InstallationPaymentPresenter)delegated.presenterProvider.get();
        }

        public PresenterFieldBinding(String arg0, String tag, Class presenterClass)
        {
            super(arg0, tag, presenterClass);
        }
    }
}
