/*
 * Tells Moxy that BasketFragment has one presenter field, tagged "presenter" and typed
 * BasketPresenter. The instance comes from the fragment's presenterProvider, which
 * BasketFragment.hasPresenter assigns, so that method must run before Moxy asks for a presenter.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.basket;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class BasketFragment$$PresentersBinder extends PresenterBinder<BasketFragment> {

    /**
     * Bind presenters to Mvp view
     */
    @Override
    public List<PresenterField<? super BasketFragment>> getPresenterFields() {
        List<PresenterField<? super BasketFragment>> allPresenterFields = new ArrayList<>(1);
        allPresenterFields.add(new BasketPresenterField("presenter", null, BasketPresenter.class));
        return allPresenterFields;
    }

    /**
     * Presenter field for {@link BasketFragment#presenter}
     */
    public final class BasketPresenterField extends PresenterField<BasketFragment> {

        public BasketPresenterField(String tag, String tagSuffix, Class cls) {
            super(tag, tagSuffix, cls);
        }

        @Override
        public void bind(BasketFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException if Moxy hands over a presenter of another type.
            target.presenter = (BasketPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BasketFragment target) {
            return (BasketPresenter) target.presenterProvider.get();
        }
    }
}
