/*
 * Shows basket items in a list with loading, empty and error views and a total line, and lets the
 * user check rows in an action mode and delete them. Deletion goes through
 * BasketPresenter.removeSimCards from two paths. The action-menu delete passes false. The delete
 * dialog's ResultEvent, which arrives over EventBus with the ids in its payload, passes true.
 * While an action mode is open, onSaveInstanceState stores the checked rows under the
 * ActionModeController's state key. onActivityCreated reads them back into the controller and
 * restarts the action mode.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.basket;

import model.values.IdGenerator;

import lce.LceController;

import app.ui.BaseFragment;

import app.ui.item.TextTripleItem;

import app.basket.BasketItemAdapter;
import app.basket.BasketView;

import javax.inject.Provider;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.ListSelectionHelper.ActionModeController;
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import app.AppComponentHolder;

import app.di.AppComponent;

import app.dialog.AlertDialogFragment;

import org.greenrobot.eventbus.EventBus;

import pairs.BasketData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import androidx.appcompat.view.ActionMode;

import moxy.presenter.InjectPresenter;

public class BasketFragment extends BaseFragment implements BasketView {
    /**
     * The id is taken from IdGenerator once, when the class loads. showDeleteConfirmation tags the
     * dialog with it, and the ResultEvent handler ignores events that carry any other id.
     */
    public static final int dialogRequestCode = IdGenerator.nextId();
    public ActionMode actionMode;
    public BasketItemAdapter adapter;
    public LceController listHelper;
    public ListView listView;
    @InjectPresenter
    BasketPresenter presenter;
    public EventBus eventBus;
    public Provider presenterProvider;
    public ActionModeController selection;
    public Snackbar snackbar;
    public TextView totalView;

    /**
     * Fills the injected fields from the app-wide component and reports true. The Moxy binder
     * reads the presenterProvider assigned here.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
    /* Graph start */
        final AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        eventBus = appComponent.eventBusProvider.get();
        presenterProvider = appComponent.basketPresenterProvider;
    /* Graph end */
        return true;
    }

    @Override
    public final int getTitleResId() {
        return 2131821588;
    }

    @Override
    public final void clearSelections() {
        // Clears the list's checks first, then ends the action mode if one is open.
        // ActionModeCallback.onDestroy is where actionMode goes back to null.
        this.listView.clearChoices();
        final ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        final ListView listView = this.listView;
        // The controller needs listView, which onCreateView created, and the hosting activity as
        // an AppCompatActivity.
        final ActionModeController selection = new ActionModeController(listView, (AppCompatActivity) this.getActivity(), new ActionModeCallback());
        this.selection = selection;
        if (bundle != null) {
            final ParcelableSparseBooleanArray parcelableSparseBooleanArray = (ParcelableSparseBooleanArray) bundle.getParcelable(selection.getStateKey());
            // Selections are restored only when a saved array exists and the list already has its
            // adapter, which onCreateView sets.
            if (parcelableSparseBooleanArray != null && listView.getAdapter() != null) {
                final Adapter adapter = listView.getAdapter();
                boolean b = false;
                int i = 0;

                while (true) {
                    // Each key is a list position, and entries stored as false are skipped. Each
                    // true entry adds the pair (position, item id) to selectedItems. For example,
                    // a saved {2:true, 5:false} gives the single pair (2, getItemId(2)).
                    while (i < parcelableSparseBooleanArray.size()) {
                        final int key = parcelableSparseBooleanArray.keyAt(i);
                        if (parcelableSparseBooleanArray.get(key)) {
                            if (selection.selectedItems == null) {
                                selection.selectedItems = new HashSet<>();
                            }

                            selection.selectedItems.add(new Pair<>(key, adapter.getItemId(key)));
                            b = true;
                        }

                        ++i;
                    }

                    // The action mode restarts only when at least one row was restored as checked.
                    // The outer while(true) always runs exactly once.
                    if (b) {
                        selection.actionMode = selection.actionModeStarter.startSupportActionMode(selection.callback);
                        break;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void showData(final BasketData data) {
        final BasketItemAdapter adapter = this.adapter;
        final ArrayList items = adapter.items;
        // The adapter's list is cleared and refilled in place from data.registry before the
        // adapter is notified.
        items.clear();
        items.addAll((ArrayList) data.registry);
        adapter.notifyDataSetChanged();
        this.totalView.setText((String) data.fallback);
    }

    @Override
    public final void showDeleteConfirmation(final String message, final ArrayList payload) {
        // Builds a two-button dialog. The payload ids are copied into a new ArrayList inside a
        // nested bundle, also keyed "payload", and the dialog id ties its result to
        // dialogRequestCode.
        final Bundle bundle = new Bundle();
        bundle.putCharSequence("message_string", message);
        bundle.putBoolean("double_button", true);
        bundle.putString("positive_text", this.getString(2131820597));
        bundle.putString("negative_text", this.getString(2131820589));
        bundle.putBoolean("cancel_event", true);
        final Bundle bundle2 = new Bundle();
        bundle2.putStringArrayList("payload", new ArrayList(payload));
        bundle.putBundle("payload", bundle2);
        bundle.putInt("id", BasketFragment.dialogRequestCode);
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(bundle);
        alertDialogFragment.show(this.getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, before onCreateView attaches it to both the ListView and
        // the LceController.
        this.adapter = new BasketItemAdapter(this.getActivity());
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(2131492975, viewGroup, false);
        final View listContainer = inflate.findViewById(android.R.id.list);
        final View loadingView = inflate.findViewById(R.id.loading_view);
        final View emptyView = inflate.findViewById(R.id.empty_container);
        final View errorView = inflate.findViewById(R.id.error_container);
        this.listView = (ListView) listContainer;
        this.totalView = (TextView) inflate.findViewById(R.id.total);
        this.listView.setAdapter(this.adapter);
        // LceController receives the list, loading, error and empty views in that argument order,
        // plus the same adapter the list uses.
        this.listHelper = new LceController(listContainer, loadingView, errorView, emptyView);
        final BaseAdapter adapter = this.adapter;
        this.listHelper.setAdapter(adapter);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses any snackbar that showErrorMessage left showing.
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(final AlertDialogFragment.ResultEvent resultEvent) {
        // Only this fragment's delete dialog is handled here. Its payload ids are passed to
        // removeSimCards with true.
        if (resultEvent.id == BasketFragment.dialogRequestCode) {
            final ArrayList<String> stringArrayList = resultEvent.payload.getStringArrayList("payload");
            this.presenter.removeSimCards(stringArrayList, true);
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        final ActionModeController selection = this.selection;
        // Selection is saved only while an action mode is open. Every entry of the checked
        // positions is copied, false entries included. If the list returns no checked array, null
        // is stored under the key.
        if (selection != null && selection.actionMode != null) {
            final SparseBooleanArray checkedItemPositions = selection.listView.getCheckedItemPositions();
            final String stateKey = selection.getStateKey();
            Object o;
            if (checkedItemPositions != null) {
                o = new ParcelableSparseBooleanArray();
                for (int size = checkedItemPositions.size(), i = 0; i < size; ++i) {
                    ((ParcelableSparseBooleanArray) o).put(checkedItemPositions.keyAt(i), checkedItemPositions.valueAt(i));
                }
            } else {
                o = null;
            }

            bundle.putParcelable(stateKey, (Parcelable) o);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop.
        this.eventBus.register(this);
    }

    @Override
    public final void onStop() {
        // While the fragment is unregistered, between onStop and the next onStart, EventBus does
        // not deliver dialog results to it.
        this.eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public final void showError() {
        this.listHelper.showError();
    }

    @Override
    public final void showErrorMessage(final String string) {
        // Only one snackbar is kept: the previous one is dismissed and the new one takes its place
        // in the field.
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }

        (this.snackbar = ViewUtils.makeSnackbar(this.getView(), string, 0)).show();
    }

    @Override
    public final void showLoading() {
        this.listHelper.showLoading();
    }

    /**
     * These are the callbacks handed to ActionModeController. onPrepare inflates the action menu
     * and records the mode in actionMode, and onDestroy clears that reference.
     */
    public final class ActionModeCallback {
        public final boolean onPrepareMenu(final ActionMode mode, final Menu menu) {
            return true;
        }

        public final void onDestroy(final ActionMode mode) {
            BasketFragment.this.actionMode = null;
        }

        public final boolean onAction(final ActionMode mode, final MenuItem item) {
            if (item.getItemId() == R.id.delete) {
                final BasketFragment basketFragment = BasketFragment.this;
                final SparseBooleanArray checkedItemPositions = basketFragment.listView.getCheckedItemPositions();
                // When no position has an entry, nothing happens and false is returned. Otherwise
                // the first field of each TextTripleItem whose position is true goes to
                // removeSimCards with false. For example, {0:true, 3:false} sends only item 0's
                // value.
                if (checkedItemPositions.size() != 0) {
                    final ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < checkedItemPositions.size(); ++i) {
                        if (checkedItemPositions.valueAt(i)) {
                            final BasketItemAdapter adapter = basketFragment.adapter;
                            list.add(((TextTripleItem) adapter.items.get(checkedItemPositions.keyAt(i))).first);
                        }
                    }

                    basketFragment.presenter.removeSimCards(list, false);
                    return true;
                }
            }

            return false;
        }

        public final boolean onPrepare(final ActionMode actionMode, final Menu menuBuilder) {
            actionMode.getMenuInflater().inflate(2131558400, menuBuilder);
            BasketFragment.this.actionMode = actionMode;
            return true;
        }

        public final void updateTitle(final ActionMode mode) {
            // Counts only positions whose value is true, because the array can keep unchecked rows
            // as false entries. The count goes into the mode's title, formatted with the default
            // locale.
            int selectedCount = 0;
            final SparseBooleanArray checkedItemPositions = BasketFragment.this.listView.getCheckedItemPositions();
            for (int i = 0; i < checkedItemPositions.size(); ++i) {
                if (checkedItemPositions.valueAt(i)) {
                    ++selectedCount;
                }
            }

            mode.setTitle(String.format(Locale.getDefault(), "Выбрано: %d", selectedCount));
        }
    }
}
