/*
 * Tells Moxy how to fill IntervalsFragment's presenter field. The presenter is built through the
 * fragment's factory from the order id and time bounds in the fragment's arguments. The new
 * instance is then written into the fragment.
 */
package com.evrevex.mobileagent.ui.feature.installationtime.intervals;

import android.os.Bundle;

import java.util.List;

import moxy.MvpPresenter;

public class IntervalsFragment$$PresentersBinder extends moxy.PresenterBinder<IntervalsFragment> {

    public final class IntervalsPresenterField extends moxy.presenter.PresenterField<IntervalsFragment> {
        public IntervalsPresenterField() {
            super("presenter", null, IntervalsPresenter.class);
        }

        @Override
        public final void bind(IntervalsFragment target, MvpPresenter presenter) {
            target.presenter = (IntervalsPresenter) presenter;
        }

        @Override
        public final IntervalsPresenter providePresenter(IntervalsFragment target) {
            // The fragment must carry arguments; the order id is read under "order_id" and the
            // bounds under "start" and "end".
            Bundle arguments = target.getArguments();
            // The bounds are read as Serializable and cast to Long: a missing key gives null, and
            // a value of another type throws ClassCastException.
            return target.presenterFactory.createPresenter(
                    arguments.getString("order_id"),
                    (Long) arguments.getSerializable("start"),
                    (Long) arguments.getSerializable("end"));
        }
    }


    @Override
    public List<moxy.presenter.PresenterField<? super IntervalsFragment>> getPresenterFields() {
        moxy.presenter.PresenterField[] presenters = new moxy.presenter.PresenterField[1];
        presenters[0] = new IntervalsPresenterField();
        // Copies the one-element array into a mutable list; the raw cast fits the raw array to the
        // wildcard element type.
        return new java.util.ArrayList<moxy.presenter.PresenterField<? super IntervalsFragment>>((java.util.List) java.util.Arrays.asList(presenters));
    }
}
