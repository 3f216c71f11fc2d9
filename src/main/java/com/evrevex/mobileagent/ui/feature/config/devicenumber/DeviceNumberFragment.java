/*
 * Shows the services of one type as a checkable list, so a user can pick which existing device
 * number, or a new device, a multiroom service uses. The presenter loads the rows and pushes them
 * through its view state into showItems and selectItem. Row taps go to the presenter's chosen
 * ServiceInfo. The done action writes that choice into the application's multiroom service, starts
 * a reload that saves it, and ends the activity with the number as its result. Checked states live
 * in the adapter, keyed by row index, and survive recreation through the saved state bundle.
 */
package com.evrevex.mobileagent.ui.feature.config.devicenumber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.google.android.material.snackbar.Snackbar;

import f6.DeviceNumberView;

import com.evrevex.mobileagent.util.ViewUtils;

import java.util.Collections;
import java.util.List;

import com.evrevex.mobileagent.util.CollectionUtils;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import p5.ServiceAdapter;

import app.di.AppComponent;

import t5.EquipmentItem;

import bolts.Task;

import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;

public class DeviceNumberFragment extends BaseFragment implements DeviceNumberView {

    @InjectPresenter
    public DeviceNumberPresenter presenter;

    /**
     * Filled in hasPresenter and read by the binder's providePresenter to build the presenter for
     * the argument's service type.
     */
    public DeviceNumberPresenter.PresenterFactory presenterFactory;

    public ServiceAdapter adapter;
    public LceController layoutStates;
    public Snackbar snackbar;


    @Override
    public final boolean hasPresenter() {
        // Pulls the fragment's dependencies from the global component before the presenter exists,
        // because the binder needs presenterFactory to create it.
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = (DeviceNumberPresenter.PresenterFactory) component.deviceNumberPresenterFactory.get();

        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_device_number;
    }

    public final boolean shouldRetainState() {
        return true;
    }

    @Override
    public final void showMessage(String text) {
        // Only one snackbar is on screen at a time; the previous one is dismissed first.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        snackbar = ViewUtils.makeSnackbar(getView(), text, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showProgress() {
        layoutStates.showLoading();
    }

    @Override
    public final void hideProgress() {
        layoutStates.hideLoading();
    }

    @Override
    public final void showItems(List<EquipmentItem> data) {
        adapter.items.clear();
        // statesRestored is true only when onCreate restored checked states. That keeps the
        // restored checks through the first load, while a fresh start wipes them. After this call
        // the flag stays true, so later reloads keep the current checks.
        if (!adapter.statesRestored) {
            adapter.states.clear();
        }
        if (CollectionUtils.isNotEmpty(data)) {
            adapter.items.addAll(data);
        }
        adapter.statesRestored = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void selectItem(Item item) {
        // A null item leaves every check unchanged.
        if (item != null) {
            // check the group entry carrying this item and uncheck all others
            int size = adapter.items.size();
            for (int i = 0; i < size; i++) {
                // Row i matches presenter.items index i, because the presenter builds exactly one
                // view-type 2 row per item, in the same order.
                if (((EquipmentItem) adapter.items.get(i)).viewType == 2
                        && item.equals((Item) ((EquipmentItem) adapter.items.get(i)).payload)) {
                    // Only keys already present are set to false. The match is then put as true,
                    // so at most one row ends up checked.
                    int stateCount = adapter.states.size();
                    for (int j = 0; j < stateCount; j++) {
                        int key = adapter.states.keyAt(j);
                        if (key != i) {
                            adapter.states.put(key, false);
                        }
                    }
                    adapter.states.put(i, true);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public final void finishWithResult(String serviceNumber) {
        Intent intent = new Intent();
        intent.putExtra("payload", serviceNumber);
        // The payload may be null when the new-device row was chosen.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        View recyclerView = root.findViewById(R.id.recycler_view);
        View progress = root.findViewById(R.id.layout_progress);
        View empty = root.findViewById(R.id.layout_empty);
        View error = root.findViewById(R.id.layout_error);

        RecyclerView list = (RecyclerView) recyclerView;
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // The controller switches between the list, progress, error and empty layouts, and watches
        // the adapter to judge emptiness.
        layoutStates = new LceController(recyclerView, progress, error, empty);
        layoutStates.setAdapter(adapter);

        return root;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity();
        adapter = new ServiceAdapter();
        // Starts as false so that showItems clears checks on a fresh start. It becomes true only
        // when a saved array is found below.
        adapter.statesRestored = false;

        if (savedInstanceState != null) {
            ParcelableSparseBooleanArray states = savedInstanceState.getParcelable("states");
            if (states != null) {
                adapter.states = states;
                adapter.statesRestored = true;
            }
        }

        // Taps are reported by adapter position and handled by onItemClick.
        adapter.callback = this::onItemClick;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            // store the chosen device number in the multiroom service and return it
            ServiceInfo info = presenter.serviceInfo;
            // Without a chosen service the done action does nothing, yet still reports the menu
            // item as handled.
            if (info != null) {
                String serviceNumber = info.getServiceNumber();
                ServiceMultiroom multiroom = presenter.newApplication.getMultiroom(presenter.serviceType);
                multiroom.setDeviceNumber(serviceNumber);
                // A real number means an existing device. The multiroom service then copies that
                // service's tariff and technology, and its options are reset.
                if (serviceNumber != null) {
                    TariffPlan plan = new TariffPlan();
                    plan.setId(presenter.serviceInfo.getTarPlanLiraId());
                    plan.setTitle(presenter.serviceInfo.getTarName());
                    plan.setTechId(presenter.serviceInfo.getTechId());
                    multiroom.setTariff(plan);
                    multiroom.setTechnology(Technology.getById(presenter.serviceInfo.getTechId(), presenter.orderInfo));
                    multiroom.setOptions(Collections.emptyList());
                    // The reload's continuation saves the application and notifies listeners on
                    // the UI thread. This subscription is kept in the presenter's bag.
                    presenter.subscriptions.add(presenter.serviceRepository.load(presenter.serviceType)
                            .continueWith(presenter::onMultiroomChanged, Task.UI_THREAD_EXECUTOR, null));
                } else {
                    // With no number, the tariff and technology are reset, then taken from the
                    // IPTV service when that service has a tariff.
                    multiroom.setTariff(null);
                    multiroom.setTechnology(Technology.UNKNOWN);
                    multiroom.setOptions(Collections.emptyList());
                    Service iptv = presenter.newApplication.getIptv();
                    if (iptv != null && iptv.getTariff() != null) {
                        multiroom.setTariff(iptv.getTariff());
                        multiroom.setTechnology(iptv.getTechnology());
                    }
                    presenter.serviceRepository.load(presenter.serviceType)
                            .continueWith(presenter::onMultiroomChanged, Task.UI_THREAD_EXECUTOR);
                }
                // Goes through the view state, so finishWithResult runs on this fragment even when
                // called from the presenter's side.
                presenter.getViewState().finishWithResult(serviceNumber);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The checks are saved under "states", which onCreate reads back. They are keyed by row
        // index, so they assume the same row order after the reload.
        if (adapter != null) {
            outState.putParcelable("states", adapter.states);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /** A row tapped (ActionCallback 9, in no file): its service is the choice, and its row alone is checked. */
    public final void onItemClick(int position) {
        // The position indexes presenter.items directly, because showItems maps item i to adapter
        // row i.
        presenter.serviceInfo = (ServiceInfo) presenter.items.get(position);
        selectItem(presenter.toItem(presenter.serviceInfo));
    }
}
