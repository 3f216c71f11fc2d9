/*
 * A search screen for choosing a department, with two ways back to the caller. Each change to the
 * search field goes to DepartmentsPresenter.searchDepartments, which reports back through
 * showProgress, showSearchResults, hideProgress and showMessage. Tapping a row goes through
 * DepartmentsItemClickListener to returnDepartment, which returns a Department under payload. The
 * choose menu item instead returns the typed text as a SimpleDirectoryEntity under
 * simple_directory_entity. Both paths set RESULT_OK and finish the activity.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.departments;

import lce.LceController;

import watcher.SimpleTextWatcher;

import app.di.AppComponent;

import app.AppComponentHolder;

import app.ui.DisplayFormats;

import app.ui.BaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ItemAdapter;
import app.ui2.DividerItemDecoration2;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

import javax.inject.Provider;

import app.departments.DepartmentsView;

import app.departments.DepartmentsEditorActionListener;

public class DepartmentsFragment extends BaseFragment implements DepartmentsView {

    @InjectPresenter
    DepartmentsPresenter presenter;

    /**
     * The Moxy binder reads this to create the presenter; it is set in hasPresenter.
     */
    public Provider presenterProvider;

    public ItemAdapter adapter;
    public Snackbar snackbar;
    public EditText searchEditText;
    public MenuItem searchMenuItem;
    public LceController stateLayout;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Dependencies come from the global component; presenterProvider must be set here before
        // Moxy creates the presenter.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.departmentsPresenterProvider;
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ItemAdapter(getActivity());
        // The adapter is created once here, so a rebuilt view attaches the same adapter.
        adapter.clickListener = new DepartmentsItemClickListener(this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates view_search; a tap on menu_choose is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.view_search, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list, edit_text and clear views must exist in fragment_search_list, since each one
        // is used directly below.
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        View contentView = view.findViewById(R.id.list);
        View progressView = view.findViewById(R.id.progress);
        View emptyView = view.findViewById(R.id.empty);
        View errorView = view.findViewById(R.id.error);

        RecyclerView recyclerView = (RecyclerView) contentView;
        recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        stateLayout = new LceController(contentView, progressView, errorView, emptyView);
        stateLayout.setAdapter(adapter);

        searchEditText = view.findViewById(R.id.edit_text);
        searchEditText.setOnEditorActionListener(new DepartmentsEditorActionListener(this));
        View clearButton = view.findViewById(R.id.clear);
        clearButton.setOnClickListener(v -> clearSearch());
        // The clear button starts hidden, and the text watcher shows it only while the field has
        // text.
        clearButton.setVisibility(View.GONE);
        searchEditText.setHint(R.string.departments_search);
        // Every change, including the one clearSearch causes, starts a new search with the whole
        // current text, so typing "ab" searches "a" and then "ab".
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                boolean hasText = !JsonStringUtils.isEmpty(s);
                ViewUtils.setVisible(clearButton, hasText);
                DepartmentsFragment.this.presenter.searchDepartments(s.toString());
            }
        });

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is optional in this layout; when it is present, the host must be a
        // FactoryActivity, or the cast throws ClassCastException.
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        if (toolbar != null) {
            FactoryActivity activity = (FactoryActivity) getActivity();
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void returnDepartment(Department department) {
        ViewUtils.hideKeyboard(getActivity());
        Intent intent = new Intent();
        // This uses the same payload key as the delivery methods screen, and the cast needs
        // Department to be Parcelable.
        intent.putExtra("payload", (Parcelable) department);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public final void showProgress() {
        stateLayout.showLoading();
    }

    @Override
    public final void hideProgress() {
        stateLayout.showError();
    }

    @Override
    public final void showMessage(String message) {
        // Dismissing the previous snackbar keeps only one on screen, and the kept reference lets
        // onDestroy dismiss it.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showSearchResults(String search, List departments) {
        adapter.filter(search, departments);
    }

    @Override
    public final boolean hasMenu() {
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // menu_choose returns whatever is typed, even text that matches no department, as a
        // SimpleDirectoryEntity with a null first argument; the caller tells this apart from a
        // listed pick by the extra key.
        if (item.getItemId() == R.id.menu_choose) {
            ViewUtils.hideKeyboard(getActivity());
            Intent intent = new Intent();
            intent.putExtra("simple_directory_entity", new SimpleDirectoryEntity(null, DisplayFormats.getTextValue(searchEditText)));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        searchMenuItem = menu.findItem(R.id.menu_choose);
        super.onPrepareOptionsMenu(menu);
    }

    /** The clear button's click (was ViewClickListener 6). */
    public final void clearSearch() {
        // Setting null text fires afterTextChanged with empty text, which hides the clear button
        // and starts a search with an empty filter.
        searchEditText.setText(null);
    }
}
