/*
 * Screen that lists the extra services of one IPTV service group and returns the tapped one to the
 * calling activity. The presenter loads the items and drives this view through showLoading,
 * showData, showError and showErrorMessage. The adapter's click listener looks the tapped item up
 * in the presenter's services and calls setResult, which finishes the activity with the service as
 * the "payload" extra. Dependencies come from the application component in hasPresenter, and the
 * factory set there is what the presenter binder uses to build the presenter.
 */
package com.evrevex.mobileagent.ui.feature.config.iptv.extraservices;

import android.app.Activity;
import app.AppComponentHolder;

import lce.LceController;

import app.di.AppComponent;

import app.ui.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.ExtraService;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import app.ui2.DividerItemDecoration;

import app.extraservice.ExtraServiceView;

import app.list.ItemAdapter;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class ExtraServicesFragment extends BaseFragment implements ExtraServiceView {
    public ExtraServicesPresenter.PresenterFactory presenterFactory;
    public LceController contentView;
    public ItemAdapter adapter;
    public Snackbar snackbar;
    public MenuItem menuItem;

    @InjectPresenter
    ExtraServicesPresenter presenter;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Pulls the tracker, event subscriber and presenter factory from the shared application
        // component. The factory has to be in place before the presenter binder's providePresenter
        // calls create on it.
        AppComponent component = AppComponentHolder.component;
        this.tracker = component.trackerProvider.get();
        this.eventSubscriber = component.eventSubscriberProvider.get();
        this.presenterFactory = (ExtraServicesPresenter.PresenterFactory) component.extraServicesPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public final void showLoading() {
        this.contentView.showLoading();
    }

    @Override
    public final void showError() {
        this.contentView.showError();
    }

    @Override
    public final void showErrorMessage(String message) {
        // Any snackbar still on screen is dismissed first so messages do not stack. The new one is
        // kept so that onDestroy can dismiss it.
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
        (this.snackbar = ViewUtils.makeSnackbar(getView(), message, 0)).show();
    }

    @Override
    public final void showData(List<Item> items) {
        this.adapter.setItems(items);
    }

    @Override
    public final int getTitleResId() {
        return 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        (this.adapter = new ItemAdapter(getActivity())).clickListener = new ServiceItemClickListener(this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(2131558403, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131493000, viewGroup, false);
        View listView = view.findViewById(2131296935);
        View progressView = view.findViewById(2131296722);
        View emptyView = view.findViewById(2131296710);
        View errorView = view.findViewById(2131296716);
        // The found list view is the recycler view, and the same view object is also handed to the
        // content controller as its content view.
        RecyclerView recyclerView = (RecyclerView) listView;
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(this.adapter);
        this.contentView = new LceController(listView, progressView, errorView, emptyView);
        this.contentView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The item with this id is consumed without any action; every other item goes to the
        // superclass.
        return menuItem.getItemId() == 2131296537 ? true : super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        this.menuItem = menu.findItem(2131296537);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title comes from the "title" argument, since getTitleResId returns 0 and the
        // arguments may be missing.
        Bundle arguments = getArguments();
        if (arguments != null) {
            setToolbarTitle(arguments.getCharSequence("title"));
        }
    }

    @Override
    public final void setResult(ExtraService extraService) {
        // The chosen service goes back as the "payload" extra with RESULT_OK, and the hosting
        // activity is finished right away.
        Intent intent = new Intent();
        intent.putExtra("payload", extraService);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public final boolean hasMenu() {
        return false;
    }
}
