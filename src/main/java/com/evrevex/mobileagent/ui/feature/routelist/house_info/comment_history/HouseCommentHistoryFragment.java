/*
 * Shows the comment history of a house or a house group as a list with a header and a message
 * input, and lets the user send a new comment. newInstance packs the ids and a focus flag into the
 * arguments, which the presenter binder and the title read back. hasPresenter pulls the presenter
 * factory and other dependencies from the app component. onCreateView builds the list, its
 * loading, content, error and empty controller, and the send button, whose listener reaches into
 * this fragment's presenter and input field. The presenter then drives the view through the
 * HouseCommentHistoryView callbacks such as showData and showHouseInfo.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history;

import app.di.AppComponent;
import app.ui.BaseFragment;
import app.ui2.DividerItemDecoration;
import app.ui2.ItemDiffCallback;
import app.ui.item.GenericValueItem;
import app.dialog.AlertDialogFragment;

import app.AppComponentHolder;

import lce.LceController;

import routelist.housecomments.HouseCardDetailsViewState;
import routelist.housecomments.HouseCommentHistoryView;
import routelist.housecomments.HouseInfoAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class HouseCommentHistoryFragment extends BaseFragment implements HouseCommentHistoryView {

    @InjectPresenter
    HouseCommentHistoryPresenter presenter;

    /**
     * Assigned in hasPresenter and read by the binder's providePresenter to build the presenter
     * with this fragment's ids.
     */
    public HouseCommentHistoryPresenter.PresenterFactory presenterFactory;

    public RecyclerView recyclerView;
    public HouseInfoAdapter adapter;
    public TextView headerText;
    public View inputPanel;
    public EditText messageInput;
    public LceController listController;
    public Snackbar snackbar;

    /**
     * A null houseGroupId means a single house; a non-null one switches the title, header, loading
     * and sending to the group. For example, newInstance("12", null, true) opens one house's
     * history and focuses the input on first creation.
     */
    public static HouseCommentHistoryFragment newInstance(String houseId, Integer houseGroupId, boolean focusOnInput) {
        HouseCommentHistoryFragment fragment = new HouseCommentHistoryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("house_id", houseId);
        arguments.putSerializable("house_group_id", houseGroupId);
        arguments.putBoolean("focus_on_input", focusOnInput);
        arguments.putString("class_name", HouseCommentHistoryFragment.class.getName());
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fills the injected dependencies from the global AppComponent as a side effect and returns
     * true.
     */
    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        presenterFactory = appComponent.houseCommentHistoryPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public int getTitleResId() {
        Integer groupId = (Integer) requireArguments().getSerializable("house_group_id");
        // A non-null group id selects the group title; a house opened without a group gets the
        // plain comment-history title.
        return groupId != null ? R.string.title_group_comment_history : R.string.title_comment_history;
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_route_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the gas-information item is handled here, with a fixed dialog; any other item goes
        // to the base class.
        if (item.getItemId() == R.id.menu_gas_information) {
            AlertDialogFragment dialogFragment = AlertDialogFragment.withText(null, getString(R.string.label_gas_service_stub));
            dialogFragment.show(getParentFragmentManager(), "MessageDialog");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_history, container, false);
        View content = rootView.findViewById(R.id.content_inner);
        View progress = rootView.findViewById(R.id.progress);
        View empty = rootView.findViewById(R.id.empty);
        View error = rootView.findViewById(R.id.error);

        getContext();
        adapter = new HouseInfoAdapter();

        // The same content view serves as the RecyclerView and as the controller's content view,
        // so the controller's state changes show or hide the list itself.
        recyclerView = (RecyclerView) content;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        DividerItemDecoration.Builder decorationBuilder = new DividerItemDecoration.Builder();
        decorationBuilder.context = getActivity();
        decorationBuilder.adapter = adapter;
        decorationBuilder.insetProvider = adapter;
        decorationBuilder.drawableRes = R.drawable.div_between_items;
        // The adapter acts both as the item source and as the inset provider for the dividers.
        recyclerView.addItemDecoration(new DividerItemDecoration(decorationBuilder));

        recyclerView.setAdapter(adapter);

        recyclerView.setClipToPadding(false);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        recyclerView.setPadding(0, 0, 0, 0);

        listController = new LceController(content, progress, error, empty);
        listController.setAdapter(adapter);

        initSwipeRefresh(rootView);

        MultiSwipeRefreshLayout swipeLayout = rootView.findViewById(R.id.swipeRefresh);
        // Lets the swipe gesture start from the list, the empty view and the error view, not only
        // from the list.
        swipeLayout.setSwipeableChildren(R.id.content_inner, R.id.empty, R.id.error);

        headerText = rootView.findViewById(R.id.address);
        inputPanel = rootView.findViewById(R.id.input_panel);
        messageInput = rootView.findViewById(R.id.input);

        // Stays hidden until showHouseInfo reports that input is allowed.
        ViewUtils.setVisible(inputPanel, false);

        View sendButton = rootView.findViewById(R.id.send);
        sendButton.setOnClickListener(new SendCommentClickListener(this));

        boolean focusOnInput = getArguments().getBoolean("focus_on_input");
        // Runs only on first creation, so a recreated fragment does not grab focus again; focus
        // and keyboard are posted 200 ms later instead of during view creation.
        if (focusOnInput && savedInstanceState == null) {
            messageInput.postDelayed(() -> ViewUtils.focusAndShowKeyboard(messageInput), 200L);
        }

        return rootView;
    }

    @Override
    public void onViewReady() {
        // Reloads without scrolling, unlike the presenter's first attach, which also scrolls to
        // the top.
        presenter.loadComments(true, false);
    }

    @Override
    public void showCommonLoading(boolean show) {
        ViewUtils.showProgress(this, show, getString(R.string.progress_loading_data));
    }

    public void onHideLoading() {
        listController.hideLoading();
    }

    /** The list's error state (the comments could not be loaded). */
    @Override
    public void showError() {
        listController.showError();
    }

    /**
     * The old rows are copied before the live adapter list is cleared and refilled, because the
     * diff callback needs both snapshots. Example: three old rows and five new ones give DiffUtil
     * a comparison of 3 against 5 and dispatch the matching changes. A null list leaves the
     * adapter empty, and the content state is still shown.
     */
    @Override
    public void showData(List<GenericValueItem> data) {
        HouseInfoAdapter adapter = this.adapter;
        ArrayList items = adapter.items;
        ArrayList oldItems = new ArrayList<>(items);
        ItemDiffCallback diffCallback = adapter.decorationHelper;
        diffCallback.oldItems = oldItems;
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        diffCallback.newItems = items;
        // Animate the change from the previous list to the new one
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
        listController.showContent();
    }

    @Override
    public void showErrorMessage(String message) {
        // Keeps one snackbar at a time: the previous one is dismissed before the field is
        // replaced.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showHouseInfo(HouseCardDetailsViewState model) {
        headerText.setText(model.text);
        // Shows the input panel only when the presenter says the house accepts comments.
        ViewUtils.setVisible(inputPanel, model.inputVisible);
    }

    @Override
    public void clearInput() {
        messageInput.setText(null);
    }

    @Override
    public void showMessage(Message message) {
        AlertDialogFragment dialogFragment = AlertDialogFragment.withText(message.getTitle(), message.getText());
        dialogFragment.show(getParentFragmentManager(), "MessageDialog");
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Dismisses a snackbar still on screen so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
