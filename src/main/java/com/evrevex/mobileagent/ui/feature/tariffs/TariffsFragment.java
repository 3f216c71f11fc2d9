/*
 * Shows a searchable list of tariff plans for one service and hands the chosen plan back to the
 * calling activity as its result. onCreateView builds the list, search field and optional reset
 * button, and text changes go to the presenter. The presenter answers through applyFilter,
 * showMessage, showConfirmDialog, returnTariff and closeScreen. hasPresenter fills the injected
 * fields, including the factory the presenter binder uses. A confirmation dialog's answer comes
 * back over the event bus, which is registered only between onStart and onStop.
 */
package com.evrevex.mobileagent.ui.feature.tariffs;

import lce.LceController;

import app.di.AppComponent;
import app.AppComponentHolder;

import app.ui.BaseFragment;
import watcher.SimpleTextWatcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.values.IdGenerator;
import app.list.ItemAdapter;
import app.ui2.DividerItemDecoration2;
import app.dialog.AlertDialogFragment;
import tariffsmvp.TariffsView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class TariffsFragment extends BaseFragment implements TariffsView {
    /**
     * Assigned once when the class loads and used to tell this screen's dialog result apart from
     * other dialogs' results on the shared event bus.
     */
    public static final int dialogRequestId = IdGenerator.nextId();

    @InjectPresenter
    TariffsPresenter presenter;
    /**
     * Set in hasPresenter; the presenter binder calls it with the service type and id from the
     * fragment arguments.
     */
    public TariffsPresenter.Factory presenterFactory;

    public LceController stateView;
    public Snackbar snackbar;
    public org.greenrobot.eventbus.EventBus eventBus;
    public EditText searchField;

    /**
     * Created in onCreate, before onCreateView attaches it to the list and to the state
     * controller.
     */
    public ItemAdapter tariffAdapter;

    /**
     * Builds the arguments this fragment expects: the service type and id that the presenter
     * binder reads, plus the class name under its own key.
     */
    public static Bundle createArguments(ServiceType serviceType, int serviceId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", serviceType);
        bundle.putInt("service_id", serviceId);
        bundle.putString("class_name", TariffsFragment.class.getName());
        return bundle;
    }

    @Override
    public void returnTariff(final TariffPlan tariffPlan) {
        ViewUtils.hideKeyboard(getActivity());
        Intent intent = new Intent();
        // The plan goes back under the payload key; the cast makes a plan that is not Serializable
        // fail here with ClassCastException.
        intent.putExtra("payload", (Serializable) tariffPlan);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        // Fills the injected fields from the application component and always returns true.
        // presenterFactory must be set before the binder creates the presenter.
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        eventBus = appComponent.eventBusProvider.get();
        presenterFactory = (TariffsPresenter.Factory) appComponent.tariffsPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public void hideLoading() {
        stateView.hideLoading();
    }

    @Override
    public void showMessage(String message) {
        // Dismisses any earlier snackbar, so only the newest message stays on screen.
        if (snackbar != null) snackbar.dismiss();
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void applyFilter(String query, List items) {
        // The adapter gets both the query and the full item list built by the presenter.
        tariffAdapter.filter(query, items);
    }

    @Override
    public void showConfirmDialog(String text) {
        // A two-button yes/no dialog that carries dialogRequestId; onEventMainThread matches that
        // id to run a forced reset.
        Bundle bundle = new Bundle();
        bundle.putCharSequence("message_string", text);
        bundle.putBoolean("double_button", true);
        bundle.putString("positive_text", getString(R.string.yes));
        bundle.putString("negative_text", getString(R.string.no));
        bundle.putInt("id", dialogRequestId);
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void closeScreen() {
        ViewUtils.hideKeyboard(getActivity());
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is set up only when the layout has one and the fragment is still attached;
        // the cast requires the host to be a FactoryActivity.
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        if (toolbar != null) {
            FactoryActivity activity = (FactoryActivity) getActivity();
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public final boolean hasMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click listener looks up the clicked item's id among the presenter's loaded plans.
        tariffAdapter = new ItemAdapter(getActivity());
        tariffAdapter.clickListener = new ItemSelectListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tariffs, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        View loadingView = root.findViewById(R.id.loading_view);
        View errorView = root.findViewById(R.id.error_view);
        View emptyView = root.findViewById(R.id.empty_view);
        // The error view always shows the common error text, whatever the failure was.
        TextView errorText = errorView.findViewById(R.id.error_text);
        errorText.setText(R.string.err_common);

        recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(tariffAdapter);

        // Switches between the list, loading, error and empty views; showLoading and hideLoading
        // delegate to it.
        stateView = new LceController(recyclerView, loadingView, errorView, emptyView);
        stateView.setAdapter(tariffAdapter);

        searchField = root.findViewById(R.id.search_field);
        searchField.setOnEditorActionListener((v, actionId, event) -> onSearchAction(actionId));

        View clearButton = root.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(v -> clearSearch());
        // Starts hidden; the text watcher shows it once the field has text.
        clearButton.setVisibility(View.GONE);
        searchField.setHint(R.string.search_view_tariffs);
        // Each change reloads tariffs for the new text. The presenter cancels any pending load and
        // waits before non-empty queries, so a burst of typing ends in one load.
        searchField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean empty = JsonStringUtils.isEmpty(editable);
                ViewUtils.setVisible(clearButton, !empty);
                presenter.loadTariffs(editable.toString());
            }
        });

        View buttonsBlock = root.findViewById(R.id.buttons_block);
        // Only bundle services get the reset button. The list container then gets the list top
        // margin in pixels; other services hide the button block.
        boolean isBundleService = (ServiceType) getArguments().getSerializable("service_type") == ServiceType.BUNDLE;
        if (isBundleService) {
            TextView buttonText = buttonsBlock.findViewById(R.id.button_text);
            buttonText.setText(R.string.cancel_tariff_options_service);
            buttonText.setOnClickListener(new ResetClickListener(this));
            ViewUtils.setVisible(buttonsBlock, true);
            View token = LceController.findContainer(stateView.contentView);
            int topMargin = getResources().getDimensionPixelSize(R.dimen.list_top_margin);
            ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) token.getLayoutParams();
            layout.topMargin = topMargin;
            token.setLayoutParams(layout);
        } else {
            ViewUtils.setVisible(buttonsBlock, false);
        }
        return root;
    }

    /** The search action only hides the keyboard (the list follows the text as it is typed). */
    public final boolean onSearchAction(int actionId) {
        boolean handled = false;
                // Other editor actions return false, so they are not treated as handled here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewUtils.hideKeyboard(getActivity());
                    handled = true;
                }
                return handled;
    }

    public final void clearSearch() {
        // Setting null text fires the text watcher, which hides the clear button and reloads with
        // an empty query.
        searchField.setText(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so dialog results arrive only while the fragment
        // is started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Only the dialog raised by showConfirmDialog matches. A match resets with force true,
        // which skips the package offer check.
        if (event.id == dialogRequestId) {
            presenter.resetOptions(true);
        }
    }
}
