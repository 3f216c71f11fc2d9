/*
 * Connects the Moxy presenter to ClientSearchFragment. getPresenterFields declares a single
 * presenter field with tag "presenter" and no presenter tag. For that field, providePresenter
 * creates the presenter from the fragment's presenterProvider, and bind stores the result in the
 * fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.delivery.clientsearch;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ClientSearchFragment$$PresentersBinder extends PresenterBinder<ClientSearchFragment> {
  @Override
  public List<PresenterField<? super ClientSearchFragment>> getPresenterFields() {
    List<PresenterField<? super ClientSearchFragment>> presenters = new ArrayList<>(1);
    presenters.add(new ClientSearchPresenterField("presenter", null, ClientSearchPresenter.class));
    return presenters;
  }

  public final class ClientSearchPresenterField extends PresenterField<ClientSearchFragment> {
    public ClientSearchPresenterField(String tag, String presenterTag, Class<? extends MvpPresenter> presenterType) {
      super(tag, presenterTag, presenterType);
    }

    @Override
    public final void bind(ClientSearchFragment target, MvpPresenter presenter) {
      target.presenter = (ClientSearchPresenter) presenter;
    }

    @Override
    public final MvpPresenter providePresenter(ClientSearchFragment target) {
       // presenterProvider is filled in by the fragment's hasPresenter, so that call must have run
       // before Moxy asks for a presenter here.
       return (ClientSearchPresenter) target.presenterProvider.get();
     }
  }
}
