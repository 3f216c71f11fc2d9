/*
 * Shows a fixed-line client's services grouped by account and lets the agent check one account for
 * the application. Its presenter loads the list and pushes rows back through FixedServicesView
 * methods such as showData and setSelected. An LceController switches between the loading, error
 * and content views. Checking an account in a convergent region opens a confirmation dialog when a
 * SIM card has a package-offer tariff. The dialog's answer returns as an EventBus event carrying
 * messageId and is passed to the presenter's applyPackageOffer.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices;

import app.AppComponentHolder;

import lce.LceController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.BaseFragment;
import app.ui2.DividerItemDecoration;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import app.order.loaders.FixedServicesView;
import model.values.IdGenerator;
import app.ui.item.GenericValueItem;

import javax.inject.Provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservicesdetail.FixedServicesDetailFragment;
import com.evrevex.mobileagent.util.ObjectUtils;
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class FixedServicesFragment extends BaseFragment implements FixedServicesView {
    /**
     * Identifies this fragment's confirmation dialog; the two event handlers ignore dialog results
     * that carry any other id. It is drawn from IdGenerator once, when the class is initialised.
     */
    public static final int messageId = IdGenerator.nextId();
    public FixedServicesAdapter adapter;
    public EventBus eventBus;
    @InjectPresenter
    FixedServicesPresenter presenter;
    /**
     * Supplies the presenter to the binder's providePresenter; it is set in hasPresenter.
     */
    public Provider presenterFactory;
    public LceController progressView;
    public Snackbar snackbar;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Confirming applies the package offer with the account the presenter kept in
        // selectedAccount.
        if (event.id == messageId) {
            this.presenter.applyPackageOffer(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent event) {
        if (event.id == messageId) {
            // Cancelling keeps the application's current account and re-checks its row in the
            // list.
            this.presenter.applyPackageOffer(false);
        }
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Pulls dependencies from the application component. presenterFactory has to be set here
        // because the presenter binder calls its get() to build the presenter.
        AppComponent component = AppComponentHolder.component;
        this.eventSubscriber = component.eventSubscriberProvider.get();
        this.tracker = component.trackerProvider.get();
        this.eventBus = component.eventBusProvider.get();
        this.presenterFactory = component.fixedServicesPresenterProvider;
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        FixedServicesAdapter adapter = new FixedServicesAdapter();
        this.adapter = adapter;
        // A fresh adapter starts with dataLoaded false; only a restored, non-null checked-position
        // state sets it to true.
        adapter.dataLoaded = false;
        if (savedInstanceState != null) {
            ParcelableSparseBooleanArray states = savedInstanceState.getParcelable("states");
            if (states != null) {
                adapter.checkedPositions = states;
                adapter.dataLoaded = true;
            }
        }
        this.adapter.listener = new FixedServicesAdapter.ActionListener() {
            @Override
            public final void onAccountChecked(AccountInfoModel account, boolean isChecked) {
                FixedServicesPresenter presenter = FixedServicesFragment.this.presenter;
                Region region = presenter.application.getAddress().getRegion();
                // The confirmation path applies only in a convergent region with an account
                // already on the application. Otherwise the check is applied at once.
                if (region != null && region.isConvergent() && presenter.application.getAccount() != null) {
                    // A package offer tariff on any SIM card needs confirmation before the account changes
                    boolean hasPackageOffer = false;
                    for (SimCard simCard : presenter.application.getSimCards()) {
                        Tariff tariff = simCard.getTariff();
                        if (tariff != null && tariff.isPackageOffer()) {
                            hasPackageOffer = true;
                            break;
                        }
                    }
                    if (hasPackageOffer) {
                        // The pending choice is kept in selectedAccount (null when unchecking) and
                        // shown in the list straight away. It reaches the application only when
                        // the dialog is confirmed, through applyPackageOffer(true).
                        presenter.selectedAccount = isChecked ? account : null;
                        presenter.getViewState().setSelected(presenter.selectedAccount);
                        AccountInfoModel currentAccount = presenter.application.getAccount();
                        if (currentAccount != null) {
                            // The dialog text embeds the current account's number. The handler
                            // stops here until the dialog's result event arrives.
                            presenter.getViewState().showDeleteConfirmation("ПП с " + currentAccount.getAccountNumber()
                                    + " не будет сформировано. Продолжить?");
                            return;
                        }
                    }
                }
                if (isChecked) {
                    // Checking adopts the account, marks the application as a package offer and
                    // clears the confirmation-shown flag.
                    presenter.application.setAccount(account);
                    presenter.application.setPackageOffer(true);
                    presenter.application.setPackageOfferConfirmationShown(false);
                    presenter.getViewState().setSelected(account);
                    return;
                }
                // Unchecking clears the account and the package-offer flag, and the list shows no
                // checked row.
                presenter.application.setAccount(null);
                presenter.application.setPackageOffer(false);
                presenter.application.setPackageOfferConfirmationShown(false);
                presenter.getViewState().setSelected(null);
            }

            @Override
            public final void onServiceClicked(ServiceInfoModel items) {
                FixedServicesFragment.this.presenter.getViewState().launchDetails(items);
            }
        };
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(2131493000, container, false);
        View listView = content.findViewById(2131296935);
        View progressView = content.findViewById(2131296722);
        View errorView = content.findViewById(2131296710);
        View contentView = content.findViewById(2131296716);
        // The adapter serves both as the item source and as the inset provider for the dividers
        // between rows.
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = this.adapter;
        builder.insetProvider = this.adapter;
        builder.drawableRes = 2131231048;
        ((RecyclerView) listView).addItemDecoration(new DividerItemDecoration(builder));
        ((RecyclerView) listView).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) listView).setAdapter(this.adapter);
        ((TextView) errorView.findViewById(2131296715)).setText(2131820866);
        // showLoading and showError delegate to this controller, so this view must exist before
        // the presenter calls them.
        this.progressView = new LceController(listView, progressView, contentView, errorView);
        this.progressView.setAdapter(this.adapter);
        return content;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131558403, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only one menu item is handled, by closing the whole activity; any other item goes to the
        // base class.
        if (item.getItemId() != 2131296537) {
            return super.onOptionsItemSelected(item);
        }
        getActivity().finish();
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Because the fragment is registered only between onStart and onStop, the dialog result
        // handlers run only while it is started.
        this.eventBus.register(this);
    }

    @Override
    public final void onStop() {
        this.eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the checked positions under the key onCreate reads back; nothing is saved when
        // there is no adapter.
        if (this.adapter != null) {
            outState.putParcelable("states", this.adapter.checkedPositions);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible error snackbar so it does not outlive the fragment.
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
    }

    @Override
    public final void showLoading() {
        this.progressView.showLoading();
    }

    @Override
    public final void showError() {
        this.progressView.showError();
    }

    @Override
    public final void setSelected(AccountInfoModel account) {
        FixedServicesAdapter adapter = this.adapter;
        // Clearing first leaves at most one row checked; a null account leaves every row
        // unchecked.
        adapter.checkedPositions.clear();
        if (account == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        ArrayList items = adapter.items;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            // Only rows of view type 3, which the presenter builds around an AccountInfoModel, can
            // be checked, and the first one with a matching account number wins. For example, with
            // rows [header, service, client, account A] and account A, position 3 is checked.
            if (((GenericValueItem) items.get(i)).viewType == 3) {
                AccountInfoModel itemAccount = (AccountInfoModel) ((GenericValueItem) items.get(i)).value;
                if (ObjectUtils.equals(account.getAccountNumber(), itemAccount.getAccountNumber())) {
                    adapter.checkedPositions.clear();
                    adapter.checkedPositions.put(i, true);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        // With no matching row, the list ends up unchecked but is still redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showData(List<GenericValueItem> items) {
        this.adapter.setItems(items);
    }

    @Override
    public final void showErrorMessage(String error) {
        // Only one error snackbar is kept: the previous one is dismissed before the new one is
        // shown.
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
        this.snackbar = ViewUtils.makeSnackbar(getView(), error, 0);
        this.snackbar.show();
    }

    @Override
    public final void showDeleteConfirmation(String text) {
        // Putting messageId in the arguments lets the two handlers above recognise this dialog's
        // ResultEvent and CancelEvent.
        Bundle bundle = new Bundle();
        bundle.putCharSequence("message_string", text);
        bundle.putBoolean("double_button", true);
        bundle.putString("positive_text", getString(2131820597));
        bundle.putString("negative_text", getString(2131820589));
        bundle.putBoolean("cancel_event", true);
        bundle.putInt("id", messageId);
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void launchDetails(ServiceInfoModel service) {
        // Details for the clicked service open as a new fragment pushed on top of this one.
        pushFragment(FixedServicesDetailFragment.newInstance(service));
    }

    @Override
    public final int getTitleResId() {
        return 2131821615;
    }
}
