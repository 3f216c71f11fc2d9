/*
 * Picker screen that lists connection methods. The presenter sends Item rows, the fragment shows
 * them through an ItemAdapter, and a tapped row is matched back to a ConnectionMethod in the
 * presenter's list and returned to the calling activity as its result. hasPresenter fills the
 * event subscriber, tracker and presenter factory from the global AppComponent. createArguments
 * builds the Bundle that the presenter binder reads.
 */
package com.evrevex.mobileagent.ui.feature.config.connectionmethod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lce.LceController;

import connectionmethodview.ConnectionMethodView;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ConnectionMethod;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.ServiceType;

import java.util.List;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import app.list.ItemAdapter;

import app.ui2.DividerItemDecoration;

import app.di.AppComponent;


public class ConnectionMethodFragment extends BaseFragment implements ConnectionMethodView {

    /**
     * Stores the service type under "service_type", the key the presenter binder reads, and this
     * class's name under "class_name".
     */
    public static Bundle createArguments(ServiceType serviceType) {
        Bundle args = new Bundle();
        args.putSerializable("service_type", serviceType);
        args.putString("class_name", ConnectionMethodFragment.class.getName());
        return args;
    }

    @InjectPresenter
    public ConnectionMethodPresenter presenter;
    public ConnectionMethodPresenter.ConnectionMethodPresenterFactory presenterFactory;

    public ItemAdapter adapter;

    @Override
    public final boolean hasPresenter() {
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        // The presenter binder calls this factory when Moxy needs a presenter, so it must be set
        // here first.
        presenterFactory = (ConnectionMethodPresenter.ConnectionMethodPresenterFactory) component.connectionMethodPresenterFactory.get();

        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ItemAdapter(getActivity());
        // Taps go to onItemClick, which reads presenter.connectionMethods, so the presenter must
        // already be bound.
        adapter.clickListener = this::onItemClick;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        View recyclerView = root.findViewById(R.id.recycler_view);
        final View progress = root.findViewById(R.id.layout_progress);
        final View empty = root.findViewById(R.id.layout_empty);
        final View error = root.findViewById(R.id.layout_error);

        final RecyclerView recycler = (RecyclerView) recyclerView;
        recycler.addItemDecoration(new DividerItemDecoration(getActivity()));
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);

        // Kept only as a local; after this method, its link to the adapter is all that ties it to
        // the list. Its view arguments go list, progress, error, empty.
        LceController stateLayout = new LceController(recyclerView, progress, error, empty);
        stateLayout.setAdapter(adapter);

        return root;
    }

    @Override
    public final int getTitleResId() {
        return R.string.config_service_connection_method;
    }

    public final boolean isToolbarExpanded() {
        return false;
    }

    @Override
    public final void showItems(List<Item> items) {
        // Row ids must equal String.valueOf of a connection method id, or a tap on that row
        // resolves to nothing.
        adapter.setItems(items);
    }

    @Override
    public final void returnConnectionMethod(ConnectionMethod connectionMethod) {
        Intent result = new Intent();
        // The ConnectionMethod travels in the "payload" extra with RESULT_OK, and the host
        // activity is then finished.
        result.putExtra("payload", connectionMethod);
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    /** A row tapped: the connection method of its id is handed back. */
    public final void onItemClick(Item item) {
        // Each row id is compared with the decimal text of each method id; for example, row "2"
        // picks the method whose id prints as "2". The first match wins, and no match does
        // nothing.
        for (ConnectionMethod connectionMethod : presenter.connectionMethods) {
            if (item.getId().equals(String.valueOf(connectionMethod.getId()))) {
                // The result goes through the presenter's view state rather than a direct call, so
                // Moxy forwards it to the attached view.
                presenter.getViewState().returnConnectionMethod(connectionMethod);
                return;
            }
        }
    }
}
