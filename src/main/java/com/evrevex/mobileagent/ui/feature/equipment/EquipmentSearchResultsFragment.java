/*
 * Shows equipment search results in a list with its own empty text. hasPresenter fetches the
 * presenter factory, onCreate builds the adapter in search-results mode, and onCreateView wires up
 * the list, the divider and the LceController. The presenter then drives the screen through
 * showProgress, showResults, hideProgress and showMessage.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.equipment.ModelEntity;
import com.google.android.material.snackbar.Snackbar;

import com.evrevex.mobileagent.util.ViewUtils;

import java.util.List;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import app.ui2.DividerItemDecoration;

import app.di.AppComponent;

import v6.AdapterMode;
import v6.EquipmentSearchResultsView;

public class EquipmentSearchResultsFragment extends BaseFragment implements EquipmentSearchResultsView {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public LceController stateManager;
    public SearchResultsAdapter adapter;
    @InjectPresenter
    public EquipmentSearchResultsPresenter presenter;
    public EquipmentSearchResultsPresenter.PresenterFactory presenterFactory;
    public Snackbar snackbar;

    @Override
    public boolean hasPresenter() {
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        // The component's factory is cast to PresenterFactory; the binder calls its create with
        // the params taken from the arguments.
        presenterFactory = (EquipmentSearchResultsPresenter.PresenterFactory) component.equipmentSearchResultsPresenterFactory.get();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate rather than onCreateView, so the same adapter and its items stay
        // with the fragment when the view is recreated.
        adapter = new SearchResultsAdapter(getActivity());
        adapter.mode = AdapterMode.SEARCH_RESULTS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        View main = view.findViewById(R.id.layout_main);
        View progress = view.findViewById(R.id.layout_progress);
        View empty = view.findViewById(R.id.layout_empty);
        View error = view.findViewById(R.id.layout_error);

        TextView emptyText = empty.findViewById(R.id.layout_empty_text);
        // Replaces the shared layout's empty text with text specific to search results.
        emptyText.setText(R.string.empty_text_equipment_search_results);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        stateManager = new LceController(main, progress, error, empty);
        // Linked to the same adapter that showResults fills.
        stateManager.setAdapter(adapter);

        return view;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_equipment_search_result;
    }

    @Override
    public void showMessage(String message) {
        // Dismisses the previous snackbar so messages don't stack; onDestroy dismisses the last
        // one.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void showResults(List<ModelEntity> equipmentModels) {
        // Replaces the whole list each time. A null list leaves it empty, and notifyDataSetChanged
        // redraws all rows.
        adapter.items.clear();
        if (equipmentModels != null) {
            adapter.items.addAll(equipmentModels);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        // Both progress methods need onCreateView to have built stateManager first.
        stateManager.showLoading();
    }

    @Override
    public void hideProgress() {
        stateManager.showContent();
    }
}
