/*
 * Shows equipment cards in a list and carries out the presenter's view commands. hasPresenter
 * injects the fields, and Moxy's binder then creates EquipmentFactPresenter, which drives
 * showProgress, showFacts, hideProgress and showMessage. onCreateView builds the adapter and the
 * LceController that those commands touch. Card taps and the search action go back out through the
 * presenter's view state to openDetail and openSearch, which start FactoryActivity. A RESULT_OK
 * return from the detail screen reloads the list with refresh on.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.google.android.material.snackbar.Snackbar;

import com.evrevex.mobileagent.util.ViewUtils;

import javax.inject.Provider;

import java.util.List;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import q5.LineDividerDecoration;

import app.di.AppComponent;
import com.evrevex.mobileagent.util.IntentUtils;

import t5.EquipmentItem;

import v6.EquipmentFactView;

public class EquipmentFactFragment extends BaseFragment implements EquipmentFactView {
    @InjectPresenter
    public EquipmentFactPresenter presenter;

    public LceController stateManager;
    public Snackbar snackbar;
    public EquipmentAdapter adapter;
    public Provider<EquipmentFactPresenter> presenterProvider;

    @Override
    public boolean hasPresenter() {
        // Fills the fields that the base class and the presenter binder read, all taken from the
        // global AppComponent. presenterProvider must be set before the binder's providePresenter
        // runs.
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.equipmentFactPresenterProvider;
        return true;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // not implemented
    }

    @Override
    public void showProgress() {
        stateManager.showLoading();
    }

    @Override
    public void hideProgress() {
        stateManager.showContent();
    }

    @Override
    public void showFacts(List<EquipmentItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void showMessage(String message) {
        // Dismisses any earlier snackbar first, so only the newest message stays on screen. The
        // reference is kept so onDestroy can dismiss it too.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void openDetail(EquipmentCard card, EquipmentType type) {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        intent.putExtras(EquipmentDetailFragment.newArguments(card, type));
        intent.putExtra("nav_type", 1);
        intent.putExtra("theme", R.style.AppTheme_Material);
        // Request code 2 ties the detail screen's result to onActivityResult, which reloads the
        // facts when the screen comes back with RESULT_OK.
        startActivityForResult(intent, 2);
    }

    @Override
    public void openSearch() {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        IntentUtils.putClassName(EquipmentSearchFragment.class, bundle, "class_name", intent, bundle);
        intent.putExtra("nav_type", 1);
        intent.putExtra("theme", R.style.AppTheme_Material);
        // Started without a request code, so returning from search triggers no reload.
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return other than RESULT_OK leaves the list as it is. For example, requestCode 2 with
        // RESULT_CANCELED does nothing, while requestCode 1 or 2 with RESULT_OK calls
        // loadFacts(true).
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            presenter.loadFacts(true);
        } else if (requestCode == 2) {
            presenter.loadFacts(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        FragmentActivity context = getActivity();

        adapter = new EquipmentAdapter();
        // The adapter callbacks don't act on the fragment directly. They send the command through
        // the presenter's view state, the same route that presenter-issued commands take.
        adapter.listener = new EquipmentAdapter.EquipmentAdapterListener() {
            @Override
            public void onCardClicked(EquipmentCard card) {
                presenter.getViewState().openDetail(card, EquipmentType.FACT);
            }

            @Override
            public void onActionSelected(int id) {
                // action 0 opens the equipment search
                if (id == 0) {
                    presenter.getViewState().openSearch();
                }
            }
        };

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LineDividerDecoration.Builder builder = new LineDividerDecoration.Builder();
        builder.context = getActivity();
        // The adapter serves as the line, span and position provider for the divider decoration.
        builder.lineProvider = adapter;
        builder.spanProvider = adapter;
        builder.drawableId = R.drawable.line_divider_1_material;
        builder.positionProvider = adapter;
        recyclerView.addItemDecoration(new LineDividerDecoration(builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        View progress = view.findViewById(R.id.layout_progress);
        View error = view.findViewById(R.id.layout_error);
        View empty = view.findViewById(R.id.layout_empty);
        // Built after the recycler is set up and given the adapter. showProgress and hideProgress
        // switch it between loading and content, so calling them before onCreateView would hit a
        // null stateManager.
        stateManager = new LceController(recyclerView, progress, error, empty);
        stateManager.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears a snackbar that showMessage left on screen.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
