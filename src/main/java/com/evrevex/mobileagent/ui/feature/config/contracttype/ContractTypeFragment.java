/*
 * Picker screen for contract types. The presenter loads them from a repository and sends Item
 * rows, the fragment shows them with an ItemAdapter in a RecyclerView, and a tapped row is matched
 * to a ContractType and returned to the calling activity as a Parcelable result. hasPresenter
 * fills the event subscriber, tracker and presenter factory from the global AppComponent. The
 * LceController field carries the loading, content and error states, so showLoading, showContent
 * and showError work only after onCreateView has run.
 */
package com.evrevex.mobileagent.ui.feature.config.contracttype;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.lira.ContractType;

import contracttypeview.ContractTypeView;

import java.util.List;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;

import app.list.ItemAdapter;

import app.ui2.DividerItemDecoration;

import app.di.AppComponent;

public class ContractTypeFragment extends BaseFragment implements ContractTypeView {
    /**
     * Sets only "service_type" and "class_name". The presenter binder also reads "service_id",
     * which yields 0 unless a caller adds it.
     */
    public static Bundle createArguments(ServiceType serviceType) {
        Bundle args = new Bundle();
        args.putSerializable("service_type", serviceType);
        args.putString("class_name", ContractTypeFragment.class.getName());
        return args;
    }

    @InjectPresenter
    public ContractTypePresenter presenter;
    public ContractTypePresenter.ContractTypePresenterFactory presenterFactory;

    public ItemAdapter adapter;
    public LceController stateLayout;

    @Override
    public final boolean hasPresenter() {
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        // This cast factory is what the presenter binder calls with the service type and service
        // id.
        presenterFactory = (ContractTypePresenter.ContractTypePresenterFactory) component.contractTypePresenterFactory.get();
        return true;
    }

    @Override
    public final void returnContractType(ContractType contractType) {
        Intent result = new Intent();
        // The cast picks the Parcelable overload of putExtra, so ContractType must implement
        // Parcelable, or a ClassCastException is thrown here.
        result.putExtra("payload", (Parcelable) contractType);
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ItemAdapter(getActivity());
        // onItemClick reads presenter.contractTypes, which showContractTypes sets before it sends
        // any rows, so every shown row has a list to match against.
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

        // Kept in a field because the show-state methods below forward to it. Its view arguments
        // go list, progress, error, empty.
        stateLayout = new LceController(recyclerView, progress, error, empty);
        stateLayout.setAdapter(adapter);

        return root;
    }

    @Override
    public final int getTitleResId() {
        return R.string.config_service_contract_type;
    }

    public final boolean isToolbarExpanded() {
        return false;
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
    public final void showItems(List<Item> items) {
        adapter.setItems(items);
    }

    @Override
    public final void showError(String message) {
        // The text is set before switching to the error layout, so the layout appears with its
        // message. The message may be null when the throwable carries none.
        stateLayout.setText(message);
        stateLayout.showError();
    }

    /** A row tapped (ItemSelectListener 11, in no file): the contract type of its id is handed back. */
    public final void onItemClick(Item item) {
        // Each row id is compared with the decimal text of each contract type id; for example, row
        // "7" picks the type whose id is 7. The first match wins, and no match does nothing.
        for (ContractType contractType : presenter.contractTypes) {
            if (item.getId().equals(String.valueOf(contractType.getId()))) {
                presenter.getViewState().returnContractType(contractType);
                return;
            }
        }
    }
}
