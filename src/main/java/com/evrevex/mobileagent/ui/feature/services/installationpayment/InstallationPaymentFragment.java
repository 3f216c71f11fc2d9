/*
 * Shows the installation payments for the order and tracks which of them are checked. The
 * presenter drives the screen through showLoading, showError, showPayments and checkPayment.
 * showPayments rebuilds the adapter's rows as a title row, a header row and one row per payment,
 * and checkPayment then marks the row that matches the order's current payment. Check states live
 * in the adapter's checkedStates, are saved under "states" and restored in onCreate, where a
 * restored set flips the singleSelection flag so the first showPayments does not wipe it. Tapping
 * the fab finishes the activity.
 */
package com.evrevex.mobileagent.ui.feature.services.installationpayment;

import javax.inject.Provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.InstallationPayment;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;

import app.di.AppComponent;

import installpayment.InstallationPaymentView;

import app.ui.item.GenericValueItem;

import lce.LceController;

import app.list.InstallationPaymentAdapter;

import models.InstallationPaymentsModel;

import app.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class InstallationPaymentFragment extends BaseFragment implements InstallationPaymentView
{
    @InjectPresenter
    InstallationPaymentPresenter presenter;
    public InstallationPaymentAdapter adapter;

    public Provider presenterProvider;

    public LceController stateViews;

    @Override
    public boolean hasPresenter() throws IllegalStateException
    {
        // Pulls the shared services and the presenter provider from the app-wide component; the
        // provider must be set here before the presenter binder asks it for a presenter.
        AppComponent appComponent = AppComponentHolder.component;

        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        this.presenterProvider = appComponent.installationPaymentPresenterProvider;

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        adapter = new InstallationPaymentAdapter(getActivity());
        // singleSelection stays false only on a fresh start, so the first showPayments clears
        // checkedStates; a restored state set turns it true below.
        adapter.singleSelection = false;

        if(savedInstanceState != null)
        {
            ParcelableSparseBooleanArray states = savedInstanceState.getParcelable("states");
            if(states != null)
            {
                adapter.checkedStates = states;
                adapter.singleSelection = true;
            }
        }

        // The handler writes each selected payment straight into the presenter's application.
        adapter.selectionListener = new PaymentSelectionHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_installation_payment, container, false);

        RecyclerView list = (RecyclerView) view.findViewById(R.id.content_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);

        View content = view.findViewById(R.id.content_loader);
        View loading = view.findViewById(R.id.loading_loader);
        View error = view.findViewById(R.id.error_loader);
        View empty = view.findViewById(R.id.empty_loader);

        // stateViews is created only here, so showLoading and showError depend on the view having
        // been built.
        stateViews = new LceController(content, loading, error, empty);
        stateViews.setAdapter(adapter);

        view.findViewById(R.id.fab).setOnClickListener(v -> close());

        return view;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_screen_order_install_payment;
    }

    @Override
    public void showLoading() {
        stateViews.showLoading();
    }

    @Override
    public void showError() {
        stateViews.showError();
    }

    @Override
    public void showPayments(InstallationPaymentsModel data)
    {
        InstallationPaymentAdapter adapter = this.adapter;
        ArrayList items = adapter.items;
        // Rows are rebuilt from scratch on each call; items is the adapter's own list, so the
        // change shows only after notifyDataSetChanged.
        items.clear();

        List paymentInstallments = (List) data.payments;

        // restored check states survive the first fill of the list
        if(!adapter.singleSelection)
        {
            adapter.checkedStates.clear();
        }

        // When data.available is false the list is left empty. Example: available with two
        // payments gives four rows: the title (type 3) at 0, the header (type 1) at 1, and the
        // payments (type 2) at 2 and 3. With no payments there is only the title row.
        if(data.available)
        {
            items.add(new GenericValueItem(3, (String) data.title));
            if(CollectionUtils.isNotEmpty(paymentInstallments))
            {
                items.add(new GenericValueItem(1, adapter.context.getString(R.string.installation_payment_header)));
                for(InstallationPayment payment : (List<InstallationPayment>) paymentInstallments)
                {
                    items.add(new GenericValueItem(2, payment));
                }
            }
        }

        // From here on, later fills keep whatever check states exist.
        adapter.singleSelection = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void checkPayment(InstallationPayment payment)
    {
        InstallationPaymentAdapter adapter = this.adapter;
        if(payment == null)
        {
            return;
        }

        ArrayList items = adapter.items;
        int size = items.size();
        // Positions count every row, so a payment's key includes the title and header rows before
        // it; a payment that is not in the list changes nothing.
        for(int position = 0; position < size; position++)
        {
            if(((GenericValueItem) items.get(position)).viewType == 2
                    && payment.equals((InstallationPayment) ((GenericValueItem) items.get(position)).value))
            {
                // keep only the matching payment checked
                int stateCount = adapter.checkedStates.size();
                // Putting false for keys already present never grows the array, so stateCount
                // stays valid through the loop.
                for(int index = 0; index < stateCount; index++)
                {
                    int key = adapter.checkedStates.keyAt(index);
                    if(key != position)
                    {
                        adapter.checkedStates.put(key, false);
                    }
                }
                // Example: with keys {2:true, 3:false} and the match at 3, key 2 becomes false and
                // key 3 becomes true.
                adapter.checkedStates.put(position, true);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /** The fab's click (ActionClickDispatcher 9): the choice is already in the application. */
    public void close() {
        getActivity().finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if(adapter != null)
            outState.putParcelable("states", adapter.checkedStates);

        super.onSaveInstanceState(outState);
    }
}
