/*
 * Tells the presenter framework how to create and attach the fragment's single presenter. It lists
 * one field, named "presenter" with no tag: its bind step writes the presenter into the fragment,
 * and its factory step asks the fragment's provider for it.
 */
package com.evrevex.mobileagent.ui.feature.accounts;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class AccountsFragment$$PresentersBinder extends PresenterBinder<AccountsFragment> {
  @Override
  public List<PresenterField<? super AccountsFragment>> getPresenterFields() {
    List<PresenterField<? super AccountsFragment>> allPresenterFields = new ArrayList<>(1);

    allPresenterFields.add(new AccountsPresenterField("presenter", null, AccountsPresenter.class));

    return allPresenterFields;
  }

  public final class AccountsPresenterField extends PresenterField {
    public AccountsPresenterField(String name, String tag, Class type) {
        super(name, tag, type);
    }

    @Override
    public final void bind(Object target, MvpPresenter presenter) {
        ((AccountsFragment)target).presenter = (AccountsPresenter)presenter;
    }

    /**
     * Reads presenterProvider, which hasPresenter fills in; if it is still null here, the get call
     * throws.
     */
    @Override
    public final MvpPresenter providePresenter(Object delegate) {
        return (AccountsPresenter) ((AccountsFragment)delegate).presenterProvider.get();
    }
  }
}
