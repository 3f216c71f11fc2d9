/*
 * Tells Moxy how to create and attach the presenter of StatisticsDetailFragment.
 * getPresenterFields lists one binding, for the field named presenter, with no tag.
 * providePresenter builds the presenter from the fragment's arguments through the fragment's
 * presenterFactory, and bind writes the result back into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.statistics;

import android.os.Bundle;

import com.evrevex.mobileagent.util.LongInterval;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class StatisticsDetailFragment$$PresentersBinder extends PresenterBinder<StatisticsDetailFragment> {

    public final class PresenterFieldBinding extends PresenterField {
        public PresenterFieldBinding(String fieldName, String tag, Class presenterClass) {
            super(fieldName, tag, presenterClass);
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            // Both the order_type and interval keys must be in the arguments. presenterFactory
            // must already be set, which the fragment does in hasPresenter. Fragment.getArguments
            // returns null when no arguments were given, and this line then throws.
            Bundle arguments = ((StatisticsDetailFragment) delegated).getArguments();
            return ((StatisticsDetailFragment) delegated).presenterFactory.create(arguments.getInt("order_type"), (LongInterval) arguments.getSerializable("interval"));
        }

        @Override
        public final void bind(Object target, MvpPresenter mvpPresenter) {
            ((StatisticsDetailFragment) target).presenter = (StatisticsDetailPresenter) mvpPresenter;
        }
    }

    @Override
    public List<PresenterField<? super StatisticsDetailFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterFieldBinding("presenter", null, StatisticsDetailPresenter.class));
        return arrayList;
    }
}
