/*
 * Screen where the user checks technologies from a loaded list, edits an address and a comment,
 * and sends them to the address queue. The presenter loads the data and calls showInspection,
 * which fills the adapter with a title row followed by one row per technology. The address watcher
 * and the adapter's check listener write straight into the presenter's address and request. The
 * action button passes the comment and the checked technologies to presenter.send. The success
 * dialog carries MESSAGE_ID, and the EventBus subscription, active between onStart and onStop,
 * closes the activity when that dialog's result arrives.
 */
package com.evrevex.mobileagent.ui.feature.services.addordertoqueue;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import watcher.SimpleTextWatcher;
import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.TechnologyInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.evrevex.mobileagent.util.ViewUtils;

import javax.inject.Provider;

import java.util.List;

import com.evrevex.mobileagent.util.CollectionUtils;

import payload.InspectionPayload;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;
import app.ui.DisplayFormats;

import model.values.IdGenerator;

import adapters.InspectionAdapter;

import p9.AddOrderToQueueView;

import app.ui2.DividerItemDecoration;

import app.di.AppComponent;

import t5.EquipmentItem;

import app.dialog.AlertDialogFragment;

public class AddOrderToQueueFragment extends BaseFragment implements AddOrderToQueueView {

    /**
     * Stamped into the success dialog's arguments, so that onEventMainThread reacts only to that
     * dialog's result and not to other alert dialogs.
     */
    public static final int MESSAGE_ID = IdGenerator.nextId();

    @InjectPresenter
    public AddOrderToQueuePresenter presenter;

    /**
     * Set in hasPresenter and read by the presenters binder when the presenter is created.
     */
    public Provider<AddOrderToQueuePresenter> presenterProvider;

    public EventBus eventBus;

    public InspectionAdapter adapter;

    public EditText commentField;
    public EditText addressField;
    public LceController stateLayout;

    @Override
    public final int getTitleResId() {
        return R.string.title_add_order;
    }

    /**
     * Fills the injected fields from the app component, including the provider the binder uses to
     * build the presenter, and always returns true.
     */
    @Override
    public final boolean hasPresenter() {
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        eventBus = component.eventBusProvider.get();
        presenterProvider = component.addOrderToQueuePresenterProvider;
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved address overrides the presenter's only when it is non-null, so a later load puts
        // it back into the request.
        if (savedInstanceState != null) {
            String address = savedInstanceState.getString("address");
            if (address != null) {
                presenter.address = address;
            }
        }
        adapter = new InspectionAdapter(getActivity());
        adapter.restoreState(savedInstanceState);
        // Check changes go to onTechnologyChecked, which mirrors them into the presenter's
        // request.
        adapter.listener = this::onTechnologyChecked;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_order_to_queue, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // showLoading and showContent switch between these layouts through this controller.
        stateLayout = new LceController(
                view.findViewById(R.id.layout_main),
                view.findViewById(R.id.layout_progress),
                view.findViewById(R.id.layout_error),
                view.findViewById(R.id.layout_empty));
        stateLayout.setAdapter(adapter);

        commentField = (EditText) view.findViewById(R.id.comment);

        addressField = (EditText) view.findViewById(R.id.address);
        // Every edit copies the address into the presenter and, once the data is loaded, into the
        // request, so both send and a reload see the latest text.
        addressField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                String address = DisplayFormats.getTextValue(addressField);
                presenter.address = address;
                InspectionPayload request = presenter.request;
                if (request != null) {
                    request.address = address;
                }
            }
        });

        view.findViewById(R.id.action).setOnClickListener(
                v -> onActionClick());
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Results from other dialogs are ignored; only the queued-confirmation dialog closes the
        // screen.
        if (event.id == MESSAGE_ID) {
            getActivity().finish();
        }
    }

    /** The action button (ActionClickListener 2, in no file): the address queue asked for the checked technologies. */
    public void onActionClick() {
        // The address is not passed here, because presenter.send takes it from the presenter's own
        // field.
        presenter.send(commentField.getText().toString(), adapter.getCheckedTechnologies());
    }

    /** A technology's check flipped (FragmentCallback 1, in no file): the request's state follows (row 0 is the title). */
    public void onTechnologyChecked(int position, boolean checked) {
        InspectionPayload request = presenter.request;
        // With three technologies, rows 1 to 3 map to states 0 to 2; a position of 4 would give
        // index 3 and is skipped.
        if (request != null && position - 1 < request.states.size()) {
            request.states.get(position - 1).checked = checked;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the address, and the adapter's check states when an adapter exists; onCreate
        // restores both from the same keys.
        outState.putString("address", presenter.address);
        if (adapter != null) {
            outState.putParcelable("states", adapter.states);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only while started, so dialog results are received only between onStart and
        // onStop.
        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public final void showInspection(InspectionPayload payload) {
        List<TechnologyInfo> technologies = (List<TechnologyInfo>) payload.getTechnologies();
        // Rows are cleared first, so each load replaces the list instead of appending to it.
        adapter.items.clear();
        // saved item states are kept only until the first load
        if (!adapter.statesInitialized) {
            adapter.states.clear();
        }
        // The title row (type 1) and the technology rows (type 2) are added only for a non-empty
        // list; an empty or missing list leaves no rows.
        if (CollectionUtils.isNotEmpty(technologies)) {
            adapter.items.add(new EquipmentItem(1,
                    adapter.context.getString(R.string.inspection_title_technology)));
            for (TechnologyInfo info : technologies) {
                adapter.items.add(new EquipmentItem(2, info));
            }
        }
        // Set after the first load, so later loads keep the user's checks.
        adapter.statesInitialized = true;
        adapter.notifyDataSetChanged();
        // The payload's address fills the field only when the field is empty, so typed or restored
        // text wins over the loaded value.
        if (CollectionUtils.isEmpty(DisplayFormats.getTextValue(addressField))) {
            addressField.setText((String) payload.address);
        }
    }

    @Override
    public final void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public final void showContent() {
        stateLayout.showContent();
    }

    @Override
    public final void showProgress(boolean show) {
        ViewUtils.showProgress(this, show, getString(R.string.message_loading));
    }

    @Override
    public final void showMessage(Message message) {
        AlertDialogFragment.withText(message.getTitle(), message.getText())
                .show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void showMessageDialog(String message) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("message_string", message);
        // MESSAGE_ID goes with the dialog, so its result event is matched in onEventMainThread.
        bundle.putInt("id", MESSAGE_ID);
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
