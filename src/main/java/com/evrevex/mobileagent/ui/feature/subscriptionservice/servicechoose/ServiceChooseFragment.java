/*
 * Screen that lists a client's services in a searchable list and returns the picked one to the
 * calling activity. Each text change in the search field calls the presenter's search, and the
 * presenter answers through the ClientInfoView calls here: showLoading and showError switch the
 * LceController, showData refills the adapter, showErrorMessage pops a snackbar and setResult
 * closes the activity with a payload. Taps on rows reach ServiceChooseItemListener, which reads
 * the presenter's clientInfos. The adapter is made in onCreate, before onCreateView hands it to
 * the list and the LceController.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose;

import android.view.inputmethod.EditorInfo;
import app.AppComponentHolder;

import app.di.AppComponent;

import app.tasks.ClientInfoView;

import lce.LceController;
import watcher.SimpleTextWatcher;

import app.list.ServiceChooseAdapter;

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
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class ServiceChooseFragment extends BaseFragment implements ClientInfoView {

    /**
     * Read by the presenter binder's providePresenter and filled in by hasPresenter.
     */
    public ServiceChoosePresenter.PresenterFactory presenterFactory;

    @InjectPresenter ServiceChoosePresenter presenter;

    public ServiceChooseAdapter adapter;
    public LceController contentLayout;
    public EditText searchField;
    public Snackbar snackbar;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = (ServiceChoosePresenter.PresenterFactory) component.serviceChoosePresenterFactory.get();
        return true;
    }

    @Override
    public final void showLoading() {
        contentLayout.showLoading();
    }

    @Override
    public final void showError() {
        contentLayout.showError();
    }

    @Override
    public final void showErrorMessage(String message) {
        // Dismissing the last snackbar first keeps at most one on screen when errors arrive in a
        // row.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showData(String query, List list) {
        // The adapter's own list is cleared and refilled in place; a null or empty list leaves it
        // empty, and the query is not used here.
        ArrayList items = adapter.getItems();
        items.clear();
        if (CollectionUtils.isNotEmpty(list)) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setResult(Serializable payload) {
        // Sends RESULT_OK with the payload under the "payload" extra and finishes the host
        // activity; the apply menu item calls this with a null payload.
        ViewUtils.hideKeyboard(requireActivity());

        Intent intent = new Intent();
        intent.putExtra("payload", payload);

        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }

    /** The keyboard's search action hides the keyboard. */
    public final boolean onEditorAction(int actionId) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewUtils.hideKeyboard(requireActivity());
                    return true;
                }
                return false;
    }

    public final void clearSearch() {
                searchField.setText(null);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Toolbar toolbar = requireView().findViewById(R.id.toolbar);
        // Toolbar setup only happens when the layout has a toolbar and the host is a
        // FactoryActivity.
        if (toolbar != null && getActivity() instanceof FactoryActivity) {
            FactoryActivity activity = (FactoryActivity) getActivity();
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }

        // Keeps the keyboard from opening on its own when the screen appears, even though the
        // search field is on it.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here, before onCreateView, because onCreateView attaches this adapter to the list
        // and the LceController.
        adapter = new ServiceChooseAdapter(getActivity());
        adapter.setListener(new ServiceChooseItemListener(this));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_with_apply, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_apply) {
            setResult(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_choose, container, false);

        View listView = view.findViewById(R.id.recycler);
        View loadingView = view.findViewById(R.id.progress);
        View errorView = view.findViewById(R.id.error);
        View emptyView = view.findViewById(R.id.empty);

        RecyclerView recyclerView = (RecyclerView) listView;

        recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // With clipToPadding off, rows draw into the bottom padding, so the last row can scroll up
        // by the fab_content_panding height.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.fab_content_panding));

        contentLayout = new LceController(listView, loadingView, errorView, emptyView);
        contentLayout.setAdapter(adapter);

        searchField = view.findViewById(R.id.search);
        searchField.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));

        final View clearButton = view.findViewById(R.id.clear);
        clearButton.setOnClickListener(v -> clearSearch());
        // Hidden until the field holds text; the text watcher below toggles it.
        clearButton.setVisibility(View.GONE);
        Bundle args = requireArguments();

        searchField.setHint("");
        searchField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                boolean hasText = !JsonStringUtils.isEmpty(s);
                ViewUtils.setVisible(clearButton, hasText);

                // Every edit, including clearing the field, starts a new search; the presenter
                // drops answers to older ones.
                presenter.search(s.toString());
            }
        });

        // The "without_search" argument hides the whole search layout; by default it is shown.
        boolean withoutSearch = args.getBoolean("without_search", false);
        ViewUtils.setVisible(view.findViewById(R.id.search_layout), !withoutSearch);
        return view;
    }

    @Override
    public final boolean hasMenu() {
        Bundle args = requireArguments();
        // The options menu with the apply item is shown unless the "without_options_menu" argument
        // is true.
        return !args.getBoolean("without_options_menu", false);
    }
}
