/*
 * Tells Moxy how to create and attach the fragment's single presenter. getPresenterFields lists
 * one field, named "presenter" with a null tag. Its binding builds a CommentHistoryPresenter
 * through the fragment's presenterFactory from the fragment arguments, then writes the instance
 * into the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history;

import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CommentHistoryFragment$$PresentersBinder extends PresenterBinder<CommentHistoryFragment> {

    @Override
    public List<PresenterField<? super CommentHistoryFragment>> getPresenterFields() {
        List<PresenterField<? super CommentHistoryFragment>> fields = new ArrayList<>(1);
        fields.add(new PresenterFieldBinding("presenter", null, CommentHistoryPresenter.class));
        return fields;
    }

    public final class PresenterFieldBinding extends PresenterField<CommentHistoryFragment> {

        public PresenterFieldBinding(String name, String tag, Class presenterClass) {
            super(name, tag, presenterClass);
        }

        @Override
        public final void bind(CommentHistoryFragment delegated, MvpPresenter presenter) {
            delegated.presenter = (CommentHistoryPresenter) presenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(CommentHistoryFragment delegated) {
            CommentHistoryFragment fragment = ((CommentHistoryFragment) delegated);
            // The keys match those written by newInstance. A missing key yields null for that id,
            // and the arguments must be set or this dereference fails.
            BaseBundle args = fragment.getArguments();
            return fragment.presenterFactory.create(
                    args.getString("house_id"),
                    args.getString("flat_number"),
                    args.getString("flat_id"));
        }
    }
}
