/*
 * Shows the organizations to choose from as a list and returns the chosen one to the calling
 * activity. The presenter drives it through the OrganizationsView methods. Loading and error
 * switch the LceController, showData fills the ItemAdapter, and showOrganization packs the
 * selection into the activity result. The adapter is made in onCreate and attached in
 * onCreateView. OrganizationClickListener reaches the presenter through this fragment's presenter
 * field.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations;

import app.AppComponentHolder;

import lce.LceController;

import app.di.AppComponent;

import app.list.ItemAdapter;

import javax.inject.Provider;

import app.ui.BaseFragment;

import app.ui.organizations.OrganizationsView;

import app.ui2.DividerItemDecoration2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class OrganizationsFragment extends BaseFragment implements OrganizationsView {

    @InjectPresenter
    OrganizationsPresenter presenter;
    /**
     * Assigned in hasPresenter and read by the presenter binder to build the
     * OrganizationsPresenter.
     */
    public Provider presenterProvider;

    public LceController stateHelper;
    public ItemAdapter adapter;
    public Snackbar snackbar;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Pulls the event subscriber, tracker and presenter provider from the application
        // component, so AppComponentHolder.component must already be set.
        AppComponent appComponent = AppComponentHolder.component;
        this.eventSubscriber = appComponent.eventSubscriberProvider.get();
        this.tracker = appComponent.trackerProvider.get();
        this.presenterProvider = appComponent.organizationsPresenter;
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.services_management_organizations_title;
    }

    @Override
    public final void showLoading() {
        // stateHelper is assigned in onCreateView, so a call before the view exists would hit a
        // null field.
        this.stateHelper.showLoading();
    }

    @Override
    public final void showError() {
        this.stateHelper.showError();
    }

    @Override
    public final void showErrorMessage(String message) {
        // A previous snackbar is dismissed first so messages do not stack. The new one is kept in
        // the field so onDestroy can dismiss it.
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
        this.snackbar = ViewUtils.makeSnackbar(getView(), message, 0);
        this.snackbar.show();
    }

    @Override
    public final void showData(List<Item> items) {
        this.adapter.setItems(items);
    }

    @Override
    public final void showOrganization(Organization organization) {
        Intent intent = new Intent();
        // The organization is cast to Parcelable and stored under the key "payload" in the result
        // intent.
        intent.putExtra("payload", (Parcelable) organization);
        // RESULT_OK followed by finish closes this screen and hands the choice to whichever
        // activity started it for a result.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapter and click listener are made once per fragment instance, so view recreation
        // reuses the same adapter and its items.
        this.adapter = new ItemAdapter(getActivity());
        this.adapter.clickListener = new OrganizationClickListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);

        final View recyclerView = view.findViewById(R.id.list);
        final View progressStub = view.findViewById(R.id.progress_stub);
        final View errorStub = view.findViewById(R.id.error_stub);
        final View emptyStub = view.findViewById(R.id.empty_stub);
        final RecyclerView list = (RecyclerView) recyclerView;
        // The divider and a vertical linear layout are set before the adapter is attached.
        list.addItemDecoration(new DividerItemDecoration2(getActivity()));
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(this.adapter);

        // Argument order is content, progress, error, empty.
        this.stateHelper = new LceController(recyclerView, progressStub, errorStub, emptyStub);
        this.stateHelper.setAdapter(this.adapter);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Dismisses a snackbar still showing from showErrorMessage.
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
    }

    @Override
    public final boolean hasMenu() {
        // This screen has no options menu.
        return false;
    }
}
