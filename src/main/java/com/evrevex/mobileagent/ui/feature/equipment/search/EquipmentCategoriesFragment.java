/*
 * A search screen for picking an equipment category during an order step, which returns the pick
 * to the calling activity. Every edit of the search field calls presenter.search. The presenter
 * answers through the CategoriesView methods, which switch LceController states and refill
 * CategoryAdapter. Tapping a category, or the pickup menu action with a null payload, goes through
 * setResult. setResult sends the payload to eventSubscriber under the step type's name, sets
 * RESULT_OK with payload and step type extras, and finishes the activity. The "params" argument
 * supplies the step type and the initial query, and the "without_search" and
 * "without_options_menu" flags hide the search box and the menu.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.BaseFragment;

import app.ui.adapters.CategoriesView;
import app.ui.adapters.CategoryAdapter;
import app.ui.adapters.FeatureFactoryRouter;
import app.ui.adapters.FragmentParams;
import app.ui.adapters.OrderStepType;

import app.AppComponentHolder;
import app.di.AppComponent;
import lce.LceController;
import watcher.SimpleTextWatcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class EquipmentCategoriesFragment extends BaseFragment implements CategoriesView {

    /**
     * Assigned by the presenter binder's bind, not here.
     */
    @InjectPresenter EquipmentCategoriesPresenter presenter;
    public EquipmentCategoriesPresenter.PresenterFactory presenterFactory;
    public FeatureFactoryRouter presenterArgsFactory;
    public LceController listHelper;
    public CategoryAdapter adapter;
    public EditText searchEditText;
    public Snackbar snackbar;

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        this.eventSubscriber = appComponent.eventSubscriberProvider.get();
        this.tracker = appComponent.trackerProvider.get();
        this.presenterArgsFactory = appComponent.createOrderComponent();
        this.presenterFactory = (EquipmentCategoriesPresenter.PresenterFactory) appComponent.equipmentCategoriesPresenterFactory.get();
        return true;
    }

    @Override
    public void showLoading() {
        listHelper.showLoading();
    }

    @Override
    public void showFailure() {
        listHelper.showError();
    }

    @Override
    public void showMessage(String msg) {
        // Dismisses the previous snackbar first, so messages replace each other instead of
        // stacking.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showData(String keyword, List categories) {
        // The query is set before the rows are refreshed, so rebound rows highlight the new
        // keyword.
        adapter.getTextHighlighter().setQuery(keyword);
        adapter.items.clear();
        // A null list leaves the adapter empty.
        if (categories != null) {
            adapter.items.addAll(categories);
        }
        // Refreshes the whole list rather than diffing it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setResult(Serializable payload) {
        ViewUtils.hideKeyboard(getActivity());

        FragmentParams args = (FragmentParams) getArguments().getSerializable("params");
        // The event is sent even when the payload is null, as it is for the pickup action.
        eventSubscriber.send(payload, args.stepType.name());

        Intent intent = new Intent();
        intent.putExtra("payload", payload);
        // The step type goes under the key "OrderStepType", the simple class name.
        intent.putExtra(OrderStepType.class.getSimpleName(), args.stepType);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (getActivity() instanceof FactoryActivity) {
                FactoryActivity activity = (FactoryActivity) getActivity();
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
        // The adapter is created in onCreate, which runs before onCreateView attaches it to the
        // list.
        adapter = new CategoryAdapter(getActivity());
        adapter.categoryListener = new CategoryAdapter.CategoryListener(this) {
            @Override
            public void onCategoryClick(Serializable category) {
                setResult(category);
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_equipment_categories, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_pickup) {
            // The pickup action returns a null payload through the same result path as a category
            // tap.
            setResult(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_search, container, false);

        View listView = view.findViewById(R.id.items_list);
        View loadingView = view.findViewById(R.id.pb_loading);
        View emptyView = view.findViewById(R.id.tv_empty);
        View failureView = view.findViewById(R.id.tv_error);

        RecyclerView list = (RecyclerView) listView;
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        list.setClipToPadding(false);
        // Equal top and bottom padding with clipToPadding off lets rows scroll into the padding
        // area.
        list.setPadding(0, getResources().getDimensionPixelSize(R.dimen.search_divider_margin), 0, getResources().getDimensionPixelSize(R.dimen.search_divider_margin));
        ((SimpleItemAnimator) list.getItemAnimator()).setSupportsChangeAnimations(false);
        // LceController switches between the list, loading, error and empty views.
        listHelper = new LceController(listView, loadingView, failureView, emptyView);
        listHelper.setAdapter(adapter);

        searchEditText = (EditText) view.findViewById(R.id.et_search_query);
        searchEditText.setOnEditorActionListener(this::onSearchAction);

        final View clearButton = view.findViewById(R.id.btn_search_clear);
        clearButton.setOnClickListener(this::clearSearch);
        // The clear button stays hidden until the field has text.
        clearButton.setVisibility(View.GONE);

        Bundle args = getArguments();
        FragmentParams fragmentParams = (FragmentParams) args.getSerializable("params");
        searchEditText.setHint(OrderStepType.getSearchHint(fragmentParams.stepType));
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean notEmpty = !JsonStringUtils.isEmpty(s);
                ViewUtils.setVisible(clearButton, notEmpty);
                // Every change, including clearing, starts a search with the full current text;
                // there is no debounce here.
                presenter.search(s.toString());
            }
        });
        // setText triggers the watcher, so the initial query starts the first search. The
        // presenter must therefore be bound before this view is created.
        searchEditText.setText(fragmentParams.query);

        boolean withoutSearch = args.getBoolean("without_search", false);
        // Only the search container is hidden; the list still shows what the presenter delivers.
        ViewUtils.setVisible(view.findViewById(R.id.search_container), !withoutSearch);

        return view;
    }

    @Override
    public boolean hasMenu() {
        // The menu is shown unless "without_options_menu" is true.
        return !getArguments().getBoolean("without_options_menu", false);
    }

    /** The search action hides the keyboard (moved from SearchEditorActionListener 1). */
    public boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any action other than search returns false, so the EditText's default handling still
        // runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        ViewUtils.hideKeyboard(getActivity());
        return true;
    }

    /** The clear button empties the search field (ActionClickDispatcher 2). */
    public void clearSearch(View view) {
        // Null clears the field. The watcher then hides the clear button and searches with an
        // empty string.
        searchEditText.setText(null);
    }
}
