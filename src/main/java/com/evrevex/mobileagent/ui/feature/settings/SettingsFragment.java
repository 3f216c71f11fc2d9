/*
 * A settings screen that lists GenericValueItem rows in a RecyclerView and applies each new data
 * set as a DiffUtil diff. It also shares files through a FileProvider and refreshes all repository
 * data when an AlertDialogFragment result carrying its REQUEST_CODE arrives. hasPresenter wires
 * dependencies, including a bus from the app component, before Moxy asks for the presenter.
 * onCreateView builds a new adapter and LceController each time the view is made. Dialog results
 * arrive on the bus only between onStart and onStop, and the refresh_all menu item is inflated but
 * kept hidden.
 */
package com.evrevex.mobileagent.ui.feature.settings;

import app.AppComponentHolder;

import app.ui.BaseFragment;

import app.di.AppComponent;

import app.dialog.AlertDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import model.values.IdGenerator;

import javax.inject.Provider;

import app.ui.item.GenericValueItem;

import lce.LceController;

import app.ui2.ItemDiffCallback;

import app.ui2.DividerItemDecoration;

import settings.SettingsData;

import settings.SettingsView;

import bolts.Task;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class SettingsFragment extends BaseFragment implements SettingsView {
    /**
     * The id is drawn from IdGenerator once, when the class initializes. onEventMainThread acts
     * only on dialog results that carry it.
     */
    public static final int REQUEST_CODE = IdGenerator.nextId();

    public EventBus eventBus;
    public Provider presenterProvider;

    @InjectPresenter
    SettingsPresenter presenter;

    public SettingsAdapter adapter;
    public LceController stateLayout;
    public Snackbar snackbar;
    public MenuItem menuItem;
    /**
     * Created with the fragment and handed to every adapter that onCreateView builds.
     */
    public final AdapterListener itemListener = new AdapterListener(this);

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        eventBus = appComponent.eventBusProvider.get();
        presenterProvider = appComponent.settingsPresenterProvider;
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.fragment_settings_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        View recyclerView = view.findViewById(R.id.recycler_view);
        View progress = view.findViewById(R.id.progress_layout);
        View emptyView = view.findViewById(R.id.empty_view);
        View errorView = view.findViewById(R.id.error_view);

        // throws if the fragment is not attached
        requireContext();
        // A new adapter is made for each view, so list items are not kept across view recreation.
        adapter = new SettingsAdapter();
        adapter.fragmentHolder = itemListener;

        RecyclerView recycler = (RecyclerView) recyclerView;

        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = adapter;
        // The adapter also serves as the decoration's inset and drawable provider, with a padded
        // divider as the drawable resource.
        builder.insetProvider = adapter;
        builder.drawableProvider = adapter;
        builder.drawableRes = R.drawable.item_divider_padded;
        recycler.addItemDecoration(new DividerItemDecoration(builder));

        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        recycler.setAdapter(adapter);
        // Turning off clipToPadding and adding bottom padding lets the last rows scroll clear of
        // the padded area instead of being cut off at it.
        recycler.setClipToPadding(false);
        recycler.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.settings_recycler_padding));

        // Here the recycler itself acts as the content pane.
        stateLayout = new LceController(recyclerView, progress, errorView, emptyView);
        stateLayout.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void showData(SettingsData data) {
        SettingsAdapter adapter = this.adapter;
        List<GenericValueItem<Object>> items = data.items;
        ArrayList currentItems = adapter.items;
        // the diff compares a copy of the old items with the refilled list
        ArrayList previousItems = new ArrayList<>(currentItems);
        // The adapter's viewHolderFactory is also the DiffUtil callback. Its old and new lists
        // must both be set before calculateDiff runs.
        ItemDiffCallback diffCallback = adapter.viewHolderFactory;
        diffCallback.oldItems = previousItems;
        // The adapter's own list is refilled in place, so it already holds the new items when
        // dispatchUpdatesTo sends change events. Null data.items yields an empty list: for
        // example, three old items and null new items dispatch one removal of three rows.
        currentItems.clear();
        if (items != null) {
            currentItems.addAll(items);
        }
        diffCallback.newItems = currentItems;
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
        // menuItem stays null until onPrepareOptionsMenu has run. After that, each data update
        // hides the refresh item again.
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public void showError(String message) {
        // Only one snackbar is kept, so the earlier one is dismissed before it is replaced.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        snackbar = ViewUtils.makeSnackbar(getView(), message, 0);
        snackbar.show();
    }

    @Override
    public void shareFile(File file) {
        Context context = this.requireContext();

        // The authority is the package name plus ".fileprovider", which must match the app's
        // declared provider. The file must lie under one of that provider's configured paths, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent();
        intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        // From here on, intent is the chooser wrapping the send intent. The clip data and flags
        // below are set on the chooser.
        intent = Intent.createChooser(intent, context.getString(R.string.share));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setClipData(ClipData.newRawUri(uri.toString(), uri));
        }
        // setFlags overwrites any flags the chooser carried. The read grant is therefore restated
        // together with NEW_TASK.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        // If no activity can handle the chooser, the exception is swallowed and nothing is shown.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void showCommonLoading(boolean show) {
        ViewUtils.showProgress(this, show, getString(R.string.refresh_cache));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Results from dialogs with any other id are ignored.
        if (event.id == REQUEST_CODE) {
            SettingsPresenter presenter = this.presenter;
            // Refreshes every repository entry through the presenter's route list interactor and
            // passes the outcome to presenter.onRefreshed on the UI thread. The null argument is
            // the bolts cancellation token.
            presenter.routeListInteractor.repository.refreshAll().continueWith(presenter::onRefreshed, Task.UI_THREAD_EXECUTOR, null);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The refresh item is cached so showData can hide it too. It is hidden every time the menu
        // is prepared.
        menuItem = menu.findItem(R.id.refresh_all);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A refresh_all selection is consumed with no further action. All other items go to the
        // base class.
        if (item.getItemId() == R.id.refresh_all) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so dialog results are handled only
        // while the fragment is started.
        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }
}
