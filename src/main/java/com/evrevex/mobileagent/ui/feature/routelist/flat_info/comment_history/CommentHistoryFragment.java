/*
 * Shows a flat's comment history as a list with loading, empty and error states, plus an input for
 * adding a comment. newInstance packs the house, flat and focus options into arguments, and
 * hasPresenter supplies the presenter factory that the binder later uses. onCreateView wires the
 * RecyclerView, the LceController, swipe refresh and the send button. The presenter drives the
 * screen through the CommentHistoryView callbacks, while SendCommentClickListener reads the input
 * and presenter fields directly to send. The presenter's flatId survives recreation through
 * saveState and restoreState.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history;

import app.ui.BaseFragment;
import app.comments.CommentAdapter;
import app.comments.CommentHistoryView;
import app.AppComponentHolder;
import app.ui2.DividerItemDecoration;
import app.ui2.ItemDiffCallback;
import app.di.AppComponent;
import app.ui.item.GenericValueItem;
import lce.LceController;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class CommentHistoryFragment extends BaseFragment implements CommentHistoryView {

    /**
     * Filled in hasPresenter and read by the presenter binder when it creates the presenter, so it
     * must be set before that happens.
     */
    public CommentHistoryPresenter.CommentHistoryPresenterFactory presenterFactory;

    @InjectPresenter CommentHistoryPresenter presenter;

    public RecyclerView recyclerView;
    public CommentAdapter adapter;
    public LceController contentState;
    public TextView addressView;
    public EditText commentInput;
    public Snackbar snackbar;

    /**
     * Argument keys must stay in step with their readers: the presenter binder reads house_id,
     * flat_number and flat_id, and onCreateView reads focus_on_input.
     */
    public static CommentHistoryFragment newInstance(String houseId, String flatNumber, String flatId, boolean focusInput) {
        CommentHistoryFragment fragment = new CommentHistoryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("house_id", houseId);
        arguments.putString("flat_number", flatNumber);
        arguments.putString("flat_id", flatId);
        arguments.putBoolean("focus_on_input", focusInput);
        arguments.putString("class_name", CommentHistoryFragment.class.getName());
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Returns true once eventSubscriber, tracker and presenterFactory are assigned;
     * presenterFactory is the one the presenter binder calls.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // dependencies are taken from the application component
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = component.commentHistoryPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.comments;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the presenter's flatId. On a first creation the bundle is null, so the id
        // passed in through the arguments is kept.
        presenter.restoreState(savedInstanceState);

        getContext();
        adapter = new CommentAdapter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_history, container, false);
        View contentContainer = view.findViewById(R.id.content_inner);
        View progress = view.findViewById(R.id.progress);
        View empty = view.findViewById(R.id.empty);
        View error = view.findViewById(R.id.error);

        // The content_inner view is the RecyclerView itself, and it is also handed to the
        // LceController as its content view.
        recyclerView = (RecyclerView) contentContainer;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = adapter;
        // The adapter serves both as the item source and as the inset provider for the divider
        // decoration.
        builder.insetProvider = adapter;
        builder.drawableRes = R.drawable.bg_separator;
        recyclerView.addItemDecoration(new DividerItemDecoration(builder));
        recyclerView.setAdapter(adapter);
        recyclerView.setClipToPadding(false);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        recyclerView.setPadding(0, 0, 0, 0);

        contentState = new LceController(contentContainer, progress, error, empty);
        contentState.setAdapter(adapter);

        initSwipeRefresh(view);

        MultiSwipeRefreshLayout swipeRefreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // The empty and error views are swipeable too, so a refresh can be pulled from any state,
        // not only from the list.
        swipeRefreshLayout.setSwipeableChildren(R.id.content_inner, R.id.empty, R.id.error);

        addressView = (TextView) view.findViewById(R.id.address);
        commentInput = (EditText) view.findViewById(R.id.input);

        view.findViewById(R.id.send).setOnClickListener(new SendCommentClickListener(this));

        boolean focusOnInput = getArguments().getBoolean("focus_on_input");
        // Skipped when restoring from saved state, so recreating the fragment does not refocus the
        // input and raise the keyboard again.
        if (focusOnInput && savedInstanceState == null) {
            // focus the comment input shortly after the view is shown
            commentInput.postDelayed(this::focusInput, 200L);
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses any snackbar still showing so it does not outlive the fragment.
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The presenter's flatId is written before super so it travels in the same bundle that
        // onCreate later hands to restoreState.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewReady() {
        // Reloads with forceUpdate true and no scroll: the view shows its refresh indicator, and
        // the comment loader gets false as its first flag.
        presenter.loadComments(true, false);
    }

    @Override
    public final void showCommonLoading(boolean show) {
        ViewUtils.showProgress(this, show, getString(R.string.app_sending));
    }

    @Override
    public final void showData(List<GenericValueItem> data) {
        // replace the adapter's items and dispatch the calculated diff
        CommentAdapter adapter = this.adapter;
        ArrayList items = adapter.items;
        // Copies the current items before the shared list is cleared. Without the copy, old and
        // new would be the same list and the diff would dispatch no changes.
        ArrayList oldItems = new ArrayList<>(items);
        ItemDiffCallback diffCallback = adapter.layoutHelper;
        diffCallback.oldItems = oldItems;
        items.clear();
        // A null data list leaves the adapter empty.
        if (data != null) {
            items.addAll(data);
        }
        diffCallback.newItems = items;
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
        contentState.showContent();
    }

    @Override
    public final void showErrorMessage(String errorMessage) {
        // Dismisses the previous snackbar before replacing the field, so the field always holds
        // the last one shown, which onDestroy then dismisses.
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
        this.snackbar = ViewUtils.makeSnackbar(getView(), errorMessage, Snackbar.LENGTH_LONG);
        this.snackbar.show();
    }

    @Override
    public final void showError() {
        contentState.showError();
    }

    @Override
    public final void showProgress() {
        contentState.showLoading();
    }

    @Override
    public final void showHouseInfo(String addressAndFlat) {
        addressView.setText(addressAndFlat);
    }

    @Override
    public final void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public final void clearInput() {
        // Called from onCommentSent, only after a successful send.
        commentInput.setText(null);
    }

    /** Focuses the comment input and shows the keyboard (DeferredAction's case 0). */
    public final void focusInput() {
        ViewUtils.focusAndShowKeyboard(commentInput);
    }
}
