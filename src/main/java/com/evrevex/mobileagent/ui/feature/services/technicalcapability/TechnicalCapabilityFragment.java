/*
 * Shows the technical capabilities its presenter loads as a list, switching between content,
 * progress, error and empty panes through an LceController. hasPresenter wires dependencies from
 * the static app component before Moxy builds the presenter. onCreate builds the adapter and
 * restores its selection state, and onCreateView attaches that adapter to the list and to the
 * state controller. Presenter callbacks then drive the controller and the adapter. The event bus
 * subscription lasts from onStart to onStop, and the check button finishes the host activity.
 */
package com.evrevex.mobileagent.ui.feature.services.technicalcapability;

import app.list.CapabilityAdapter;

import app.AppComponentHolder;

import app.ui.BaseFragment;

import app.model.TechCapabilityModel;

import capability.TechnicalCapabilityView;

import app.di.AppComponent;

import app.dialog.AlertDialogFragment;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import lce.LceController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui2.DividerItemDecoration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import moxy.presenter.InjectPresenter;

public class TechnicalCapabilityFragment extends BaseFragment implements TechnicalCapabilityView {
    @InjectPresenter
    TechnicalCapabilityPresenter presenter;

    /**
     * This is the process-wide default bus from EventBus.getDefault(), not one taken from the
     * component.
     */
    public EventBus eventBus;
    /**
     * The binder's providePresenter reads this to build the presenter, so it must be set before
     * Moxy creates the presenter.
     */
    public Provider presenterProvider;
    public LceController lceController;
    public Snackbar snackbar;
    /**
     * Created in onCreate rather than onCreateView, so one adapter outlives view recreation and
     * carries the selection cache that onSaveInstanceState writes out.
     */
    public CapabilityAdapter adapter;

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        eventBus = EventBus.getDefault();
        presenterProvider = appComponent.technicalCapabilityPresenterProvider;
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.fragment_technical_capability_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CapabilityAdapter(getActivity());
        // The adapter starts as not loaded. Only a restored selection state switches loaded to
        // true below.
        adapter.loaded = false;
        if (savedInstanceState != null) {
            // This is the cache that onSaveInstanceState stored under "states". It is absent on
            // first creation, so the adapter then keeps its own default cache.
            ParcelableSparseBooleanArray states = savedInstanceState.getParcelable("states");
            if (states != null) {
                adapter.selectionCache = states;
                adapter.loaded = true;
            }
        }
        adapter.capabilityListener = new EmptyListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_technical_capability, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        DividerItemDecoration.Builder decorationBuilder = new DividerItemDecoration.Builder();
        decorationBuilder.context = getActivity();
        decorationBuilder.adapter = adapter;
        recyclerView.addItemDecoration(new DividerItemDecoration(decorationBuilder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        View content = view.findViewById(R.id.content);
        View progress = view.findViewById(R.id.progress_layout);
        View emptyView = view.findViewById(R.id.empty_view);
        View errorView = view.findViewById(R.id.error_view);
        ((TextView) emptyView.findViewById(R.id.empty_label)).setText(R.string.technology_check_empty);
        // The panes are passed as content, progress, error, empty. showLoading and hideLoading
        // below delegate to this controller.
        lceController = new LceController(content, progress, errorView, emptyView);
        lceController.setAdapter(adapter);

        View checkButton = view.findViewById(R.id.check_button);
        // The check button closes the whole screen by finishing the host activity instead of
        // popping the fragment.
        checkButton.setOnClickListener(this::close);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a snackbar that is still showing from showMessage so it does not outlive the
        // fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void showLoading() {
        lceController.showLoading();
    }

    @Override
    public void hideLoading() {
        // Ending the load always shows the content pane. This includes a failed load, whose error
        // then arrives separately through showMessage.
        lceController.showContent();
    }

    @Override
    public void showModel(TechCapabilityModel model) {
        adapter.setTechnologies(model);
    }

    @Override
    public void showMessage(String message) {
        // Only one snackbar is kept: any previous one is dismissed before the field is replaced.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, 0);
        snackbar.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (adapter != null) {
            // Writes the selection cache under the same "states" key that onCreate reads back.
            outState.putParcelable("states", adapter.selectionCache);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events reach the fragment only
        // while it is started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    public final void close(View view) {
        getActivity().finish();
    }
}
