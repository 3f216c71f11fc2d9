/*
 * Lists number types and returns the chosen one to the calling activity. NumberTypePresenter
 * drives the screen through showLoading, showItems, showError and showMessage, which switch the
 * LceController state or fill the adapter. A row tap goes through NumberTypeItemClickListener to
 * the presenter's view state. Its showNumberType puts the NumberType in the result Intent and
 * finishes the activity.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.numbertype;

import android.app.Activity;
import app.ui.BaseFragment;

import lce.LceController;

import app.di.AppComponent;

import app.AppComponentHolder;

import javax.inject.Provider;

import numbertypes.NumberTypeView;

import app.list.ItemAdapter;

import app.ui2.DividerItemDecoration2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class NumberTypeFragment extends BaseFragment implements NumberTypeView {

    /**
     * Filled by the presenter binder; NumberTypeItemClickListener reads it and searches its
     * numberTypes list.
     */
    @InjectPresenter
    NumberTypePresenter presenter;
    public Provider presenterProvider;

    public ItemAdapter adapter;
    public LceController stateLayout;
    public Snackbar snackbar;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.numberTypePresenterProvider;
        return true;
    }

    @StringRes
    @Override
    public final int getTitleResId() {
        return R.string.title_number_type;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here rather than in onCreateView, so one adapter and its items serve every view
        // this fragment builds.
        adapter = new ItemAdapter(getActivity());
        adapter.clickListener = new NumberTypeItemClickListener(this);
    }

    @Override
    public final boolean hasMenu() {
        return false;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lce_recyclerview, container, false);
        View contentView = rootView.findViewById(R.id.vg_content);
        View progressView = rootView.findViewById(R.id.vg_progress);
        View errorView = rootView.findViewById(R.id.vg_error);
        // Unlike the device-model screen, this one leaves the empty view with the layout's own
        // text.
        View emptyView = rootView.findViewById(R.id.vg_empty);

        RecyclerView recyclerView = (RecyclerView) contentView;
        recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The controller receives the content, progress, error and empty views plus the adapter;
        // showLoading and showError delegate to it.
        stateLayout = new LceController(contentView, progressView, errorView, emptyView);
        stateLayout.setAdapter(adapter);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public final void showError() {
        stateLayout.showError();
    }

    @Override
    public final void showNumberType(NumberType model) {
        Intent data = new Intent();
        // The chosen NumberType goes under the "payload" extra with RESULT_OK, and finish() then
        // closes the activity so the caller receives it.
        data.putExtra("payload", model);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public final void showItems(List<Item> items) {
        adapter.setItems(items);
    }

    @Override
    public final void showMessage(String message) {
        // Dismisses the old snackbar first, so only the latest message shows; onDestroy dismisses
        // the one kept in the field.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
