/*
 * Shows a searchable list of promo products and returns the tapped one to the calling activity.
 * onCreate makes the adapter and its click listener, and onCreateView wires the list, loading,
 * error and empty views and the search field. Each edit of the text starts a debounced search,
 * whose result the presenter feeds back through showData, showError and showErrorMessage. A tapped
 * row reaches setResult through ProductItemClickListener; setResult puts the value under the
 * "payload" extra with RESULT_OK and finishes the activity.
 */
package com.evrevex.mobileagent.ui.feature.promo.search;

import app.AppComponentHolder;

import lce.LceController;
import watcher.SimpleTextWatcher;

import app.di.AppComponent;
import app.list.ItemAdapter;
import app.ui.BaseFragment;
import app.ui2.DividerItemDecoration2;
import app.view.PromoProductsView;

import javax.inject.Provider;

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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class PromoProductsFragment extends BaseFragment implements PromoProductsView {

    /**
     * Read by the generated binder when it builds the presenter, so hasPresenter must have set it
     * by then.
     */
    public Provider presenterProvider;
    @InjectPresenter
    PromoProductsPresenter presenter;

    /**
     * Created in onCreateView, so showLoading and showError must not be called before the view
     * exists.
     */
    public LceController contentState;

    /**
     * Created in onCreate, before onCreateView gives it to the list and to contentState.
     */
    public ItemAdapter searchAdapter;

    public EditText searchInput;

    /**
     * The last snackbar shown, kept so that a new error message dismisses the old one first.
     */
    public Snackbar snackbar;

    // region Base

    // Takes the dependencies from the application component.
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.promoProductsPresenterProvider;
        return true;
    }

    @Override
    public final void showLoading() {
        contentState.showLoading();
    }

    @Override
    public final void showError() {
        contentState.showError();
    }

    @Override
    public final void showErrorMessage(String message) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, 0);
        snackbar.show();
    }

    @Override
    public final void showData(String q, List items) {
        searchAdapter.filter(q, items);
    }

    @Override
    public final void setResult(Serializable result) {
        ViewUtils.hideKeyboard(getActivity());
        Intent intent = new Intent();
        // The close menu item passes null here, which still ends the activity with RESULT_OK and a
        // null payload.
        intent.putExtra("payload", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    // endregion

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toolbar is optional in the layout; when it is present, the host activity must be a
        // FactoryActivity or the cast fails.
        final Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        if (toolbar != null) {
            FactoryActivity activity = (FactoryActivity) getActivity();
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }

        // Keeps the soft keyboard hidden when the screen opens, even though the screen has a text
        // field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchAdapter = new ItemAdapter(getActivity());
        // The listener reads the fragment's presenter only when a row is tapped.
        searchAdapter.clickListener = new ProductItemClickListener(this);
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_fragment_simple, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_search, container, false);

        RecyclerView listView = view.findViewById(R.id.list_view);
        View loadingView = view.findViewById(R.id.loading_view);
        View errorView = view.findViewById(R.id.error_view);
        View emptyView = view.findViewById(R.id.empty_view);

        listView.addItemDecoration(new DividerItemDecoration2(getActivity()));
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(searchAdapter);

        // The constructor takes the views in the order list, loading, error, empty.
        contentState = new LceController(listView, loadingView, errorView, emptyView);
        contentState.setAdapter(this.searchAdapter);

        searchInput = view.findViewById(R.id.search_input);
        // Returns true only for the keyboard's search action, so other actions keep their default
        // handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> hideKeyboardOnSearch(actionId));
        final View clearButton = view.findViewById(R.id.clear_button);
        // Setting null text empties the field. That fires afterTextChanged, which hides this
        // button and reruns the search with "".
        clearButton.setOnClickListener(v -> searchInput.setText(null));
        // Stays hidden until the text watcher sees text.
        clearButton.setVisibility(View.GONE);
        searchInput.setHint(R.string.search_hint_products);

        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                // The clear button is shown only while there is text; every change restarts the search.
                ViewUtils.setVisible(clearButton, !JsonStringUtils.isEmpty(s));
                PromoProductsPresenter presenter = PromoProductsFragment.this.presenter;
                String query = s.toString();
                // The loading state shows at once, before the debounced search ends. showProducts
                // then runs on the UI thread with this same query, so the rows are filtered for
                // the text that started that search.
                presenter.getViewState().showLoading();
                presenter.productsInteractor.searchWithDebounce(query)
                        .continueWith(task -> presenter.showProducts(task, query), Task.UI_THREAD_EXECUTOR, null);
            }
        });

        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_close:
                setResult(null);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /** The keyboard's search action hides the keyboard. */
    public final boolean hideKeyboardOnSearch(int actionId) {
        boolean flg;
        flg = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideKeyboard(getActivity());
            flg = true;
        }
        return flg;
    }
}
