/*
 * Moxy binder that declares one presenter field on NotesFragment and says how to create and assign
 * it. Moxy asks providePresenter for an instance, which the fragment's presenterFactory builds
 * from the fragment's arguments, and bind then writes that instance into the fragment's presenter
 * field.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

// Generated code from Moxy. Do not modify!
public class NotesFragment$$PresentersBinder extends PresenterBinder<NotesFragment> {
  @Override
  public List<PresenterField<? super NotesFragment>> getPresenterFields() {
    ArrayList<PresenterField<? super NotesFragment>> presenters = new ArrayList<PresenterField<? super NotesFragment>>(1);
    presenters.add(new $$PresenterFieldBinding("presenter", null, NotesPresenter.class));
    return presenters;
  }

  /**
   * Binder for presenter field:
   * NotesPresenter presenter
   */
  public final class $$PresenterFieldBinding extends PresenterField {
    public $$PresenterFieldBinding(String tag, String presenterId, Class presenterClass) {
      super(tag, presenterId, presenterClass);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      ((NotesFragment) target).presenter = (NotesPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(Object delegate) {
      NotesFragment target = (NotesFragment) delegate;
      // Arguments go to the factory as house id, flat number, flat id. A missing key yields null,
      // so a missing flat_id makes notes be addressed by house and flat number. presenterFactory
      // must already be set, which hasPresenter does.
      return target.presenterFactory.create(target.getArguments().getString("house_id"), target.getArguments().getString("flat_number"), target.getArguments().getString("flat_id"));
    }
  }
}
