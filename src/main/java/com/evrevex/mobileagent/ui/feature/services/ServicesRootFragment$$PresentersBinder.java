/*
 * Moxy binder for ServicesRootFragment that declares one presenter field tagged "presenter". It
 * hands presenters into the fragment's field and obtains new ones from the fragment's provider.
 */
package com.evrevex.mobileagent.ui.feature.services;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ServicesRootFragment$$PresentersBinder extends PresenterBinder<ServicesRootFragment> {
    @Override
    public List<PresenterField<? super ServicesRootFragment>> getPresenterFields()
    {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new ServicesRootPresenterField("presenter", null, ServicesRootPresenter.class));
        return arrayList;
    }

public final class ServicesRootPresenterField extends PresenterField {

    @Override
    public final void bind(Object target, MvpPresenter presenter)
    {
        ((ServicesRootFragment) target).presenter = ((ServicesRootPresenter)presenter);
    }

    @Override
    public final MvpPresenter providePresenter(Object delegated)
    {
        // Relies on presenterProvider already being set, which the fragment's hasPresenter does
        // from the application component; while the provider is unset, this call throws.
        return (ServicesRootPresenter)((ServicesRootFragment) delegated).presenterProvider.get();
    }

    public ServicesRootPresenterField(String tag, String presenterTag, Class presenterClass)
    {
        super(tag, presenterTag, presenterClass);
    }
}
}
