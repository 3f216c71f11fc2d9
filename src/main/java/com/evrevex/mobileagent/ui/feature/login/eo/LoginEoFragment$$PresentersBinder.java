/*
 * Tells the MVP library how to fill LoginEoFragment's presenter field. It offers one field
 * binding: providePresenter creates a new LoginEoPresenter with no arguments, and bind casts the
 * presenter and stores it in the fragment.
 */
package com.evrevex.mobileagent.ui.feature.login.eo;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class LoginEoFragment$$PresentersBinder extends PresenterBinder<LoginEoFragment> {
    @Override
    public List<PresenterField<? super LoginEoFragment>> getPresenterFields() {
        // Capacity 1 matches the fragment's single field marked with InjectPresenter.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding());
        return arrayList;
    }

    public final class PresenterFieldBinding extends PresenterField {
        public PresenterFieldBinding() {
            super("presenter", null, LoginEoPresenter.class);
        }

        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            ((LoginEoFragment) obj).presenter = (LoginEoPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object obj) {
            return new LoginEoPresenter();
        }
    }
}
