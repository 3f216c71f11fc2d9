/*
 * Shows a searchable list of equipment types and returns the type the user taps to the activity
 * that started this screen. Each edit of the search field goes to the presenter's search, which
 * answers through showProgress, showItems, showError or showMessage. Tapping a row goes to
 * onItemSelected, which answers through returnResult. onCreate builds the adapter, onCreateView
 * wires it into the list and the state layout, and hasPresenter fills the providers that the
 * presenter binder reads.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import equipmenttypesview.EquipmentTypesView;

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

import watcher.SimpleTextWatcher;
import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.google.android.material.snackbar.Snackbar;

import com.evrevex.mobileagent.util.ViewUtils;

import javax.inject.Provider;

import java.io.Serializable;
import java.util.List;

import com.evrevex.mobileagent.util.CollectionUtils;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import app.list.ItemAdapter;

import app.ui2.DividerItemDecoration;

import app.di.AppComponent;


public class EquipmentTypesFragment extends BaseFragment implements EquipmentTypesView {
    public static final int NONE = 0;

    /**
     * Read by the presenter binder's providePresenter and set by hasPresenter from the app
     * component.
     */
    public Provider<EquipmentTypesPresenter> presenterProvider;


    @InjectPresenter
    public EquipmentTypesPresenter presenter;

    /**
     * onCreate builds this before onCreateView hands it to the list and the state layout, and its
     * clickListener sends taps to the presenter.
     */
    public ItemAdapter adapter;
    public LceController stateLayout;
    public EditText searchField;
    /**
     * This is the snackbar now on screen, if there is one; showMessage dismisses it before making
     * the next, so only the latest message stays up.
     */
    public Snackbar snackbar;

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_search, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        View layoutProgress = view.findViewById(R.id.layout_progress);
        View layoutEmpty = view.findViewById(R.id.layout_empty);
        View layoutError = view.findViewById(R.id.layout_error);

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        stateLayout = new LceController(recyclerView, layoutProgress, layoutError, layoutEmpty);
        stateLayout.setAdapter(adapter);

        searchField = (EditText) view.findViewById(R.id.search_field);
        // Sends the keyboard's action key to onSearchAction, whose return value tells the field
        // whether the action was handled.
        searchField.setOnEditorActionListener((v, actionId, event) -> onSearchAction(actionId));

        final View clearButton = view.findViewById(R.id.search_clear);
        clearButton.setOnClickListener(v -> clearSearch());

        // The field starts empty, so the clear button starts hidden, and the watcher below shows
        // it once there is text.
        ViewUtils.setVisible(clearButton, false);
        searchField.setHint(R.string.equipment_type);

        searchField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean visibility = !CollectionUtils.isEmpty(s);
                ViewUtils.setVisible(clearButton, visibility);
                // Every change, including the one clearSearch makes, sends the whole current text
                // to the presenter's search.
                EquipmentTypesFragment.this.presenter.search(s.toString());
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new ItemAdapter(getActivity());
        // The lambda reads presenter only when a row is tapped, so the field may still be unset
        // when this line runs.
        adapter.clickListener = item -> presenter.onItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is set up only if the inflated layout has one, and the host must be a
        // FactoryActivity or the cast fails.
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            FactoryActivity activity = (FactoryActivity) getActivity();
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }

        // The soft keyboard stays hidden when the screen opens, even though the search field is on
        // it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.done) {
            // Done without a tapped row finishes with RESULT_OK and a null payload, so the caller
            // gets no type.
            returnResult(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress() {
        stateLayout.showLoading();
    }

    @Override
    public void showError() {
        stateLayout.showError();
    }

    @Override
    public void showMessage(String text) {
        if (snackbar != null)
            snackbar.dismiss();
        snackbar = ViewUtils.makeSnackbar(getView(), text, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showItems(List<Item> items, String requestedText) {
        // adapter.filter receives the found items together with the text they were searched for.
        adapter.filter(requestedText, items);
    }

    @Override
    public void returnResult(Serializable payload) {
        // The caller reads the chosen type from the "payload" extra; the keyboard is hidden before
        // the activity finishes.
        ViewUtils.hideKeyboard(getActivity());
        Intent data = new Intent();
        data.putExtra("payload", payload);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public boolean hasPresenter() {
        // Fills the base fragment's eventSubscriber and tracker and this fragment's
        // presenterProvider, which the presenter binder needs before it can create the presenter.
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.equipmentTypesPresenterProvider;
        return true;
    }

    /** The keyboard's search key only hides the keyboard: the list follows the typing. */
    public final boolean onSearchAction(int actionId) {
        // Any other action id returns false, so the field handles it as usual.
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
