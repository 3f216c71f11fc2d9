/*
 * Tells the presenter framework how to create and attach FormElementFragment's one presenter: a
 * field named "presenter" with no tag, bound by assigning it into the fragment.
 */
package com.evrevex.mobileagent.ui.feature.common;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class FormElementFragment$$PresentersBinder extends PresenterBinder<FormElementFragment> {
  @Override
  public List<PresenterField<? super FormElementFragment>> getPresenterFields() {
    List<PresenterField<? super FormElementFragment>> allPresenterFields = new ArrayList<>(1);

    allPresenterFields.add(new FormElementPresenterField("presenter", null, FormElementPresenter.class));

    return allPresenterFields;
  }

  public final class FormElementPresenterField extends PresenterField {
    public FormElementPresenterField(String name, String tag, Class type) {
        super(name, tag, type);
    }

    @Override
    public final void bind(Object target, MvpPresenter presenter) {
        ((FormElementFragment)target).presenter = (FormElementPresenter)presenter;
    }

    /**
     * Builds a new FormElementPresenter directly, without using the fragment's presenterFactory or
     * any other state of the delegate.
     */
    @Override
    public final MvpPresenter providePresenter(Object delegate) {
        return new FormElementPresenter();
    }
  }
}
