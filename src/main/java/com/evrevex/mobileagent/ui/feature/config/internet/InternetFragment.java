/*
 * Shows and edits the internet part of a new application: a tariff row, a technology row, an
 * options row and a price block, driven by an InternetPresenter through Moxy's view state. The
 * presenter pushes a ServicesModel into showData, which decides which rows are shown, clickable or
 * enabled, and builds the price text. Row clicks go through ItemClickListener to the launch
 * methods, which start other screens for a result. onActivityResult then hands the picked
 * technology or tariff to the presenter's interactors. Confirmation dialog answers return through
 * the event bus, which is registered only between onStart and onStop.
 */
package com.evrevex.mobileagent.ui.feature.config.internet;

import bolts.Task;

import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import app.AppComponentHolder;
import lce.LceController;
import app.config2.ServerMockPrefs;
import app.services2.ServicesModel;
import app.services2.ServicesView;
import app.ui.BaseFragment;
import app.ui.DisplayFormats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionHelper;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.ServiceInternet;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.tariffs.TariffsFragment;
import com.evrevex.mobileagent.ui.feature.technologies.TechnologiesFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.Locale;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InternetFragment extends BaseFragment implements ServicesView {

    /**
     * Set by the Moxy binder's bind method, and null until Moxy attaches the presenter.
     */
    @InjectPresenter InternetPresenter presenter;

    /**
     * Holds this fragment, so the listener reaches the presenter when a click happens rather than
     * when the listener is built.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener(this);

    public EventBus eventBusController;
    public TextView priceView;

    public ItemView tariffView;
    public ItemView technologyView;
    public ItemView optionsView;

    /**
     * loadingState switches the whole screen between loading, content, error and empty, while
     * optionsState only has loading and error views for the options row.
     */
    public LceController loadingState;
    public LceController optionsState;

    public InternetPresenter.InternetPresenterFactory presenterFactory;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent injector = AppComponentHolder.component;
        eventSubscriber = injector.eventSubscriberProvider.get();
        tracker = injector.trackerProvider.get();
        ServerMockPrefs serverMockPrefs = injector.appConfigProvider.get();
        eventBusController = injector.eventBusProvider.get();
        presenterFactory = (InternetPresenter.InternetPresenterFactory) injector.internetPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public final void showLoading() {
        loadingState.showLoading();
    }

    @Override
    public final void showError() {
        loadingState.showError();
    }

    @Override
    public final void showErrorMessage(Message message) {
        AlertDialogFragment.withText(message.getTitle(), message.getText()).show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void showDialog(AlertDialogFragment.Builder builder) {
        AlertDialogFragment.fromBuilder(builder).show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void showCommonLoading(String message, boolean show) {
        ViewUtils.showProgress(this, show, message);
    }

    @Override
    public final void showData(ServicesModel data) {
        NewApplication application = data.application;
        ServiceInternet internet = application.getInternet();
        // Without an internet service, only the loading indicator is hidden: the rows and price
        // keep their old contents, and showContent is not reached.
        if (internet == null) {
            loadingState.hideLoading();
            return;
        }

        // There are three tariff states. A tariff that can't be chosen gets a row that is not
        // clickable, the first hint, and a hidden options indicator. With no tariff yet, the row
        // is clickable, shows the second hint, and the options indicator is hidden. With a chosen
        // tariff, the row is clickable and optionsState.showContent runs.
        if (internet.isWithoutChooseTariff()) {
            tariffView.setClickable(false);
            tariffView.setHint(getString(2131821575));
            optionsState.hideLoading();
        } else {
            if (internet.getTariff() == null) {
                tariffView.setClickable(true);
                tariffView.setHint(getString(2131821573));
                optionsState.hideLoading();
            } else {
                tariffView.setClickable(true);
                optionsState.showContent();
            }
        }

        tariffView.setText(internet.getTariff() != null ? internet.getTariff().getTitle() : null);
        // When the application has an MVNO package offer (optionsAvailable, from the presenter's
        // MvnoOfferChecker), the tariff row is disabled.
        if (data.optionsAvailable) {
            tariffView.setEnabled(false);
        } else {
            tariffView.setEnabled(true);
        }

        // tariffsAvailable carries the region's technology-first flag. When it is set, the rows
        // are ordered with swapViewOrder(technologyView, tariffView), and the tariff row appears
        // only once a known technology is set. Otherwise the order is swapped the other way, and
        // the technology row shows only if the service has technologies.
        if (data.tariffsAvailable) {
            ViewUtils.swapViewOrder(technologyView, tariffView);
            ViewUtils.setVisible(technologyView, true);
            Technology tech = internet.getTechnology();
            ViewUtils.setVisible(tariffView, tech != null && tech != Technology.UNKNOWN);
        } else {
            ViewUtils.swapViewOrder(tariffView, technologyView);
            ViewUtils.setVisible(technologyView, data.technologyAvailable);
        }
        technologyView.setText(internet.getTechnology() != null ? internet.getTechnology().getTitle() : null);

        // The option titles string is parsed as HTML before display.
        optionsView.setText(Html.fromHtml(OptionHelper.getTitles(internet.getSelectedTariffOptions())));

        ServiceInternet internetService = application.getInternet();
        if (internetService != null) {
            SpannableStringBuilder span = new SpannableStringBuilder();
            TariffOption baseOption = null;
            // There is no break, so if several selected options are base options, the last one
            // wins.
            for (TariffOption option : internetService.getSelectedTariffOptions()) {
                if (option.isBase()) {
                    baseOption = option;
                }
            }
            // With the MRF tariff flag, the price block holds only the monthly fee line. Otherwise
            // it holds an optional speed line, then the fee and cost lines, separated by newlines.
            if (application.isUseMrfTariff()) {
                Pay total = application.getTotal(ServiceType.INTERNET);
                span.append(ViewUtils.labeledText(getContext(), 2131821156,
                        DisplayFormats.formatRublesPerMonthLong(total.fee)));
                priceView.setText(span);
            } else {
                if (baseOption != null) {
                    Context context = getContext();
                    Long maxSpeed = null;
                    // longValue() drops any fraction, and the value is then divided by 1024. For
                    // example, 2048 gives "2" through %d, and 1536 gives "1.500" (1.5 through
                    // %.3f, with the default locale's decimal sign). A null speed still appends
                    // the label, with an empty value.
                    if (baseOption.getMaxSpeed() != null) {
                        maxSpeed = baseOption.getMaxSpeed().longValue();
                    }
                    // whole Mbit/s values are shown without decimals
                    span.append(ViewUtils.labeledText(context, 2131821174,
                            maxSpeed == null ? ""
                            : maxSpeed.longValue() % 1024L == 0L
                            ? String.format(Locale.getDefault(), "%d \u041c\u0431\u0438\u0442/\u0441",
                            Long.valueOf(maxSpeed.longValue() / 1024L))
                            : String.format(Locale.getDefault(), "%.3f \u041c\u0431\u0438\u0442/\u0441",
                            Float.valueOf(maxSpeed.longValue() / 1024.0F)))).append("\n");
                }

                // total is the application's INTERNET total; its fee and cost go through different
                // DisplayFormats helpers.
                Pay total = application.getTotal(ServiceType.INTERNET);
                span.append(ViewUtils.labeledText(getContext(), 2131821156,
                        DisplayFormats.formatRublesPerMonthLong(total.fee))).append("\n");
                span.append(ViewUtils.labeledText(getContext(), 2131821108,
                        DisplayFormats.formatKopecksLong(total.cost)));
                priceView.setText(span);
            }
        } else {
            priceView.setText(null);
        }
        // Visibility follows the built text, so an empty price text hides the block.
        ViewUtils.setVisibleWithLayout(priceView, !JsonStringUtils.isEmpty(priceView.getText()));
        loadingState.showContent();
    }

    @Override
    public final void launchTariffs(ServiceTypeInfo info) {
        // Tariff search opens SearchActivity with TariffsFragment arguments for the service type
        // and category. The chosen tariff comes back to onActivityResult with request code 299.
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle args = TariffsFragment.createArguments(info.getServiceType(), info.getCategoryId());
        intent.putExtras(args);

        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(2131820859));
        startActivityForResult(intent, 299);
    }

    @Override
    public final void launchOptions(ServiceTypeInfo info) {
        // Options open in FactoryActivity, whose extras carry the service type and a fragment
        // class name. Request code 301 has no branch in onActivityResult, so on return only the
        // repository's listeners are notified.
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("service_type", info);
        // The options screen of another version (app.ui.ServiceOptionsFragment) is named by class name.
        args.putString("class_name", "app.ui.ServiceOptionsFragment");
        intent.putExtras(args);
        intent.putExtra("nav_type", 1);
        startActivityForResult(intent, 301);
    }

    @Override
    public final void launchTechnology(ServiceTypeInfo serviceTypeInfo) {
        // Technology choice opens FactoryActivity with TechnologiesFragment arguments. On request
        // code 280, the chosen Technology goes back to the servicesInteractor.
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        intent.putExtras(TechnologiesFragment.createArguments(serviceTypeInfo));
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(2131821432));
        startActivityForResult(intent, 280);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String archetype = "requestCode: %d, resultCode: %d, data: %s";
        Object[] formatArgs = new Object[3];
        formatArgs[0] = Integer.valueOf(requestCode);
        formatArgs[1] = Integer.valueOf(resultCode);
        formatArgs[2] = data != null ? data : "null";
        String.format(archetype, formatArgs);
        // Listeners are notified for every returning screen, whatever its result code, before any
        // result is applied.
        presenter.repository.notifyListeners();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 280) {
                // The picked value is read from the "payload" extra, so a RESULT_OK return must
                // carry data.
                presenter.servicesInteractor.setTechnology(presenter.serviceTypeInfo,
                        (Technology) data.getSerializableExtra("payload"));
            } else if (requestCode == 299) {
                TariffPlan tariff = (TariffPlan) data.getSerializableExtra("payload");
                // A tariff change first shows a blocking progress, then applies the tariff with
                // the presenter's shared confirmation action. On the UI thread it then runs
                // onTariffSet, loads the technology requirements, and hands them to
                // showRequirements.
                presenter.getViewState().showCommonLoading(presenter.appContext.getString(2131821286), true);
                ConfirmationAction confirmation = presenter.confirmation;
                Task applyTask = presenter.servicesInteractor.setTariff(presenter.serviceTypeInfo, tariff, confirmation);
                InternetPresenter internetPresenter = presenter;
                java.util.concurrent.Executor executor = Task.UI_THREAD_EXECUTOR;
                applyTask.continueWith(internetPresenter::onTariffSet, executor, null)
                        .continueWithTask(t -> internetPresenter.technologiesInteractor.loadRequirements())
                        .continueWith(internetPresenter::showRequirements, executor, null);
            }
        }
    }

    @Override
    public final int getTitleResId() {
        return 2131821531;
    }

    /** The close button finishes the screen, as the menu's close item does. */
    public final void close() {
        getActivity().finish();
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131558403, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The close item finishes the host activity and consumes the event; other items go to the
        // base class.
        if (item.getItemId() == R.id.action_close) {
            getActivity().finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(2131493011, container, false);

        View loadingView = layout.findViewById(R.id.loading_view);
        View errorView = layout.findViewById(R.id.error_view);
        View contentView = layout.findViewById(R.id.content_view);
        View emptyView = layout.findViewById(R.id.empty_view);
        loadingState = new LceController(contentView, loadingView, errorView, emptyView);

        tariffView = (ItemView) layout.findViewById(R.id.tariff_view);
        technologyView = (ItemView) layout.findViewById(R.id.technology_view);
        optionsView = (ItemView) layout.findViewById(R.id.options_view);

        priceView = (TextView) layout.findViewById(R.id.additional_info_view);

        View optionsLoadingView = layout.findViewById(R.id.options_loading_indicator);
        View optionsErrorView = layout.findViewById(R.id.options_error_view);
        // The options row has no content or empty view of its own, so null is passed for both.
        optionsState = new LceController(null, optionsLoadingView, optionsErrorView, null);

        // All three rows share one listener, which tells them apart by view id.
        tariffView.setOnItemClickListener(itemClickListener);
        technologyView.setOnItemClickListener(itemClickListener);
        optionsView.setOnItemClickListener(itemClickListener);

        View editUserView = layout.findViewById(R.id.editUserView);
        editUserView.setOnClickListener(v -> close());

        return layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Events are matched by the static confirmationId shared by all InternetPresenter
        // instances. A result event confirms the presenter's ConfirmationAction, and a cancel
        // event cancels it.
        if (event.id == InternetPresenter.confirmationId) {
            presenter.confirmation.confirm();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent event) {
        if (event.id == InternetPresenter.confirmationId) {
            presenter.confirmation.cancel();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The subscriber is registered only while the fragment is started, so dialog events posted
        // while it is stopped are not delivered here.
        eventBusController.register(this);
    }

    @Override
    public final void onStop() {
        eventBusController.unregister(this);
        super.onStop();
    }
}
