/*
 * Shows one flat's information as a list and lets the user change the flat's status or move on to
 * a new application. newInstance packs the house id, house group id and flat number into the
 * arguments. The generated binder reads them and builds the presenter through presenterFactory,
 * and the presenter then drives this view through the StatusChooserView methods. An LceController
 * switches between the content, loading, error and empty views, while the snackbar and status
 * popup are tracked so they can be replaced and dismissed in onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info;

import app.AppComponentHolder;
import app.ui.BaseFragment;
import app.di.AppComponent;
import app.order.StatusChooserView;
import app.ui.item.GenericValueItem;
import lce.LceController;
import app.ui2.DividerItemDecoration;
import app.ui2.ItemDiffCallback;
import app.list.RouteStatusAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class FlatInfoFragment extends BaseFragment implements StatusChooserView {
    @InjectPresenter FlatInfoPresenter presenter;

    /**
     * Set in hasPresenter; the binder dereferences it when providing the presenter.
     */
    public FlatInfoPresenter.Factory presenterFactory;
    public FlatInfoAdapter adapter;
    public LceController lceController;
    public FloatingActionButton fab;

    /**
     * Only one status popup exists at a time: a new chooser dismisses the showing one first.
     */
    public ListPopupWindow popupWindow;
    public Snackbar snackbar;
    /**
     * Anchor for the status popup; while it is null, showFlatStatusChooser does nothing.
     */
    public View anchorView;

    public static FlatInfoFragment newInstance(String houseId, Integer houseGroupId, String flatNumber) {
        FlatInfoFragment fragment = new FlatInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putString("house_id", houseId);
        arguments.putSerializable("house_group_id", houseGroupId);
        arguments.putString("flat_number", flatNumber);
        arguments.putString("class_name", FlatInfoFragment.class.getName());
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fetches the event subscriber, tracker and presenter factory from the global app component,
     * then returns true.
     */
    @Override public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        this.eventSubscriber = component.eventSubscriberProvider.get();
        this.tracker = component.trackerProvider.get();
        this.presenterFactory = (FlatInfoPresenter.Factory) component.flatInfoPresenterFactoryProvider.get();
        return true;
    }

    @Override public final void onViewReady() {
        this.presenter.loadFlats(true);
    }

    @Override public final void showErrorState() {
        this.lceController.showError();
    }

    @Override public final void showErrorMessage(String message) {
        // The earlier snackbar is dismissed first, so only the newest message stays on screen.
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
        Snackbar makeSnackbar = ViewUtils.makeSnackbar(getView(), message, 0);
        this.snackbar = makeSnackbar;
        makeSnackbar.show();
    }

    @Override public final void showData(List<GenericValueItem> items) {
        FlatInfoAdapter flatInfoAdapter = this.adapter;
        // The old items are copied before clearing, since the diff callback must compare two
        // distinct lists. The new side is the adapter's own list, which ends up empty when items
        // is null.
        ArrayList arrayList = new ArrayList(flatInfoAdapter.items);
        ItemDiffCallback itemDiffCallback = flatInfoAdapter.layoutHelper;
        itemDiffCallback.oldItems = arrayList;
        flatInfoAdapter.items.clear();
        if (items != null) {
            flatInfoAdapter.items.addAll((List) items);
        }
        itemDiffCallback.newItems = (List) flatInfoAdapter.items;
        // Only changed rows are updated; after that the next button and the content view are
        // shown.
        DiffUtil.calculateDiff(itemDiffCallback).dispatchUpdatesTo(flatInfoAdapter);
        this.fab.show();
        this.lceController.showContent();
    }

    @Override public final void showCommonLoading(boolean show) {
        ViewUtils.showProgress(this, show, getString(2131821286));
    }

    @Override public final int getTitleResId() {
        // One title is used when a house group id was given, another when it is null.
        return ((Integer) requireArguments().getSerializable("house_group_id")) != null ? 2131821625 : 2131821616;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView, so the adapter and its items survive view
        // recreation.
        FlatInfoAdapter flatInfoAdapter = new FlatInfoAdapter(getContext());
        this.adapter = flatInfoAdapter;
        // Two distinct wrappers of this fragment go to the adapter, one as action handler and one
        // as fragment wrapper.
        flatInfoAdapter.actionHandler = new FlatInfoFragmentWrapper(this);
        this.adapter.fragmentWrapper = new FlatInfoFragmentWrapper(this);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(2131492962, container, false);
        View findById3 = inflate.findViewById(R.id.content);
        View findById4 = inflate.findViewById(R.id.empty);
        View findById5 = inflate.findViewById(R.id.error);
        View findById6 = inflate.findViewById(R.id.progress);
        ((RecyclerView) findById3).setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration.Builder decorationBuilder = new DividerItemDecoration.Builder();
        decorationBuilder.context = getActivity();
        // The adapter fills all three provider roles of the divider decoration.
        decorationBuilder.adapter = this.adapter;
        decorationBuilder.insetProvider = this.adapter;
        decorationBuilder.drawableProvider = this.adapter;
        decorationBuilder.drawableRes = 2131231049;
        ((RecyclerView) findById3).addItemDecoration(new DividerItemDecoration(decorationBuilder));
        ((RecyclerView) findById3).setAdapter(this.adapter);
        ((RecyclerView) findById3).setClipToPadding(false);
        ((RecyclerView) findById3).setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        ((RecyclerView) findById3).setPadding(0, 0, 0, getResources().getDimensionPixelSize(2131165385));
        // Argument order is content, progress, error, empty, which differs from the lookup order
        // above.
        LceController lceController = new LceController(findById3, findById6, findById5, findById4);
        this.lceController = lceController;
        lceController.setAdapter(this.adapter);
        // After the base class sets up swipe refresh, the content, error and progress views are
        // registered as its swipeable children.
        initSwipeRefresh(inflate);
        ((MultiSwipeRefreshLayout) inflate.findViewById(R.id.refresh)).setSwipeableChildren(R.id.content, R.id.error, R.id.progress);
        FloatingActionButton floatingActionButton = (FloatingActionButton) inflate.findViewById(R.id.button1);
        this.fab = floatingActionButton;
        // Hidden until showData first displays content. Taps go to FlatInfoNextClickListener,
        // which does nothing until the presenter has an address.
        floatingActionButton.hide();
        this.fab.setOnClickListener(new FlatInfoNextClickListener(this));
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        // Neither the snackbar nor a showing popup is left on screen after the fragment is
        // destroyed.
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
        ListPopupWindow listPopupWindow = this.popupWindow;
        if (listPopupWindow != null && listPopupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override // app.order.StatusChooserView
    public final void showFlatStatusChooser(ArrayList flats) {
        View view = this.anchorView;
        if (view != null) {
            ListPopupWindow listPopupWindow = this.popupWindow;
            if (listPopupWindow != null && listPopupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
            RouteStatusAdapter routeStatusAdapter = new RouteStatusAdapter(getContext());
            routeStatusAdapter.setItems(flats);
            ListPopupWindow listPopupWindow2 = new ListPopupWindow(requireContext());
            this.popupWindow = listPopupWindow2;
            listPopupWindow2.setDropDownGravity(8388691);
            this.popupWindow.setHeight(-2);
            // Width follows the widest status row, so setItems must have run before this call.
            this.popupWindow.setWidth(routeStatusAdapter.getMaxItemWidth());
            this.popupWindow.setAnchorView(this.anchorView);
            this.popupWindow.setAdapter(routeStatusAdapter);
            this.popupWindow.setModal(true);
            this.popupWindow.setInputMethodMode(2);
            // A pick is handled by StatusItemClickListener with this adapter, which closes the
            // popup and saves the status if it changed.
            this.popupWindow.setOnItemClickListener(new StatusItemClickListener(this, routeStatusAdapter));
            this.popupWindow.show();
        }
    }

    @Override // app.order.StatusChooserView
    public final void showProgress() {
        // Full loading view, used by loadFlats(false); a forced load uses the refresh indicator
        // instead.
        this.lceController.showLoading();
    }
}
