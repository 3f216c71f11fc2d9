/*
 * Lists tariffs for a SIM card and returns the chosen one to the calling activity. The presenter
 * loads tariffs into the TariffsAdapter through showData, and an LceController switches the views
 * between loading, content and error. A choice either finishes at once through finishWithTariff or
 * opens a two-button AlertDialogFragment. The dialog's ResultEvent comes back over the EventBus,
 * registered between onStart and onStop, and finishes with the tariff carried in its payload.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.tariffs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.AppComponentHolder;

import app.ui.BaseFragment;

import app.di.AppComponent;

import app.dialog.AlertDialogFragment;

import model.values.IdGenerator;

import lce.LceController;

import listitems.ListItem;

import recycler.ConfigurableDividerDecoration;

import tariffsview.TariffsView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class TariffsFragment extends BaseFragment implements TariffsView {

    /**
     * Id stamped on the confirmation dialog so onEventMainThread can pick out its own ResultEvent;
     * it is taken once from IdGenerator when the class loads.
     */
    public static final int DIALOG_ID = IdGenerator.nextId();

    public EventBus eventBus;
    public TariffsPresenter.Factory presenterFactory;

    @InjectPresenter TariffsPresenter presenter;

    public LceController lceController;
    public TariffsAdapter adapter;
    public Snackbar errorSnackbar;

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        eventBus = component.eventBusProvider.get();
        // presenterFactory must be set here before the presenter binder's providePresenter runs,
        // because that method reads it.
        presenterFactory = (TariffsPresenter.Factory) component.tariffsPresenterFactory.get();
        return true;
    }

    public boolean isTopLevel() {
        return false;
    }

    @Override
    public int getTitleResId() {
        return R.string.tariffs_activity_title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity();
        adapter = new TariffsAdapter();
        // The adapter's click handler reaches the presenter through this back reference.
        adapter.listener = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_progress_error, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        View progress = rootView.findViewById(R.id.progress);
        View errorView = rootView.findViewById(R.id.error);
        View emptyView = rootView.findViewById(R.id.empty);

        // The decoration asks the adapter both which divider type to draw and at which positions,
        // so only tariff rows get the simple_divider drawable.
        ConfigurableDividerDecoration.Builder builder = new ConfigurableDividerDecoration.Builder();
        builder.context = getActivity();
        builder.typeProvider = adapter;
        builder.visibilityProvider = adapter;
        builder.drawableRes = R.drawable.simple_divider;
        recyclerView.addItemDecoration(new ConfigurableDividerDecoration(builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        lceController = new LceController(recyclerView, progress, errorView, emptyView);
        lceController.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (errorSnackbar != null) {
            errorSnackbar.dismiss();
        }
    }

    @Override
    public void showLoading() {
        lceController.showLoading();
    }

    @Override
    public void showContent() {
        lceController.showContent();
    }

    @Override
    public void showError(String errorMessage) {
        // At most one error snackbar is kept: the old one is dismissed before a new long one is
        // shown on the root view.
        if (errorSnackbar != null) {
            errorSnackbar.dismiss();
        }
        errorSnackbar = ViewUtils.makeSnackbar(getView(), errorMessage, Snackbar.LENGTH_LONG);
        errorSnackbar.show();
    }

    @Override
    public void showData(List<ListItem> items) {
        ArrayList<ListItem> adapterItems = adapter.items;
        // The adapter's list is refilled in place, so a null or empty input leaves it empty.
        // notifyDataSetChanged is needed because the list is changed directly.
        adapterItems.clear();
        if (CollectionUtils.isNotEmpty(items)) {
            adapterItems.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishWithTariff(Tariff modelTariff) {
        Intent data = new Intent();
        // The Tariff is cast to Parcelable and returned with RESULT_OK under "payload" before the
        // activity closes.
        data.putExtra("payload", (Parcelable) modelTariff);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void showTariffChangeWarning(String message, Tariff modelTariff) {
        Bundle args = new Bundle();

        // Arguments for a two-button dialog with the given message and accept/cancel labels; the
        // id lets this fragment recognise the answer.
        args.putCharSequence("message_string", message);
        args.putBoolean("double_button", true);
        args.putString("positive_text", getString(R.string.dialog_accept_action));
        args.putString("negative_text", getString(R.string.dialog_cancel_action));
        args.putInt("id", DIALOG_ID);

        Bundle bundle = new Bundle();
        // The tariff is nested in its own bundle under "payload", and onEventMainThread reads it
        // back from event.payload under the same key.
        bundle.putParcelable("payload", modelTariff);
        args.putBundle("payload", bundle);

        AlertDialogFragment messageDialog = new AlertDialogFragment();
        messageDialog.setArguments(args);
        messageDialog.show(getFragmentManager(), "MessageDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Events for other dialogs carry other ids and are ignored, and a payload without a tariff
        // also ends here without finishing.
        if (event.id == DIALOG_ID) {
            Tariff modelTariff = (Tariff) event.payload.getParcelable("payload");
            if (modelTariff != null) {
                presenter.getViewState().finishWithTariff(modelTariff);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only while started means results posted while the fragment is stopped are
        // not delivered to it.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);

        super.onStop();
    }
}
