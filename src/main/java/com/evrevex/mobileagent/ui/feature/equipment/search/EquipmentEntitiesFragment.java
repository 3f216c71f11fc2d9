/*
 * A search screen for picking an equipment entity during an order step, which returns the pick to
 * the calling activity. Typing shows loading through the presenter's view state, runs a debounced
 * search on the presenter's interactor, and delivers the result to onSearchResult on the UI
 * thread. The EntitiesSearchView methods then drive LceController and ItemAdapter. A row tap goes
 * to EntitiesItemClickListener, and the pickup menu action calls setResult with null. setResult
 * sends the payload to eventSubscriber under the step type's name, returns RESULT_OK with payload
 * and step type extras, and finishes the activity.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.BaseFragment;

import app.ui.adapters.EntitiesSearchView;
import app.ui.adapters.FeatureFactoryRouter;
import app.ui.adapters.FragmentParams;
import app.ui.adapters.OrderStepType;

import app.AppComponentHolder;
import app.di.AppComponent;
import app.list.ItemAdapter;
import app.listeners.HideKeyboardOnSearchListener;
import app.ui2.DividerItemDecoration;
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
import java.util.List;

import moxy.presenter.InjectPresenter;

public class EquipmentEntitiesFragment extends BaseFragment implements EntitiesSearchView {

    /**
     * Assigned by the presenter binder's bind.
     */
    @InjectPresenter EquipmentEntitiesPresenter presenter;
    public EquipmentEntitiesPresenter.PresenterFactory presenterFactory;
    public FeatureFactoryRouter presenterArgsFactory;
    public LceController listHelper;
    public ItemAdapter adapter;
    public EditText searchEditText;
    public Snackbar snackbar;

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        final AppComponent appComponent = AppComponentHolder.component;
        this.eventSubscriber = appComponent.eventSubscriberProvider.get();
        this.tracker = appComponent.trackerProvider.get();
        this.presenterArgsFactory = appComponent.createOrderComponent();
        this.presenterFactory = appComponent.orderEntitiesPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public void showLoading() {
        listHelper.showLoading();
    }

    @Override
    public void showError() {
        listHelper.showError();
    }

    @Override
    public void showErrorMessage(String message) {
        // Dismisses the previous snackbar so only the newest message is shown.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showData(String query, List data) {
        // The query and the data go to ItemAdapter together, and ItemAdapter decides how to filter
        // and show them.
        adapter.filter(query, data);
    }

    @Override
    public void setResult(Serializable payload) {
        ViewUtils.hideKeyboard(getActivity());

        final FragmentParams params = (FragmentParams) getArguments().getSerializable("params");
        // A null payload from the pickup action is sent as well.
        eventSubscriber.send(payload, params.stepType.name());

        Intent intent = new Intent();
        intent.putExtra("payload", payload);
        // The step type is stored under the key "OrderStepType".
        intent.putExtra(OrderStepType.class.getSimpleName(), params.stepType);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (getActivity() instanceof FactoryActivity) {
                final FactoryActivity activity = (FactoryActivity) getActivity();
                if (activity != null) {
                    activity.setupToolbar(toolbar);
                }
            }
        }

        // Keeps the keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the adapter exists before onCreateView attaches it.
        adapter = new ItemAdapter(getActivity());
        adapter.clickListener = new EntitiesItemClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_equipment_categories, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.action_pickup) {
            // Pickup ends the step with a null payload.
            setResult(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_step_search, container, false);

        final View listView = view.findViewById(R.id.items_list);
        final View loadingView = view.findViewById(R.id.pb_loading);
        final View emptyView = view.findViewById(R.id.tv_empty);
        final View failureView = view.findViewById(R.id.tv_error);

        RecyclerView list = (RecyclerView) listView;
        // Unlike the categories screen, rows here get dividers and only bottom padding.
        list.addItemDecoration(new DividerItemDecoration(getActivity()));
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        list.setClipToPadding(false);
        list.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.search_divider_margin));
        // LceController switches between the list, loading, error and empty views.
        listHelper = new LceController(listView, loadingView, failureView, emptyView);
        listHelper.setAdapter(adapter);

        searchEditText = (EditText) view.findViewById(R.id.et_search_query);
        // The editor action is handled by HideKeyboardOnSearchListener, built with this fragment.
        searchEditText.setOnEditorActionListener(new HideKeyboardOnSearchListener(3, this));

        final View clearButton = view.findViewById(R.id.btn_search_clear);
        clearButton.setOnClickListener(this::clearSearch);
        // Hidden until the field contains text.
        clearButton.setVisibility(View.GONE);

        final Bundle args = getArguments();
        FragmentParams fragmentParams = (FragmentParams) args.getSerializable("params");
        searchEditText.setHint(OrderStepType.getSearchHint(fragmentParams.stepType));
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                final boolean notEmpty = !JsonStringUtils.isEmpty(s);
                ViewUtils.setVisible(clearButton, notEmpty);
                // show progress and start the search; the result is delivered to the presenter
                final EquipmentEntitiesPresenter entitiesPresenter = presenter;
                final String query = s.toString();
                // The presenter is captured in a local variable, so the continuation below uses
                // the same instance that showed loading.
                entitiesPresenter.getViewState().showLoading();
                // searchWithDebounce returns a bolts Task. continueWith runs onSearchResult on the
                // UI thread with the query captured at this edit, and null means no cancellation
                // token.
                entitiesPresenter.interactor.searchWithDebounce(query)
                        .continueWith(task -> entitiesPresenter.onSearchResult(task, query), bolts.Task.UI_THREAD_EXECUTOR, null);
            }
        });

        final boolean withoutSearch = args.getBoolean("without_search", false);
        // Only the search container is hidden; results still appear in the list.
        ViewUtils.setVisible(view.findViewById(R.id.search_container), !withoutSearch);

        return view;
    }

    /** The clear button empties the search field (ViewClickListener's case 3). */
    public void clearSearch(View view) {
        // Null empties the field. The watcher then hides the clear button and starts a search for
        // an empty string.
        searchEditText.setText(null);
    }

    @Override
    public boolean hasMenu() {
        // The menu is shown unless "without_options_menu" is true.
        return !getArguments().getBoolean("without_options_menu", false);
    }

}
