/*
 * Tells the MVP library how to fill AddOrderToQueueFragment's presenter field through one field
 * binding. Instead of calling a constructor, providePresenter takes the presenter from the
 * fragment's presenterProvider, so hasPresenter must have set that provider before the presenter
 * is requested. bind casts the result and stores it in the fragment.
 */
package com.evrevex.mobileagent.ui.feature.services.addordertoqueue;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class AddOrderToQueueFragment$$PresentersBinder extends PresenterBinder<AddOrderToQueueFragment> {
    @Override
    public List<PresenterField<? super AddOrderToQueueFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding());
        return arrayList;
    }

    public final class PresenterFieldBinding extends PresenterField {
        public PresenterFieldBinding() {
            super("presenter", null, AddOrderToQueuePresenter.class);
        }

        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            ((AddOrderToQueueFragment) obj).presenter = (AddOrderToQueuePresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object obj) {
            return ((AddOrderToQueueFragment) obj).presenterProvider.get();
        }
    }
}
