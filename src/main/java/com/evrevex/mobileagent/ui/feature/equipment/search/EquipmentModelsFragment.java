/*
 * Shows a searchable list of equipment models and returns the tapped one to the calling activity.
 * The search field sends every edit to the presenter, which responds through showProgress,
 * hideProgress, showItems and showMessage. An LceController swaps between the list, progress,
 * error and empty layouts. A tapped row is resolved by the presenter and returned through
 * finishWithResult, and the done menu item returns a null payload. The presenter comes from a
 * factory taken from the app component in hasPresenter.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import a7.EquipmentModelsView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import watcher.SimpleTextWatcher;
import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.google.android.material.snackbar.Snackbar;

import com.evrevex.mobileagent.util.ViewUtils;

import com.evrevex.mobileagent.util.CollectionUtils;

import app.ui.BaseFragment;

import app.list.ItemAdapter;

import app.ui2.DividerItemDecoration;

import app.di.AppComponent;

import java.io.Serializable;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class EquipmentModelsFragment extends BaseFragment implements EquipmentModelsView {

    @InjectPresenter
    public EquipmentModelsPresenter presenter;

    public EquipmentModelsPresenter.EquipmentModelsPresenterFactory presenterFactory;

    public ItemAdapter adapter;
    public EditText searchField;
    public LceController stateView;
    public Snackbar snackbar;

    @Override
    public boolean hasPresenter() {
        // Fills the dependencies used before the presenter exists. presenterFactory is cast from
        // the component's provider and read by the generated binder when Moxy builds the
        // presenter, so it must be set here first.
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = (EquipmentModelsPresenter.EquipmentModelsPresenterFactory) component.equipmentModelsPresenterFactory.get();
        return true;
    }

    @Override
    public void showMessage(String msg) {
        // The old snackbar is dismissed before the new one is made, so only the latest message
        // stays visible.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void finishWithResult(Serializable result) {
        ViewUtils.hideKeyboard(getActivity());
        Intent data = new Intent();
        // The picked model goes back under the key "payload". A null result still yields
        // RESULT_OK.
        data.putExtra("payload", result);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar_actionbar);
        // The layout may lack a toolbar. When it has one, the host activity must be a
        // FactoryActivity for the cast to succeed.
        if (toolbar != null) {
            FactoryActivity baseActivity = (FactoryActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.setupToolbar(toolbar);
            }
        }

        // The keyboard stays closed when the screen opens, so the list shows first.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter and its click listener are created once per fragment in onCreate, and each
        // view built by onCreateView reuses them.
        adapter = new ItemAdapter(getActivity());

        // A tap hands the row to the presenter, which finds the matching model among its last
        // results.
        adapter.clickListener = item -> presenter.onItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_search, container, false);

        View recyclerView = root.findViewById(R.id.recycler_view);
        View progress = root.findViewById(R.id.layout_progress);
        View empty = root.findViewById(R.id.layout_empty);
        View error = root.findViewById(R.id.layout_error);

        ((RecyclerView) recyclerView).addItemDecoration(new DividerItemDecoration(getActivity()));
        ((RecyclerView) recyclerView).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) recyclerView).setAdapter(adapter);

        // The views are passed as list, progress, error, empty, unlike the lookup order above.
        stateView = new LceController(recyclerView, progress, error, empty);
        stateView.setAdapter(adapter);

        searchField = (EditText) root.findViewById(R.id.search_field);
        searchField.setOnEditorActionListener((v, actionId, event) -> onSearchAction(actionId));

        View clearButton = root.findViewById(R.id.search_clear);
        clearButton.setOnClickListener(v -> clearSearch());
        // The clear button starts hidden, and the watcher shows it only while the field holds
        // text.
        ViewUtils.setVisible(clearButton, false);

        searchField.setHint(R.string.equipment_model);

        searchField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ViewUtils.setVisible(clearButton, !CollectionUtils.isEmpty(editable));
                // Each edit, including the empty string set by clearSearch, starts a new presenter
                // search.
                presenter.search(editable.toString());
            }
        });

        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            // Done finishes with RESULT_OK and a null payload, just as a pick does but without a
            // model.
            finishWithResult(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isBackPressHandled() {
        return true;
    }

    @Override
    public void showProgress() {
        stateView.showLoading();
    }

    @Override
    public void hideProgress() {
        stateView.hideLoading();
    }

    @Override
    public void showItems(List<Item> items, String selectedId) {
        // The second argument is the search query the presenter passes in, not an item id.
        adapter.filter(selectedId, items);
    }

    /** The keyboard's search key only hides the keyboard: the list follows the typing. */
    public final boolean onSearchAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideKeyboard(getActivity());
            return true;
        }
        return false;
    }

    /** The clear button empties the field, which lists everything again. */
    public final void clearSearch() {
        searchField.setText("");
    }
}
