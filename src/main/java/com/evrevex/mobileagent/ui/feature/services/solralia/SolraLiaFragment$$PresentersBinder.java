/*
 * Tells the MVP library how to fill SolraLiaFragment's presenter field. It reports one untagged
 * binding for the field "presenter", stores a presenter into the fragment in bind and builds a new
 * one through the fragment's presenterFactory in providePresenter. The only input read from the
 * fragment is the "contact_phone_set" argument flag.
 */
package com.evrevex.mobileagent.ui.feature.services.solralia;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Binds the single untagged "presenter" field of SolraLiaFragment.
 */
public class SolraLiaFragment$$PresentersBinder extends PresenterBinder<SolraLiaFragment> {
  @Override
  public List<PresenterField<? super SolraLiaFragment>> getPresenterFields() {
    List<PresenterField<? super SolraLiaFragment>> presenters = new ArrayList<PresenterField<? super SolraLiaFragment>>(1);

    presenters.add(new PresenterFieldBinding("presenter", null, SolraLiaPresenter.class));

    return presenters;
  }

  /**
   * View Presenter fieldName: presenter
   * Presenter class: com.evrevex.mobileagent.ui.feature.services.solralia.SolraLiaPresenter
   */
  public final class PresenterFieldBinding extends PresenterField {
    public PresenterFieldBinding(final String fieldName, final String tag, final Class presenterClass) {
      super(fieldName, tag, presenterClass);
    }

    @Override
    public final void bind(final Object target, final MvpPresenter presenter) {
      ((SolraLiaFragment) target).presenter = (SolraLiaPresenter) presenter;
    }

    @Override
    public final MvpPresenter providePresenter(Object delegated) {
      SolraLiaFragment target = (SolraLiaFragment) delegated;
      // Arguments must be set; a missing key reads as false, since Bundle.getBoolean defaults to
      // false.
      boolean contactPhoneSet = target.getArguments().getBoolean("contact_phone_set");
      return target.presenterFactory.create(contactPhoneSet);
    }
  }
}
