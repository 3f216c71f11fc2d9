/*
 * Tells Moxy how to fill GsmFragment's presenter field. getPresenterFields lists one binding, for
 * the field named "presenter" with a null tag. Its providePresenter gets a GsmPresenter from the
 * fragment's provider, and its bind stores that presenter back into the fragment.
 */
package com.evrevex.mobileagent.ui.feature.config.gsm;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class GsmFragment$$PresentersBinder extends PresenterBinder<GsmFragment> {
  @Override public List<PresenterField<? super GsmFragment>> getPresenterFields() {
    List<PresenterField<? super GsmFragment>> presenters = new ArrayList<PresenterField<? super GsmFragment>>(1);
    presenters.add(new PresenterFieldBinding("presenter", null, GsmPresenter.class));
    return presenters;
  }

  public final class PresenterFieldBinding extends PresenterField {
    public PresenterFieldBinding(String fieldName, String tag, Class presenterClass) {
      super(fieldName, tag, presenterClass);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      ((GsmFragment) target).presenter = (GsmPresenter) presenter;
    }

    @Override
    public MvpPresenter providePresenter(Object delegate) {
      // presenterProvider must already be set when this runs, and GsmFragment.hasPresenter is what
      // sets it.
      return (GsmPresenter) ((GsmFragment) delegate).presenterProvider.get();
    }
  }
}
