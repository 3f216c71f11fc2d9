/*
 * Lists equipment cards and, for the card the user taps, opens the detail screen with the EXIST
 * type. The presenter drives this screen through EquipmentExistView: showLoading and hideLoading
 * switch the LceController, showCards hands the rows to the adapter, and showMessage shows a
 * snackbar. A tap goes through the view state to openDetail, which starts FactoryActivity with
 * EquipmentDetailFragment's arguments.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import android.content.Intent;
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

import t5.EquipmentItem;

import v6.EquipmentExistView;

public class EquipmentExistFragment extends BaseFragment implements EquipmentExistView {

    /**
     * A javax.inject Provider from the application component, assigned in hasPresenter; the
     * presenter binder calls get on it.
     */
    public Provider<EquipmentExistPresenter> presenterFactory;

    @InjectPresenter
    public EquipmentExistPresenter presenter;

    public EquipmentAdapter adapter;
    public LceController stateLayout;
    public Snackbar snackbar;

    @Override
    public boolean hasPresenter() {
        AppComponent appComponent = (AppComponent) AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        presenterFactory = appComponent.equipmentExistPresenterProvider;
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        getActivity();
        // The adapter is made here rather than in onCreate, so each new view gets a new, empty
        // adapter.
        adapter = new EquipmentAdapter();
        adapter.listener = new EquipmentAdapter.EquipmentAdapterListener() {
            @Override
            public void onCardClick(EquipmentCard card) {
                presenter.getViewState().openDetail(card, EquipmentType.EXIST);
            }

            // Position clicks do nothing on this screen; only card clicks act.
            @Override
            public void onPositionClick(int pos) {
                /* do nothing */
            }
        };

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        // The adapter serves the divider as both its item type provider and its item provider.
        LineDividerDecoration.Builder builder = new LineDividerDecoration.Builder();
        builder.context = getActivity();
        builder.itemTypeProvider = adapter;
        builder.itemProvider = adapter;
        builder.drawableResId = R.drawable.line_divider_1_material;
        recyclerView.addItemDecoration(new LineDividerDecoration(builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        View loadingView = root.findViewById(R.id.layout_progress);
        View errorView = root.findViewById(R.id.layout_error);
        View emptyView = root.findViewById(R.id.layout_empty);

        // The shared empty layout gets this screen's own text.
        TextView emptyText = (TextView) emptyView.findViewById(R.id.layout_empty_text);
        emptyText.setText(R.string.empty_text_equipment_exist);

        // The argument order is content, loading, error, empty, and the controller is also given
        // the adapter.
        stateLayout = new LceController(recyclerView, loadingView, errorView, emptyView);
        stateLayout.setAdapter(adapter);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A snackbar that is still showing is dismissed with the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        stateLayout.hideLoading();
    }

    @Override
    public void showMessage(String message) {
        // Only one snackbar is kept: a showing one is dismissed before the next long one appears.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showCards(List<EquipmentItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void openDetail(EquipmentCard card, EquipmentType type) {
        // The detail arguments come from EquipmentDetailFragment.newArguments, and the host gets
        // nav_type 1 and the Material theme. Request code 0 is used for the detail screen, which
        // finishes with RESULT_OK after a saved edit.
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        intent.putExtras(EquipmentDetailFragment.newArguments(card, type));
        intent.putExtra("nav_type", 1);
        intent.putExtra("theme", R.style.AppTheme_Material);

        startActivityForResult(intent, 0);
    }
}
