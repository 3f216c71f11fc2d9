/*
 * Moxy binder that tells the framework the fragment has one presenter field, named presenter, with
 * no registration name. bind writes the created instance into that field, and providePresenter
 * supplies the instance when Moxy has none yet.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.personaldata;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PersonalDataFragment$$PresentersBinder extends PresenterBinder<PersonalDataFragment> {
    @Override
    public List<PresenterField<? super PersonalDataFragment>> getPresenterFields() {
        List<PresenterField<? super PersonalDataFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterFieldBinder("presenter", null, PersonalDataPresenter.class));
        return presenters;
    }

    public final class PresenterFieldBinder extends PresenterField {
        public PresenterFieldBinder(String fieldName, String regName, Class<? extends MvpPresenter> presenterClass) {
            super(fieldName, regName, presenterClass);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((PersonalDataFragment) target).presenter = (PersonalDataPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            PersonalDataFragment personalDataFragment = (PersonalDataFragment) target;
            // The presenter comes from the fragment's navigator provider, which hasPresenter
            // assigns. That assignment must therefore happen before Moxy asks for the presenter.
            return (PersonalDataPresenter) personalDataFragment.navigator.get();
        }
    }
}
