/*
 * Shows a searchable list of tariffs and returns the one the user taps to the calling activity.
 * hasPresenter fills the interactor holder and presenter factory from the app component, after
 * which Moxy builds ServiceEntitiesPresenter through the binder. onCreate prepares a subtitled
 * adapter whose click listener maps rows back to tariffs. onCreateView connects the list, the
 * state views and the search field. Typing runs debounced searches, whose results the presenter
 * formats into rows, and a tap finishes the activity through setResult.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.di.AppComponent;

import app.AppComponentHolder;

import lce.LceController;

import watcher.SimpleTextWatcher;

import app.list.SubtitledItemAdapter;

import app.listeners.EquipmentInteractorHolder;

import app.listeners.EquipmentSearchView2;




import app.search2.EquipmentSearchUseCase;

import bolts.Task;

import app.ui.BaseFragment;

import app.ui2.DividerItemDecoration2;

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
import android.view.inputmethod.EditorInfo;

public class ServiceEntitiesFragment extends BaseFragment implements EquipmentSearchView2 {

    /**
     * Moxy assigns this field through the binder. The text watcher and ServiceItemClickListener
     * read it without null checks.
     */
    @InjectPresenter
    ServiceEntitiesPresenter presenter;
    /**
     * The binder reads this when creating the presenter, so hasPresenter must have set it first.
     */
    public ServiceEntitiesPresenter.Factory presenterFactory;
    public EquipmentInteractorHolder interactorHolder;

    public SubtitledItemAdapter adapter;
    public LceController stateView;
    public EditText searchField;
    public Snackbar snackbar;

    /**
     * Fills the injected fields and always returns true. A new EquipmentSearchUseCase is
     * constructed on each call, while the remaining objects come from the component's providers.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        interactorHolder = new EquipmentInteractorHolder(new EquipmentSearchUseCase(
                appComponent.equipmentSourceProvider.get(),
                appComponent.equipmentStoreProvider.get()));
        presenterFactory = (ServiceEntitiesPresenter.Factory) appComponent.serviceEntitiesPresenterFactory.get();
        return true;
    }

    @Override
    public final void showLoading() {
        stateView.showLoading();
    }

    @Override
    public final void showError() {
        stateView.showError();
    }

    /**
     * Dismisses any snackbar still on screen before showing the new message, so messages never
     * stack.
     */
    @Override
    public final void showErrorMessage(final String message) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showData(final String searchText, final List data) {
        adapter.filter(searchText, data);
    }

    /**
     * Sends the result back under "payload" with RESULT_OK and finishes the activity. The reset
     * item calls this with null, so callers can receive RESULT_OK with no tariff.
     */
    @Override
    public final void setResult(final Serializable result) {
        ViewUtils.hideKeyboard(requireActivity());
        final Intent intent = new Intent();
        intent.putExtra("payload", result);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is set up only when the layout has one and the host is a FactoryActivity.
        Toolbar toolbar = requireView().findViewById(R.id.toolbar);
        if (toolbar != null && getActivity() instanceof FactoryActivity) {
            FactoryActivity activity = (FactoryActivity) getActivity();
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }
        this.requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView because that method attaches the adapter to both the
        // RecyclerView and the LCE controller.
        adapter = new SubtitledItemAdapter(getActivity());
        adapter.clickListener = new ServiceItemClickListener(this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search_selection, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_selection, container, false);

        View contentView = view.findViewById(R.id.lce_content);
        View loadingView = view.findViewById(R.id.lce_loading);
        View emptyView = view.findViewById(R.id.lce_empty);
        View errorView = view.findViewById(R.id.lce_error);

        // The content view is cast to RecyclerView, so the layout must provide one under
        // lce_content. Turning clipToPadding off lets the rows scroll through the bottom padding.
        RecyclerView rvList = (RecyclerView) contentView;
        rvList.addItemDecoration(new DividerItemDecoration2(getActivity()));
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(adapter);
        rvList.setClipToPadding(false);
        rvList.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.payment_pane_content_padding));

        // The controller takes the views as content, loading, error, empty, not in the order they
        // were found above.
        stateView = new LceController(contentView, loadingView, errorView, emptyView);
        stateView.setAdapter(adapter);

        searchField = view.findViewById(R.id.input_query);
        searchField.setOnEditorActionListener((v, actionId, event) -> onSearchAction(actionId));
        final View clearButton = view.findViewById(R.id.button_clear);
        // A null text clears the field, which fires afterTextChanged and thus a search for the
        // empty query.
        clearButton.setOnClickListener(v -> searchField.setText(null));
        clearButton.setVisibility(View.GONE);
        Bundle bundle = requireArguments();
        searchField.setHint(bundle.getCharSequence("hint"));
        // On each text change this toggles the clear button, shows loading, and starts a debounced
        // search. The result is passed back to showResult together with the query on the UI
        // thread. Because it uses the presenter's searchInteractor directly, the presenter must
        // already be bound.
        searchField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                boolean isNotEmpty = !JsonStringUtils.isEmpty(editable);
                ViewUtils.setVisible(clearButton, isNotEmpty);
                ServiceEntitiesPresenter searchPresenter = ServiceEntitiesFragment.this.presenter;
                String query = editable.toString();
                searchPresenter.getViewState().showLoading();
                searchPresenter.searchInteractor.searchWithDebounce(query)
                        .continueWith(t -> searchPresenter.showResult(t, query), Task.UI_THREAD_EXECUTOR, null);
            }
        });

        // A true "without_search" hides the search fields, and the screen then shows only the
        // initial empty-query results.
        boolean withoutSearch = bundle.getBoolean("without_search", false);

        View fields = view.findViewById(R.id.search_fields);
        ViewUtils.setVisible(fields, !withoutSearch);

        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_reset) {
            setResult(null);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean hasMenu() {
        return !requireArguments().getBoolean("without_options_menu", false);
    }

    /** The keyboard's search action hides the keyboard. */
    public final boolean onSearchAction(int actionId) {
        boolean flg = false;
        // Only the search action is handled, and it only hides the keyboard, since searching
        // already follows each edit. Other actions return false and fall back to the editor's
        // default.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideKeyboard(requireActivity());
            flg = true;
        }
        return flg;
    }
}
