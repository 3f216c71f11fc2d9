/*
 * Tells Moxy how to fill the presenter fields of NewApplicationActivity. The list holds one entry
 * for its own field, tagged "presenter" and typed NewApplicationPresenter, followed by every field
 * that the BaseDrawerActivity binder reports, so the inherited drawer presenter is also bound.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application;

import com.evrevex.mobileagent.ui.BaseDrawerActivity$$PresentersBinder;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class NewApplicationActivity$$PresentersBinder extends PresenterBinder<NewApplicationActivity> {

    /**
     * Bind presenters to Mvp view
     */
    @Override
    public List<PresenterField<? super NewApplicationActivity>> getPresenterFields() {
        // The initial capacity of 1 only sizes the backing array, and the list grows when the
        // parent binder's fields are appended.
        List<PresenterField<? super NewApplicationActivity>> allPresenterFields = new ArrayList<>(1);
        allPresenterFields.add(new NewApplicationPresenterField("presenter", null, NewApplicationPresenter.class));
        allPresenterFields.addAll(new BaseDrawerActivity$$PresentersBinder().getPresenterFields());
        return allPresenterFields;
    }

    /**
     * Presenter field for {@link NewApplicationActivity#presenter}
     */
    public final class NewApplicationPresenterField extends PresenterField<NewApplicationActivity> {

        public NewApplicationPresenterField(String tag, String tagSuffix, Class cls) {
            super(tag, tagSuffix, cls);
        }

        @Override
        public void bind(NewApplicationActivity target, MvpPresenter presenter) {
            // Moxy passes in the presenter it created or kept. The cast throws ClassCastException
            // if that presenter is of another type.
            target.presenter = (NewApplicationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(NewApplicationActivity target) {
            // The instance comes from presenterProvider3, which NewApplicationActivity.onCreate
            // assigns before calling super.onCreate, so the provider has to be set before Moxy
            // asks for a presenter.
            return (NewApplicationPresenter) target.presenterProvider3.get();
        }
    }
}
