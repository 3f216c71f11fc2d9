package com.evrevex.mobileagent.ui.feature.routelist.house_group_info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import app.list.RouteStatusAdapter;
import app.routelist.house.HouseGroupInfoModel;
import app.routelist.house.HouseListModel;
import app.ui.BaseFragment;
import app.ui2.DividerItemDecoration;
import lce.LceController;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

/**
 * The house group screen (a private-sector group of houses): the group's name and work status,
 * its houses while the work is in process (a house opens its first flat, its button the flat
 * status choice), and start / suspend / resume / finish of the group's route. Opened by the house
 * work screen's flat work with "house_id" and "house_group_id".
 */
public class HouseGroupInfoFragment extends BaseFragment implements HouseGroupInfoView {

    @InjectPresenter
    public HouseGroupInfoPresenter presenter;

    public HouseGroupInfoPresenter.Factory presenterFactory;

    public HouseGroupInfoAdapter adapter;
    public RecyclerView recyclerView;
    public TextView nameView;
    public TextView statusView;
    public View startButton;
    public View suspendButton;
    public View resumeButton;
    public View finishButton;
    public View progressView;
    public LceController lceController;
    public ListPopupWindow popupWindow;
    public View statusAnchorView;
    public Snackbar snackbar;
    public int appBarOffset;
    /** The group's work status, as the header shows it: which route actions are allowed. */
    public Status status;

    /** The adapter's way back to this fragment. */
    public static final class HouseGroupInfoFragmentHolder {
        public final HouseGroupInfoFragment owner;

        public HouseGroupInfoFragmentHolder(HouseGroupInfoFragment owner) {
            this.owner = owner;
        }
    }

    public static HouseGroupInfoFragment newInstance(Integer groupId, String houseId) {
        HouseGroupInfoFragment fragment = new HouseGroupInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putString("house_id", houseId);
        arguments.putSerializable("house_group_id", groupId);
        arguments.putString("class_name", HouseGroupInfoFragment.class.getName());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean hasPresenter() {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = component.houseGroupInfoPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_house_group_info;
    }

    /**
     * Section 0 starts the route (not yet processed), 2 suspends it (in process), 3 resumes it
     * (suspended).
     */
    public boolean isSectionAllowed(int section) {
        switch (section) {
            case 0:
                return status == Status.NOT_PROCESSED;
            case 2:
                return status == Status.IN_PROCESS;
            case 3:
                return status == Status.SUSPENDED;
            default:
                return false;
        }
    }

    public void setAppBarExpanded(boolean expanded) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_group_info, container, false);
        nameView = view.findViewById(R.id.house_address);
        statusView = view.findViewById(R.id.house_status);
        // The group's stats line opens the stats of the agent's houses.
        HouseStatsClickListener statsListener = new HouseStatsClickListener(this);
        view.findViewById(R.id.house_stats).setOnClickListener(v -> statsListener.onItemClick(0, v));
        progressView = view.findViewById(R.id.progress);
        startButton = view.findViewById(R.id.start_route);
        suspendButton = view.findViewById(R.id.pause_route);
        resumeButton = view.findViewById(R.id.resume_route);
        finishButton = view.findViewById(R.id.finish_route);
        startButton.setOnClickListener(new SectionZeroClickListener(this));
        suspendButton.setOnClickListener(new SectionTwoClickListener(this));
        resumeButton.setOnClickListener(new SectionThreeClickListener(this));
        finishButton.setOnClickListener(new ToggleClickListener(this));

        adapter = new HouseGroupInfoAdapter(requireContext());
        adapter.fragment = new HouseGroupInfoFragmentHolder(this);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = adapter;
        builder.drawableRes = R.drawable.div_between_items;
        recyclerView.addItemDecoration(new DividerItemDecoration(builder));
        recyclerView.setAdapter(adapter);
        lceController = new LceController(recyclerView, progressView, view.findViewById(R.id.error), view.findViewById(R.id.empty));
        lceController.setAdapter(adapter);
        return view;
    }

    @Override
    public void setActionsState(boolean inProcess, boolean showFilterReset) {
        ViewUtils.setVisible(startButton, status == Status.NOT_PROCESSED);
        ViewUtils.setVisible(suspendButton, inProcess);
        ViewUtils.setVisible(resumeButton, status == Status.SUSPENDED);
        ViewUtils.setVisible(finishButton, inProcess);
    }

    @Override
    public void showHeader(HouseGroupInfoModel header) {
        status = header.getStatus();
        nameView.setText(header.getName());
        statusView.setText(status != null ? getString(status.getTitleResId()) : null);
    }

    @Override
    public void showHouses(HouseListModel houses) {
        adapter.items.clear();
        for (Object item : houses.getItems()) {
            adapter.items.add((app.ui.item.GenericValueItem) item);
        }
        adapter.notifyDataSetChanged();
        if (adapter.items.isEmpty()) {
            lceController.showEmpty();
        } else {
            lceController.showContent();
        }
    }

    @Override
    public void showLoading() {
        lceController.showLoading();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        showRefreshing(isRefreshing);
    }

    @Override
    public void hideLoading() {
        lceController.hideLoading();
    }

    @Override
    public void showEmptyState() {
        lceController.showEmpty();
    }

    @Override
    public void setProgressVisible(boolean isVisible) {
        ViewUtils.setVisible(progressView, isVisible);
    }

    @Override
    public void showError(String message) {
        // One snackbar at a time: a new message replaces the one showing.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /** The answer to the retry goes back under the tag the presenter listens on. */
    @Override
    public void showErrorWithTag(String message, String tag) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setIdString(tag);
        builder.setMessageString(message);
        builder.enableDoubleButton();
        builder.setPositiveText(getString(R.string.action_retry));
        builder.setNegativeText(getString(R.string.action_cancel));
        AlertDialogFragment.fromBuilder(builder).show(getParentFragmentManager(), "MessageDialog");
    }

    /** Request code 0 starts, 1 finishes, 2 suspends, 3 resumes the group's route once agreed. */
    @Override
    public void showConfirmation(int requestCode, String message) {
        new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.action_continue, (dialog, which) -> {
                    if (requestCode == 0) {
                        presenter.startHouseBypass(true);
                    } else if (requestCode == 1) {
                        presenter.finishBypass(true);
                    } else if (requestCode == 2) {
                        presenter.suspendBypass(true);
                    } else if (requestCode == 3) {
                        presenter.resumeBypass(true);
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    @Override
    public void showOptions(String title, ArrayList<?> options) {
        AlertDialogFragment.withText(title, null).show(getParentFragmentManager(), "MessageDialog");
    }

    /** The flat status choice of a house's first flat, under the house's status button. */
    @Override
    public void showFlatStatusPopUp(String houseId, ArrayList<?> statuses) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        RouteStatusAdapter statusAdapter = new RouteStatusAdapter(getContext());
        statusAdapter.setItems(statuses);
        popupWindow = new ListPopupWindow(requireContext());
        popupWindow.setWidth(statusAdapter.getMaxItemWidth());
        popupWindow.setAnchorView(statusAnchorView);
        popupWindow.setAdapter(statusAdapter);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new FlatStatusSelectListener(this, houseId, statusAdapter));
        popupWindow.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (snackbar != null) {
            snackbar.dismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
