/*
 * Tells the MVP framework how to create and attach the summary fragment's presenter.
 * getPresenterFields reports a single field. Its providePresenter builds a SummaryPresenter
 * through the fragment's factory from the fragment's arguments, and its bind stores the result in
 * the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.summary;

import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SummaryFragment$$PresentersBinder extends PresenterBinder<SummaryFragment> {

    public SummaryFragment$$PresentersBinder() {
    }

    @Override
    public List<PresenterField<? super SummaryFragment>> getPresenterFields() {
        ArrayList presenterBinders = new ArrayList(1);
        SummaryPresenterField presenterField = new SummaryPresenterField("presenter", (String)null, SummaryPresenter.class);
        presenterBinders.add(presenterField);
        return presenterBinders;
    }

    public final class SummaryPresenterField extends PresenterField<SummaryFragment> {
        public SummaryPresenterField(String name, String tag, Class particularPresenterType) {
            super(name, tag, particularPresenterType);
        }

        @Override
        public void bind(SummaryFragment target, MvpPresenter presenter) {
            // The cast holds because the field was registered with SummaryPresenter.class in
            // getPresenterFields.
            target.presenter = (SummaryPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SummaryFragment delegated) {
            BaseBundle arguments = delegated.getArguments();
            // Reads the keys written by SummaryFragment.newArguments. presenterFactory must
            // already be set, which SummaryFragment.hasPresenter does.
            return delegated.presenterFactory.create(arguments.getString("id"), arguments.getBoolean("failed"), arguments.getBoolean("tab_mode"));
        }
    }
}
