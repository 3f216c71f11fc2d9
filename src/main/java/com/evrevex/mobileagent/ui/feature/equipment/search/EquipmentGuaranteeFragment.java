/*
 * Shows a searchable list of guarantees as one step of a flow and returns the chosen result to the
 * hosting activity. hasPresenter fills in the dependencies from the app component, and onCreate
 * builds the adapter with its click listener. onCreateView wires the list, the loading, error and
 * empty views, and the search field, whose text changes start debounced searches on the presenter.
 * The presenter answers through the SerialsSearchView methods here. setResult sends the payload as
 * an event, puts it with the step type into the activity result, and finishes the activity. The
 * arguments carry FragmentParams under "params" plus two optional boolean flags.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.AppComponentHolder;
import app.list.ItemAdapter;
import bolts.Task;
import app.ui.BaseFragment;
import app.ui.adapters.FeatureFactoryRouter;
import app.ui.adapters.FragmentParams;
import app.ui.adapters.OrderStepType;
import app.ui.adapters.SerialsSearchView;
import app.ui2.DividerItemDecoration2;
import lce.LceController;
import watcher.SimpleTextWatcher;
import app.di.AppComponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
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

public class EquipmentGuaranteeFragment extends BaseFragment implements SerialsSearchView {

    /**
     * Injected through the presenters binder, which builds it from presenterArgsMapper and
     * presenterFactory.
     */
    @InjectPresenter
    EquipmentGuaranteePresenter presenter;
    /**
     * Filled in hasPresenter together with presenterArgsMapper; the binder reads both when it
     * creates the presenter.
     */
    public EquipmentGuaranteePresenter.PresenterFactory presenterFactory;
    public FeatureFactoryRouter presenterArgsMapper;

    /**
     * Made in onCreate, before onCreateView hands it to the list and to the content controller.
     */
    public ItemAdapter adapter;
    public LceController contentController;
    public EditText searchField;
    /**
     * Last error snackbar, kept so that a new error can dismiss it first.
     */
    public Snackbar snackbar;

    // Pulls the fragment's dependencies from the application component.
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // The holder's component must already be set, or the next line throws
        // NullPointerException.
        AppComponent appComponent = AppComponentHolder.component;
        this.eventSubscriber = appComponent.eventSubscriberProvider.get();
        this.tracker = appComponent.trackerProvider.get();
        // The order component is used by the binder as the mapper from FragmentParams to a
        // SearchSource.
        this.presenterArgsMapper = appComponent.createOrderComponent();
        this.presenterFactory = appComponent.orderGuaranteePresenterFactoryProvider.get();
        return true;
    }

    @Override
    public final void showLoading() {
        // Driven by the presenter before every search, including each one started by typing.
        contentController.showLoading();
    }

    @Override
    public final void showError() {
        contentController.showError();
    }

    @Override
    public final void showError(String errorMessage) {
        // Dismissing the previous snackbar keeps at most one of this fragment's error messages on
        // screen.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), errorMessage, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showData(String originalQuery, List data) {
        // The query travels with the rows, so the adapter knows which search the data answers.
        adapter.filter(originalQuery, data);
    }

    @Override
    public final void setResult(Serializable payload) {
        // The keyboard is hidden before the activity finishes, so it is not left open.
        ViewUtils.hideKeyboard(getActivity());

        FragmentParams fragmentParams = (FragmentParams) getArguments().getSerializable("params");
        // The event is tagged with the step type's enum name. A null payload from the empty action
        // is sent as it is.
        eventSubscriber.send(payload, fragmentParams.stepType.name());

        Intent intent = new Intent();
        // The caller reads the payload under "payload" and the step type under OrderStepType's
        // simple class name.
        intent.putExtra("payload", payload);
        intent.putExtra(OrderStepType.class.getSimpleName(), fragmentParams.stepType);
        getActivity().setResult(Activity.RESULT_OK, intent);
        // Finishing the hosting activity ends this step, and the result set just above reaches the
        // caller.
        getActivity().finish();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        // The toolbar is set up only when the layout has one and the host is a FactoryActivity.
        if (toolbar != null && getActivity() instanceof FactoryActivity) {
            FactoryActivity activity = ((FactoryActivity) getActivity());
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }
        // Keeps the soft keyboard hidden when the screen opens, even though the search field can
        // take focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView, so one adapter serves every view this
        // fragment instance creates.
        adapter = new ItemAdapter(getActivity());
        adapter.clickListener = new GuaranteeItemClickListener(this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search_affiliated, menu);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_step_list, container, false);
        RecyclerView contentView = root.findViewById(R.id.rv_content);
        View loadingView = root.findViewById(R.id.layout_loading);
        View errorView = root.findViewById(R.id.layout_error);
        View emptyView = root.findViewById(R.id.layout_empty);

        contentView.addItemDecoration(new DividerItemDecoration2(getActivity()));
        contentView.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentView.setAdapter(adapter);
        // With clipping off, rows scroll through the bottom padding, which is one menu entry's
        // height, and the last row can still be scrolled clear of it.
        contentView.setClipToPadding(false);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.menu_entry_height_with_shadow);
        contentView.setPadding(0, 0, 0, bottomPadding);

        // The controller switches among the list and the three state views; showLoading and
        // showError act through it.
        contentController = new LceController(contentView, loadingView, errorView, emptyView);
        contentController.setAdapter(adapter);

        searchField = root.findViewById(R.id.et_search);
        // Only the IME search action is handled, and only by hiding the keyboard; searches start
        // from text changes.
        searchField.setOnEditorActionListener(this::onSearchAction);
        View clearButton = root.findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this::clearSearch);
        // Hidden at first; the text watcher shows it once the field holds text.
        clearButton.setVisibility(View.GONE);

        Bundle arguments = getArguments();
        FragmentParams fragmentParams = (FragmentParams) arguments.getSerializable("params");
        // The hint comes from the step type, so the "params" argument must be present.
        searchField.setHint(OrderStepType.getSearchHint(fragmentParams.stepType));
        searchField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                // Each edit toggles the clear button and starts a new search with the whole text,
                // which is an empty string after clearing.
                boolean clearButtonVisible = !JsonStringUtils.isEmpty(s);
                ViewUtils.setVisible(clearButton, clearButtonVisible);
                EquipmentGuaranteePresenter presenter = EquipmentGuaranteeFragment.this.presenter;
                String query = s.toString();
                presenter.getViewState().showLoading();
                // The controller debounces the query. The result returns on the UI thread to
                // onSearchResult together with this query.
                presenter.interactor.searchWithDebounce(query).continueWith(
                        task -> presenter.onSearchResult(task, query), Task.UI_THREAD_EXECUTOR, null);
            }
        });

        // without_search defaults to false, so the search bar shows unless the caller hides it.
        boolean hideSearch = arguments.getBoolean("without_search", false);
        View searchContainer = root.findViewById(R.id.layout_search);
        ViewUtils.setVisible(searchContainer, !hideSearch);

        return root;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_empty:
                // The empty action finishes the step with a null payload.
                setResult(null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean hasMenu() {
        // The options menu shows unless the without_options_menu argument is true.
        return !getArguments().getBoolean("without_options_menu", false);
    }

    /** The search action hides the keyboard (SearchEditorActionListener's last case). */
    public boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves any other action to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        ViewUtils.hideKeyboard(getActivity());
        return true;
    }

    /** The clear button empties the search field (ActionClickDispatcher's case 3). */
    public void clearSearch(View view) {
        // Setting the text fires the text watcher, which hides the clear button and reruns the
        // search with an empty query.
        this.searchField.setText(null);
    }
}
