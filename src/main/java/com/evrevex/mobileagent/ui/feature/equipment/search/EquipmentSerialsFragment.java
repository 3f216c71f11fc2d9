/*
 * Lets the user search device serials and returns the chosen serial, or null, to the calling
 * activity. hasPresenter pulls dependencies from the app component so the presenter binder can
 * build the presenter. onCreate makes the adapter, and onCreateView wires the list, the
 * loading/empty/error states and the search field, whose text changes drive presenter.search. The
 * presenter answers through the DeviceSearchView methods, and setResult ends in deliverResult,
 * which posts the payload, sets the activity result and finishes it.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.AppComponentHolder;
import app.ui.BaseFragment;
import app.ui2.DividerItemDecoration2;
import app.di.AppComponent;
import app.ui.adapters.DeviceSearchView;
import app.ui.adapters.FeatureFactoryRouter;
import app.ui.adapters.FragmentParams;
import app.ui.adapters.OrderStepType;
import app.ui.adapters.SearchEditorActionListener;
import app.ui.adapters.SubtitleAdapter;
import lce.LceController;
import watcher.SimpleTextWatcher;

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
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class EquipmentSerialsFragment extends BaseFragment implements DeviceSearchView {

    /**
     * The snackbar shown last, kept so that a new message can dismiss it first.
     */
    public Snackbar snackbar;

    public SubtitleAdapter adapter;

    public LceController stateController;

    public EditText searchField;

    /**
     * Assigned by the presenter binder's bind; package-private so the binder can write it.
     */
    @InjectPresenter
    EquipmentSerialsPresenter presenter;

    /**
     * Set in hasPresenter and used by the binder to map FragmentParams into a search source.
     */
    public FeatureFactoryRouter paramsMapper;

    public EquipmentSerialsPresenter.PresenterFactory presenterFactory;

    /**
     * Fills eventSubscriber, tracker, paramsMapper and presenterFactory from the static
     * AppComponentHolder.component and always returns true. It must run before the presenter is
     * provided, since providePresenter dereferences paramsMapper and presenterFactory.
     */
    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent c = AppComponentHolder.component;
        eventSubscriber = c.eventSubscriberProvider.get();
        tracker = c.trackerProvider.get();
        paramsMapper = c.createOrderComponent();
        presenterFactory = c.serialsPresenterFactoryProvider.get();

        return true;
    }

    @Override
    public void showLoading() {
        stateController.showLoading();
    }

    public void showFailure() {
        stateController.showError();
    }

    /**
     * Dismissing the previous snackbar first keeps at most one message on screen.
     */
    public void showMessage(String text) {
        if (snackbar != null) {
            snackbar.dismiss();
        }

        snackbar = ViewUtils.makeSnackbar(getView(), text, 0);
        snackbar.show();
    }

    /**
     * Sets the highlight query, then replaces the adapter's items in place. A null data list
     * leaves the list empty; for example, showData("12", null) clears the rows and redraws with
     * "12" as the highlight query.
     */
    @Override
    public void showData(String searchQuery, List data) {
        SubtitleAdapter adapter = this.adapter;
        adapter.getTextHighlighter().setQuery(searchQuery);
        ArrayList items = adapter.items;
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * payload may be null, as the empty-serial menu action sends. The step type from "params" keys
     * both the event sent to eventSubscriber and the extra stored under OrderStepType's simple
     * class name.
     */
    public void deliverResult(Serializable payload) {
        ViewUtils.hideKeyboard(getActivity());

        final FragmentParams params = (FragmentParams) getArguments().getSerializable("params");
        eventSubscriber.send(payload, params.stepType.name());

        Intent intent = new Intent();
        intent.putExtra("payload", payload);
        intent.putExtra(OrderStepType.class.getSimpleName(), params.stepType);
        // The result is set before finish so the caller receives RESULT_OK with the payload and
        // step type extras.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        // Toolbar setup happens only when the layout has a toolbar and the host activity is a
        // FactoryActivity.
        if (toolbar != null && getActivity() instanceof FactoryActivity) {
            FactoryActivity activity = (FactoryActivity) getActivity();
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }

        // Keeps the soft keyboard hidden when the screen opens, even though the search field
        // exists.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, before onCreateView, because the RecyclerView and the LceController
        // both attach to it there; the fragment itself receives item events.
        adapter = new SubtitleAdapter(getActivity());
        adapter.setItemListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.ui_feature_equipment_serials, menu);
    }

    @Override
    public boolean hasMenu() {
        // The options menu shows unless the arguments set "without_options_menu" to true; it is
        // absent by default.
        return !getArguments().getBoolean("without_options_menu", false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The empty-serial action finishes the screen with a null payload instead of a
            // selected device.
            case R.id.action_empty_serial: {
                deliverResult(null);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_feature_equipment_serials_2, container, false);

        final View contentView = rootView.findViewById(R.id.items_list);
        View progressView = rootView.findViewById(R.id.pb_loading);
        View emptyView = rootView.findViewById(R.id.tv_empty);
        View errorView = rootView.findViewById(R.id.tv_error);

        // contentView is the RecyclerView itself, also passed to LceController as the content
        // view.
        RecyclerView categoriesList = (RecyclerView) contentView;
        categoriesList.addItemDecoration(new DividerItemDecoration2(getActivity()));
        categoriesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoriesList.setAdapter(adapter);
        // With clipToPadding off and bottom padding set, the list draws into the padding, so the
        // last row can scroll above that bottom area.
        categoriesList.setClipToPadding(false);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.nav_page_payment_footer_padding);
        categoriesList.setPadding(0, 0, 0, dimensionPixelSize);

        // Switches visibility among the list, progress, error and empty views; showLoading and
        // showFailure call into it.
        stateController = new LceController(contentView, progressView, errorView, emptyView);
        stateController.setAdapter(adapter);

        searchField = rootView.findViewById(R.id.et_search_query);
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));

        final View clearButton = rootView.findViewById(R.id.btn_search_clear);
        clearButton.setOnClickListener(this::clearSearch);
        // Hidden at first; the text watcher shows it whenever the field has text.
        clearButton.setVisibility(View.GONE);

        Bundle args = getArguments();
        FragmentParams params = (FragmentParams) args.getSerializable("params");
        searchField.setHint(OrderStepType.getSearchHint(params.stepType));
        // Every change toggles the clear button and sends the whole text to presenter.search,
        // which drops queries shorter than the source's minimum length.
        searchField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean hasText = !JsonStringUtils.isEmpty(editable);
                ViewUtils.setVisible(clearButton, hasText);
                presenter.search(editable.toString());
            }
        });
        // Set after the watcher is attached, so a prefilled query from the params runs through the
        // same search path.
        searchField.setText(params.query);


        // "without_search" true hides the search container, while the field stays wired.
        boolean withoutSearch = args.getBoolean("without_search", false);
        ViewUtils.setVisible(rootView.findViewById(R.id.search_container), !withoutSearch);

        return rootView;
    }

    /** The view state's failure (DeviceSearchView.showError()). */
    @Override
    public void showError() {
        showFailure();
    }

    /** The view state's message (DeviceSearchView.showError(String)). */
    @Override
    public void showError(String message) {
        showMessage(message);
    }

    /** The view state's result (DeviceSearchView.setResult). */
    @Override
    public void setResult(Serializable payload) {
        deliverResult(payload);
    }

    /** The clear button empties the search field (ClickDispatcher's case 1). */
    public void clearSearch(View view) {
                // Setting null empties the field, which fires the watcher: the clear button hides
                // and presenter.search receives "".
                searchField.setText(null);
    }
}
