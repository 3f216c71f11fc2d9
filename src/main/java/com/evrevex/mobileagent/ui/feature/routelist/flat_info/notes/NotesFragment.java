/*
 * Screen that lists the notes of one flat and offers an input for adding a new note. It implements
 * NotesView: NotesPresenter drives it through showProgress, showData, showError and the other view
 * methods, and the create button reaches the presenter through CreateNoteClickListener.
 * onCreateView builds the RecyclerView, its NotesAdapter and an LceController that switches
 * between the content, progress, error and empty views, and the view methods then use them. The
 * presenter's flat id is written into the fragment's state bundle and read back from it.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseFragment;
import app.AppComponentHolder;
import app.ui2.DividerItemDecoration;
import app.ui2.ItemDiffCallback;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import notes.NoteModel;
import notes.NotesAdapter;
import notes.NotesView;
import app.ui.item.GenericValueItem;
import lce.LceController;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class NotesFragment extends BaseFragment implements NotesView {

    @InjectPresenter
    NotesPresenter presenter;
    public NotesPresenter.NotesPresenterFactory presenterFactory;

    public RecyclerView recyclerView;
    public NotesAdapter adapter;
    public LceController stateController;

    public Snackbar snackbar;

    public TextView addressView;
    public EditText noteInput;

    /**
     * Pulls the event subscriber, tracker and presenter factory from the application component;
     * the binder's providePresenter needs presenterFactory. It always returns true.
     */
    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent cmp = AppComponentHolder.component;
        eventSubscriber = cmp.eventSubscriberProvider.get();
        tracker = cmp.trackerProvider.get();
        presenterFactory = (NotesPresenter.NotesPresenterFactory) cmp.notesPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public int getTitleResId() {
        return 2131821644;
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null and the flat id from the arguments stays; after
        // recreation the saved flat id replaces it.
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131558407, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492946, container, false);
        View contentView = view.findViewById(R.id.content_view);
        View progressView = view.findViewById(R.id.progress_view);
        View errorView = view.findViewById(R.id.error_view);
        View emptyView = view.findViewById(R.id.empty_view);

        adapter = new NotesAdapter(requireContext());
        adapter.listener = this;
        // content_view must be a RecyclerView in the inflated layout, or this cast throws
        // ClassCastException.
        recyclerView = (RecyclerView) contentView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = adapter;
        builder.drawableRes = 2131231049;
        recyclerView.addItemDecoration(new DividerItemDecoration(builder));
        recyclerView.setAdapter(adapter);
        recyclerView.setClipToPadding(false);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        recyclerView.setPadding(0, 0, 0, 0);

        // showProgress, showError and showContent below switch views through this controller.
        stateController = new LceController(contentView, progressView, errorView, emptyView);
        stateController.setAdapter(adapter);

        initSwipeRefresh(view);
        MultiSwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // Registers the content, error and empty views with the refresh layout, so the swipe is
        // tied to whichever of them the controller shows.
        swipeRefresh.setSwipeableChildren(R.id.content_view, R.id.error_view, R.id.empty_view);

        addressView = view.findViewById(R.id.address);

        noteInput = view.findViewById(R.id.input);
        noteInput.setHint(2131820989);

        view.findViewById(R.id.create_note).setOnClickListener(new CreateNoteClickListener(this));

        // Focus and the keyboard are requested only on first creation, not after recreation; the
        // request runs 200 ms later from the input's message queue.
        boolean shouldAddFocus = getArguments().getBoolean("focus_on_input");
        if (shouldAddFocus && savedInstanceState == null) {
            noteInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    noteInput.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) noteInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(noteInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses any snackbar still showing when the fragment is destroyed.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.info) {
            AlertDialogFragment.withText(null, getString(2131821474))
                    .show(getParentFragmentManager(), "MessageDialog");
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showProgress() {
        stateController.showLoading();
    }

    @Override
    public void showCommonLoading(boolean loading) {
        // A blocking progress indicator with a fixed message; CreateNoteClickListener turns it on
        // and NotesPresenter.onNoteCreated turns it off.
        ViewUtils.showProgress(this, loading, getString(2131821286));
    }

    @Override
    public void showError() {
        stateController.showError();
    }

    @Override
    public void showError(String message) {
        // Any visible snackbar is dismissed first, so only one error message is shown at a time.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showData(List<GenericValueItem<Object>> noteModels) {
        // Keep a copy of the old items so the diff can be dispatched to the adapter
        ArrayList oldItems = new ArrayList<>(adapter.items);
        ItemDiffCallback diffCallback = adapter.diffCallback;
        diffCallback.oldItems = oldItems;
        // The adapter's own list object is cleared and refilled, so newItems and adapter.items are
        // the same list; a null noteModels leaves it empty.
        adapter.items.clear();
        if (noteModels != null) {
            adapter.items.addAll(noteModels);
        }
        diffCallback.newItems = (List) adapter.items;
        // Only the positions that differ between the copied old items and the new contents are
        // dispatched to the adapter; showContent then leaves the progress, error or empty state.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
        stateController.showContent();
    }

    @Override
    public void clearInput() {
        noteInput.setText(null);
    }

    @Override
    public void addCalendarEvent(String eventTitle, NoteModel note) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(Events.CONTENT_URI)
                .putExtra(Events.TITLE, eventTitle)
                .putExtra(Events.DESCRIPTION, (CharSequence) note.getComment());
        // If no app can handle the calendar insert intent, the exception is swallowed and nothing
        // is shown.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void showMessage(Message message) {
        AlertDialogFragment.withText(message.getTitle(), message.getText())
                .show(getParentFragmentManager(), "MessageDialog");
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onViewReady() {
        // pullToRefresh true shows the refresh indicator and skips the cache; scrollToTop false
        // keeps the current position.
        presenter.loadNotes(true, false);
    }

    @Override
    public void showHouseInfo(String houseAddressString) {
        addressView.setText(houseAddressString);
    }

}
