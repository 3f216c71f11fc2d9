/*
 * Screen for configuring the IPTV service of a new application: pickers for tariff, technology,
 * packages, subscriptions, tariff options and extra services, plus a summary of the selections and
 * the monthly fee. The presenter drives it through the ServicesView calls (showLoading, showData,
 * showError, dialogs and the launch methods). Taps go from IptvItemClickListener to the
 * presenter's view state, which calls back a launch method that opens a picker activity for a
 * result under its own request code. onActivityResult passes tariff and technology results back to
 * the presenter's interactors. hasPresenter fills the dependencies that the presenter binder and
 * the EventBus subscription rely on.
 */
package com.evrevex.mobileagent.ui.feature.config.iptv;

import app.AppComponentHolder;

import org.greenrobot.eventbus.EventBus;

import lce.LceController;

import app.di.AppComponent;

import app.config2.ServerMockPrefs;

import app.dialog.AlertDialogFragment;


import intents.FragmentIntents;




import app.services3.ServicesView;

import app.services3.ServicesViewModel;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import bolts.Task;

import app.ui.BaseFragment;

import app.ui.DisplayFormats;





import android.app.Activity;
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
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.tariffs.TariffsFragment;
import com.evrevex.mobileagent.ui.feature.technologies.TechnologiesFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.PluralUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import moxy.presenter.InjectPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IptvFragment extends BaseFragment implements ServicesView {
    /**
     * One listener serves all six item views; it keeps this fragment so it can reach the presenter
     * when a tap arrives.
     */
    public final IptvItemClickListener itemClickListener = new IptvItemClickListener(this);

    /**
     * Set in hasPresenter and used between onStart and onStop to receive dialog events.
     */
    public EventBus eventBus;
    /**
     * Set in hasPresenter; the generated binder reads it to build the presenter.
     */
    public IptvPresenter.PresenterFactory presenterFactory;

    /**
     * Switches the whole screen between content, loading, error and empty areas.
     */
    public LceController stateView;
    public ItemView tariffView;
    public ItemView technologyView;
    public ItemView packagesView;
    public ItemView tariffOptionsView;
    public ItemView extraServicesView;
    public ItemView subscriptionsView;
    public TextView summaryText;
    /**
     * Covers only the tariff area and has no error or empty view; showData calls showError on it
     * whenever no tariff is shown.
     */
    public LceController tariffStateView;

    /**
     * Package-private so the generated binder in this package can assign it.
     */
    @InjectPresenter
    IptvPresenter presenter;

    /**
     * Pulls the event subscriber, tracker, event bus and presenter factory from the global
     * component and always returns true. If the component is not yet set up, the first provider
     * access fails.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();

        ServerMockPrefs configRepository = appComponent.appConfigProvider.get();
        eventBus = appComponent.eventBusProvider.get();

        // The provider's value is cast to the factory type that the binder calls.
        presenterFactory = (IptvPresenter.PresenterFactory) appComponent.iptvPresenterFactoryProvider.get();
        return true;
    }

    /** The next button finishes the screen, as the menu's close item does. */
    public final void close() {
        getActivity().finish();
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view is looked up separately because it is the first argument of the
        // screen-level state controller.
        View view = inflater.inflate(R.layout.fragment_iptv, container, false);
        View contentView = view.findViewById(R.id.content);
        stateView = new LceController(contentView, view.findViewById(R.id.loading),
                view.findViewById(R.id.error), view.findViewById(R.id.empty_area));
        tariffView = (ItemView) view.findViewById(R.id.item_tariff);
        technologyView = (ItemView) view.findViewById(R.id.item_technology);
        packagesView = (ItemView) view.findViewById(R.id.item_packages);
        tariffOptionsView = (ItemView) view.findViewById(R.id.item_tariff_options);
        extraServicesView = (ItemView) view.findViewById(R.id.item_extra_services);
        subscriptionsView = (ItemView) view.findViewById(R.id.item_subscriptions);
        summaryText = (TextView) view.findViewById(R.id.summaryView);

        View tariffContentView = view.findViewById(R.id.contentTariff);
        View loadingTariffView = view.findViewById(R.id.loadingTariff);
        // The tariff area gets its own controller so tariff loading can be shown without hiding
        // the rest of the screen.
        tariffStateView = new LceController(tariffContentView, loadingTariffView, null, null);

        tariffView.setOnItemClickListener(itemClickListener);
        technologyView.setOnItemClickListener(itemClickListener);
        packagesView.setOnItemClickListener(itemClickListener);
        tariffOptionsView.setOnItemClickListener(itemClickListener);
        extraServicesView.setOnItemClickListener(itemClickListener);
        subscriptionsView.setOnItemClickListener(itemClickListener);

        // The next button and the menu's close item both end the activity.
        view.findViewById(R.id.buttonNext).setOnClickListener(v -> close());
        return view;
    }

    @Override
    public final void showData(ServicesViewModel viewModel) {
        NewApplication application = viewModel.application;
        ServiceIptv service = (ServiceIptv) application.getService(getServiceType2());
        if (service == null) {
            stateView.showError();
            return;
        }

        application.getRegion();

        // True when the application has an MVNO package offer (isValid) or uses an MRF tariff. In
        // that mode only tariff options are offered; otherwise packages, subscriptions and extra
        // services are shown and tariff options are hidden.
        boolean canSelectMrfTariff = viewModel.isValid || application.isUseMrfTariff();
        if (canSelectMrfTariff) {
            ViewUtils.setVisible(packagesView, false);
            ViewUtils.setVisible(subscriptionsView, false);
            ViewUtils.setVisible(extraServicesView, false);
            ViewUtils.setVisible(tariffOptionsView, true);
        } else {
            ViewUtils.setVisible(packagesView, true);
            ViewUtils.setVisible(subscriptionsView, true);
            ViewUtils.setVisible(extraServicesView, true);
            ViewUtils.setVisible(tariffOptionsView, false);
        }

        // There are three tariff states. If the service takes no tariff choice, the item is not
        // clickable, shows a fixed hint and the tariff area is hidden. If no tariff is chosen yet,
        // the item is clickable with a selection hint and the tariff area is hidden. Otherwise the
        // tariff area is shown.
        if (service.isWithoutChooseTariff()) {
            tariffView.setClickable(false);
            tariffView.setHint(getString(R.string.item_hint_without_choose_tariff));
            tariffStateView.showError();
        } else if (service.getTariff() == null) {
            tariffView.setClickable(true);
            tariffView.setHint(getString(R.string.item_hint_select_tariff));
            tariffStateView.showError();
        } else {
            tariffView.setClickable(true);
            tariffStateView.showContent();
        }

        // With no tariff the text is set to null, so no stale title remains.
        tariffView.setText(service.getTariff() != null ? service.getTariff().getTitle() : null);

        // The tariff cannot be changed while the MVNO offer holds.
        if (viewModel.isValid) {
            tariffView.setEnabled(false);
        } else {
            tariffView.setEnabled(true);
        }

        // isNew means the region picks technology before tariff. Then technology is moved ahead of
        // tariff and always shown, and tariff stays hidden until a known technology is set.
        // Otherwise tariff comes first, and technology appears only if the service has any
        // technologies (isChanged).
        if (viewModel.isNew) {
            ViewUtils.swapViewOrder(technologyView, tariffView);
            ViewUtils.setVisible(technologyView, true);
            Technology technology = service.getTechnology();
            boolean visible = technology != null && technology != Technology.UNKNOWN;
            ViewUtils.setVisible(tariffView, visible);
        } else {
            ViewUtils.swapViewOrder(tariffView, technologyView);
            ViewUtils.setVisible(technologyView, viewModel.isChanged);
        }

        technologyView.setText(service.getTechnology() != null ? service.getTechnology().getTitle() : null);
        // The option titles are rendered as HTML, so markup in them is shown formatted.
        packagesView.setText(Html.fromHtml(OptionHelper.getTitles(service.getSelectedPackages())));
        subscriptionsView.setText(Html.fromHtml(OptionHelper.getTitles(service.getSelectedSubscriptions())));
        tariffOptionsView.setText(Html.fromHtml(OptionHelper.getTitles(service.getSelectedTariffOptions())));
        extraServicesView.setText(Html.fromHtml(OptionHelper.getTitles(service.getSelectedExtraServices())));

        // The service is looked up again with the same arguments as above; if it is null, the
        // summary is cleared.
        ServiceIptv selectedService = (ServiceIptv) application.getService(getServiceType2());
        if (selectedService != null) {
            Collection<TariffPackage> selectedPackages = selectedService.getSelectedPackages();

            List<TariffPackage> basePackages = new ArrayList<>();
            List<TariffPackage> additionalPackages = new ArrayList<>();
            // Packages of type BASE are listed by title; every other type counts as additional and
            // feeds the package and channel totals.
            for (TariffPackage pkg : selectedPackages) {
                if (pkg.getType() == TariffPackage.Type.BASE) {
                    basePackages.add(pkg);
                } else {
                    additionalPackages.add(pkg);
                }
            }

            int selectedSubscriptionsNumber = selectedService.getSelectedSubscriptions().size();
            int selectedExtraServicesNumber = selectedService.getSelectedExtraServices().size();

            SpannableStringBuilder result = new SpannableStringBuilder();
            // In MVNO/MRF mode the summary holds only the total monthly fee for this service type.
            if (canSelectMrfTariff) {
                String mtrfFee = DisplayFormats.formatRublesPerMonthLong(
                        application.getTotal(getServiceType2().getServiceType()).fee);
                result.append(ViewUtils.labeledText(getContext(), R.string.label_total, mtrfFee));
            } else {
                // The base package titles are shown, or "нет" when there are none.
                result.append(ViewUtils.labeledText(getContext(), R.string.label_iptv_base_packages,
                        DisplayFormats.defaultIfEmpty(OptionHelper.getTitles(basePackages), "нет")))
                    .append("\n");
                int packagesNumber = additionalPackages.size();
                int channelsNumber = 0;
                // Sums the channel numbers of the additional packages and skips packages whose
                // number is null. For example, additional packages with 20, null and 15 channels
                // give packagesNumber 3 and channelsNumber 35.
                for (TariffPackage pack : additionalPackages) {
                    if (pack.getChannelNumber() != null) {
                        channelsNumber += pack.getChannelNumber();
                    }
                }

                // "нет" for zero packages. Otherwise the count uses the package word form chosen
                // by pluralFormIndex, followed by the channel total in its own plural form in
                // parentheses.
                String packagesTitle = packagesNumber == 0 ? "нет"
                        : PluralUtils.formatWithNumber(packagesNumber,
                                PluralUtils.PACKAGE_FORMS[PluralUtils.pluralFormIndex(packagesNumber)])
                        + " (" + PluralUtils.formatWithNumber(channelsNumber,
                                PluralUtils.CHANNEL_FORMS[PluralUtils.pluralFormIndex(channelsNumber)]) + ")";
                result.append(ViewUtils.labeledText(getContext(), R.string.label_iptv_packages,
                            packagesTitle))
                        .append("\n");
                // The subscriptions and extra services lines each follow the same pattern: "нет"
                // for zero, otherwise the count with its plural word form.
                String subscriptionsNumberTitle = selectedSubscriptionsNumber == 0 ? "нет"
                        : PluralUtils.formatWithNumber(selectedSubscriptionsNumber,
                        PluralUtils.SUBSCRIPTION_FORMS[PluralUtils.pluralFormIndex(
                                selectedSubscriptionsNumber)]);
                result.append(ViewUtils.labeledText(getContext(), R.string.label_iptv_subscriptions,
                        subscriptionsNumberTitle)).append("\n");
                String extraServicesNumberTitle = selectedExtraServicesNumber != 0
                        ? PluralUtils.formatWithNumber(selectedExtraServicesNumber,
                        PluralUtils.SERVICE_FORMS[PluralUtils.pluralFormIndex(selectedExtraServicesNumber)])
                        : "нет";
                result.append(ViewUtils.labeledText(getContext(), R.string.label_iptv_extra_services, extraServicesNumberTitle)).append("\n");

                // The same total as in the other branch, placed last after the counts.
                String fee = DisplayFormats.formatRublesPerMonthLong(
                        application.getTotal(getServiceType2().getServiceType()).fee);
                result.append(ViewUtils.labeledText(getContext(), R.string.label_total, fee));
            }
            summaryText.setText(result);
        } else {
            summaryText.setText(null);
        }
        // The summary is hidden when its text is null or empty, which happens when the service was
        // not found on the second lookup.
        ViewUtils.setVisibleWithLayout(summaryText, !JsonStringUtils.isEmpty(summaryText.getText()));

        // Content is shown only after every view has been filled.
        stateView.showContent();
    }

    @Override
    public final void showError() {
        stateView.showError();
    }

    @Override
    public final void showErrorMessage(Message errorMessage) {
        // Uses the same dialog tag as showDialog.
        AlertDialogFragment.withText(errorMessage.getTitle(), errorMessage.getText())
                .show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void showLoading() {
        stateView.showLoading();
    }

    @Override
    public final void showCommonLoading(String message, boolean cancelable) {
        ViewUtils.showProgress(this, cancelable, message);
    }

    @Override
    public final void showDialog(AlertDialogFragment.Builder builder) {
        AlertDialogFragment dialog = AlertDialogFragment.fromBuilder(builder);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    /**
     * The packages, subscriptions and extra services pickers are opened by class name through
     * FactoryActivity, each with the service type from the arguments and its own request code
     * (300, 302, 303). Only the repository notification in onActivityResult follows their results.
     */
    @Override
    public final void launchPackages() {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        ServiceTypeInfo type = getServiceType2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", type);
        // The pickers of another version (app.ui) are named by class name.
        bundle.putString("class_name", "app.ui.IptvPackagesFragment");
        intent.putExtras(bundle);
        intent.putExtra("nav_type", 1);
        startActivityForResult(intent, 300);
    }

    @Override
    public final void launchSubscriptions() {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        ServiceTypeInfo type = getServiceType2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", type);
        bundle.putString("class_name", "app.ui.SubscriptionSelectFragment");
        intent.putExtras(bundle);
        intent.putExtra("nav_type", 1);
        startActivityForResult(intent, 302);
    }

    @Override
    public final void launchServices() {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        ServiceTypeInfo type = getServiceType2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", type);
        bundle.putString("class_name", "app.ui.IptvExtraServicesFragment");
        intent.putExtras(bundle);
        intent.putExtra("nav_type", 1);
        startActivityForResult(intent, 303);
    }

    @Override
    public final void launchOptions(ServiceTypeInfo item) {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", item);
        bundle.putString("class_name", "app.ui.ServiceOptionsFragment");
        intent.putExtras(bundle);
        intent.putExtra("nav_type", 1);
        startActivityForResult(intent, 301);
    }

    @Override
    public final void launchTariffs(ServiceTypeInfo serviceTypeInfo) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtras(TariffsFragment.createArguments(serviceTypeInfo.getServiceType(), serviceTypeInfo.getCategoryId()));
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.title_tariffs));
        startActivityForResult(intent, 299);
    }

    @Override
    public final void launchTechnology(ServiceTypeInfo serviceTypeInfo) {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        intent.putExtras(TechnologiesFragment.createArguments(serviceTypeInfo));
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.title_configuration_technology));
        startActivityForResult(intent, 280);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String.format("requestCode: %d, resultCode: %d, data: %s", requestCode, resultCode, data);

        // This runs before the result check, so every returning picker, whether cancelled or not,
        // notifies the repository's listeners, including the two the presenter registered.
        presenter.applicationRepository.notifyListeners();

        // A cancelled or failed picker stops here; codes other than 299 and 280 are ignored below.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 299:
                TariffPlan tariff = (TariffPlan) data.getSerializableExtra("payload");
                // The progress is cancelable and stays up until onTariffSet replaces it with
                // showCommonLoading(null, false).
                presenter.getViewState().showCommonLoading(
                        presenter.context.getString(R.string.dialog_configure_progress), true);
                IptvPresenter iptvPresenter = presenter;
                // setTariff takes the confirmation action, which can ask for a dialog through the
                // presenter's showConfirmation. onTariffSet then runs on the UI thread, the
                // technology requirements are loaded, and showRequirements reports the first
                // conflict on the UI thread.
                iptvPresenter.servicesInteractor.setTariff(iptvPresenter.serviceType, tariff, iptvPresenter.confirmationAction)
                        .continueWith(iptvPresenter::onTariffSet, Task.UI_THREAD_EXECUTOR, null)
                        .continueWithTask(t -> iptvPresenter.technologiesInteractor.loadRequirements())
                        .continueWith(iptvPresenter::showRequirements, Task.UI_THREAD_EXECUTOR, null);
                break;
            case 280:
                Technology technology = (Technology) data.getSerializableExtra("payload");
                // The technology is set directly, with no progress and no reload of its own here.
                presenter.servicesInteractor.setTechnology(presenter.serviceType, technology);
                break;
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_service, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the close item is handled here; every other item goes to the superclass.
        if (item.getItemId() != R.id.action_close) {
            return super.onOptionsItemSelected(item);
        }
        getActivity().finish();
        return true;
    }

    public final ServiceTypeInfo getServiceType2() {
        // Arguments must contain "service_type"; if the fragment has no arguments, getArguments
        // returns null and this throws.
        Bundle bundle = getArguments();
        return (ServiceTypeInfo) bundle.getSerializable("service_type");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is set on every resume from the service type in the arguments.
        setToolbarTitle(DisplayFormats.getServiceTypeInfoName(requireContext(), getServiceType2()));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Register and unregister are paired with start and stop, so dialog events arrive only
        // while the fragment is started.
        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Only dialogs tagged with the presenter's shared confirmation id answer the pending
        // confirmation; events from other dialogs are ignored.
        if (event.id == IptvPresenter.confirmationId) {
            presenter.confirmationAction.confirm();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent event) {
        if (event.id == IptvPresenter.confirmationId) {
            presenter.confirmationAction.cancel();
        }
    }
}
