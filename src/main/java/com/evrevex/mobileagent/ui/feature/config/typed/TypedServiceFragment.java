/*
 * Shows and edits one typed service of the application being built, with rows for the tariff (the
 * province view), technology, options with their fee and cost, and keys. The presenter sends a
 * TypedServiceModel through showData, which reads the service back from the application by the
 * category id in the service_type argument and sets each row's text, hint and visibility. Row
 * clicks go through TypedServiceClickListener to launch pickers for a result. onActivityResult
 * notifies the repository's listeners and applies a chosen tariff or technology through the
 * presenter's interactors. Confirmation dialog answers come back as EventBus events, received
 * between onStart and onStop.
 */
package com.evrevex.mobileagent.ui.feature.config.typed;

import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import lce.LceController;
import intents.FragmentIntents;
import app.AppComponentHolder;
import app.service.config2.TypedServiceModel;
import app.service.config2.TypedServiceView;
import app.ui.BaseFragment;
import app.ui.DisplayFormats;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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

import bolts.Task;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionHelper;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.options.OptionsFragment;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.tariffs.TariffsFragment;
import com.evrevex.mobileagent.ui.feature.technologies.TechnologiesFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import moxy.presenter.InjectPresenter;

public class TypedServiceFragment extends BaseFragment implements TypedServiceView {
    /**
     * Registered in onStart and unregistered in onStop, so dialog events are handled only while
     * the fragment is started.
     */
    public EventBus eventBus;
    /**
     * One listener instance serves all four clickable rows and tells them apart by view id.
     */
    public final TypedServiceClickListener itemClickListener = new TypedServiceClickListener(this);
    public ItemView keys;
    public TextView optionHint;
    public ItemView optionName;

    /**
     * Filled by the generated presenters binder, which builds the presenter with presenterFactory
     * from the service_type argument.
     */
    @InjectPresenter
    TypedServicePresenter presenter;
    /**
     * Set in hasPresenter from the app component. The presenters binder needs it to create the
     * presenter.
     */
    public TypedServicePresenter.TypedServicePresenterFactory presenterFactory;
    public ItemView province;
    /**
     * A second loading/content switch built without error or empty views. showData shows its error
     * state when no tariff is chosen or none can be chosen, and shows its content once a tariff
     * exists.
     */
    public LceController secondaryViews;
    public ItemView technology;
    public LceController views;

    public TypedServiceFragment() {
    }

    /**
     * Fills the injected fields from the application-wide component as a side effect, then returns
     * true. eventBus and presenterFactory stay null until this runs, so it must come before
     * onStart and before the binder provides the presenter.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent appcomponent = AppComponentHolder.component;
        eventSubscriber = appcomponent.eventSubscriberProvider.get();
        tracker = appcomponent.trackerProvider.get();
        appcomponent.appConfigProvider.get();
        eventBus = appcomponent.eventBusProvider.get();
        presenterFactory = (TypedServicePresenter.TypedServicePresenterFactory) appcomponent.typedServicePresenterFactoryProvider.get();
        return true;
    }

    @Override
    public final void showLoading() {
        views.showLoading();
    }

    @Override
    public final void showError() {
        views.showError();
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
    public final void showCommonLoading(String s, boolean flag) {
        ViewUtils.showProgress(this, flag, s);
    }

    /**
     * Handles results from the tariff picker (299) and the technology picker (280). Results from
     * options (301) and keys (601) only get the repository notification.
     */
    @Override
    public final void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        String.format("requestCode: %d, resultCode: %d, data: %s", new Object[] { Integer.valueOf(i), Integer.valueOf(j), intent });
        // Every result, whatever its request or result code, first notifies the repository's
        // listeners, before any result is applied.
        presenter.applicationRepository.notifyListeners();
        if (j == Activity.RESULT_OK) {
            // Tariff result. A progress is shown and the tariff is set. Then, on the UI thread,
            // onTariffSet hides the progress and redraws, the technology requirements are loaded,
            // and showRequirements reports the first conflict, if any.
            if (i == 299) {
                TariffPlan tariffplan = (TariffPlan)intent.getSerializableExtra("payload");
                TypedServicePresenter typedservicepresenter = presenter;
                typedservicepresenter.getViewState().showCommonLoading(typedservicepresenter.context.getString(2131821286), true);
                ConfirmationAction confirmationaction = typedservicepresenter.dependencyCheckAction;
                // The confirmation action goes in with the tariff. Its dialogs reach this fragment
                // through showDialog, and the EventBus handlers below feed back the answer.
                Task task = typedservicepresenter.servicesInteractor.setTariff(typedservicepresenter.serviceType, tariffplan, confirmationaction);
                java.util.concurrent.Executor executor = Task.UI_THREAD_EXECUTOR;
                task.continueWith(typedservicepresenter::onTariffSet, executor, null).continueWithTask(t -> typedservicepresenter.technologiesInteractor.loadRequirements()).continueWith(typedservicepresenter::showRequirements, executor, null);
                return;
            }
            // Technology result. The Technology from the payload extra is set directly, with no
            // progress and no confirmation.
            if (i == 280) {
                Technology technology1 = (Technology)intent.getSerializableExtra("payload");
                TypedServicePresenter typedservicepresenter = presenter;
                typedservicepresenter.servicesInteractor.setTechnology(typedservicepresenter.serviceType, technology1);
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
        menuinflater.inflate(2131558403, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // Each LceController switches between loading, content, error and empty views. loadData in
        // the presenter starts with showLoading, and showData ends with showContent.
        View view = layoutinflater.inflate(2131493014, viewgroup, false);
        View loadingView = view.findViewById(2131296721);
        View contentView = view.findViewById(2131296722);
        View emptyView = view.findViewById(2131296710);
        View errorView = view.findViewById(2131296716);
        views = new LceController(loadingView, contentView, errorView, emptyView);
        // These ids match the ones TypedServiceClickListener checks, so each row's tap reaches the
        // right launcher.
        province = (ItemView)view.findViewById(2131297099);
        technology = (ItemView)view.findViewById(2131297105);
        optionName = (ItemView)view.findViewById(2131296841);
        optionHint = (TextView)view.findViewById(2131296684);
        keys = (ItemView)view.findViewById(2131296701);
        View secondaryLoadingView = view.findViewById(2131296842);
        View secondaryContentView = view.findViewById(2131296843);
        secondaryViews = new LceController(secondaryLoadingView, secondaryContentView, null, null);
        TypedServiceClickListener listener = itemClickListener;
        province.setOnItemClickListener(listener);
        technology.setOnItemClickListener(listener);
        optionName.setOnItemClickListener(listener);
        keys.setOnItemClickListener(listener);
        view.findViewById(2131296306).setOnClickListener(v -> close());
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        TypedServicePresenter typedservicepresenter = presenter;
        // Only events carrying the presenter's confirmation id confirm the action; any other id is
        // ignored.
        if (event.id == TypedServicePresenter.CONFIRMATION_ACTION_ID) {
            typedservicepresenter.dependencyCheckAction.confirm();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem) {
        // Only the close item finishes the activity; any other item goes to the base class.
        if (menuitem.getItemId() != 2131296537) {
            return super.onOptionsItemSelected(menuitem);
        } else {
            getActivity().finish();
            return true;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public final void launchOptions(ServiceTypeInfo servicetypeinfo) {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        ServiceType servicetype = servicetypeinfo.getServiceType();
        int categoryId = servicetypeinfo.getCategoryId();
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", servicetype);
        bundle.putInt("service_id", categoryId);
        FragmentIntents.putFragment(OptionsFragment.class, bundle, "class_name", intent, bundle);
        intent.putExtra("nav_type", 1);
        // Request 301 has no branch of its own in onActivityResult beyond the repository
        // notification.
        startActivityForResult(intent, 301);
    }

    /**
     * The service is looked up by the category id from the service_type argument, not taken from
     * the model. If the application has no such service, the error view shows and nothing else is
     * drawn.
     */
    @Override
    public final void showData(TypedServiceModel typedservicemodel) {
        setToolbarTitle(typedservicemodel.title);
        NewApplication newapplication = typedservicemodel.application;
        ServiceTyped servicetyped = (ServiceTyped)newapplication.getServiceById(((ServiceTypeInfo)getArguments().getSerializable("service_type")).getCategoryId());
        if (servicetyped == null) {
            views.showError();
            return;
        }
        // There are three tariff states. If no tariff can be chosen, the row is unclickable and
        // gets one hint. If no tariff is chosen yet, the row stays clickable and gets another
        // hint. In both cases the secondary block shows its error state. A chosen tariff shows
        // that block's content instead.
        if (servicetyped.isWithoutChooseTariff()) {
            province.setClickable(false);
            province.setHint(getString(2131821575));
            secondaryViews.showError();
        } else {
            if (servicetyped.getTariff() == null) {
                province.setClickable(true);
                province.setHint(getString(2131821573));
                secondaryViews.showError();
            } else {
                province.setClickable(true);
                secondaryViews.showContent();
            }
        }
        TariffPlan tariffplan = servicetyped.getTariff();
        // With no tariff set, the title is null.
        province.setText(tariffplan != null ? servicetyped.getTariff().getTitle() : null);
        // Example: showTechSubtext true with the technology UNKNOWN gives a visible technology row
        // and a hidden province row. Once a real technology is set, both rows show. When
        // showTechSubtext is false, the technology row's visibility follows showTech alone.
        if (typedservicemodel.showTechSubtext) {
            ViewUtils.swapViewOrder(technology, province);
            ViewUtils.setVisible(technology, true);
            Technology technology1 = servicetyped.getTechnology();
            ViewUtils.setVisible(province, technology1 != null && technology1 != Technology.UNKNOWN);
        } else {
            ViewUtils.swapViewOrder(province, technology);
            ViewUtils.setVisible(technology, typedservicemodel.showTech);
        }
        technology.setText(servicetyped.getTechnology() != null ? servicetyped.getTechnology().getTitle() : null);
        // Option titles come back as HTML and are rendered with Html.fromHtml.
        optionName.setText(Html.fromHtml(OptionHelper.getTitles(servicetyped.getSelectedOptions())));
        ServiceTyped selectedService = (ServiceTyped)newapplication.getServiceById(((ServiceTypeInfo)getArguments().getSerializable("service_type")).getCategoryId());
        if (selectedService != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The hint gets two labeled lines from the total of the selected options: the fee
            // formatted as rubles per month, then the cost formatted as kopecks.
            Pay total = OptionHelper.getTotal(selectedService.getSelectedOptions());
            builder.append(ViewUtils.labeledText(getContext(), 2131821156, DisplayFormats.formatRublesPerMonthLong(total.fee))).append("\n");
            builder.append(ViewUtils.labeledText(getContext(), 2131821108, DisplayFormats.formatKopecksLong(total.cost)));
            optionHint.setText(builder);
        } else {
            optionHint.setText(null);
        }
        TextView textview = optionHint;
        // The hint is hidden, layout space included, when its text is empty, as after the null set
        // above.
        ViewUtils.setVisibleWithLayout(textview, !JsonStringUtils.isEmpty(textview.getText()));
        int i = servicetyped.getKeys().size();
        // The key count picks the plural form and is also the format argument, so 3 keys pass 3
        // twice. Zero keys clear the text.
        keys.setText(i > 0 ? getResources().getQuantityString(2131689474, i, Integer.valueOf(i)) : null);
        ViewUtils.setVisible(keys, typedservicemodel.showKeys);
        views.showContent();
    }

    @Override
    public final void launchTariffs(ServiceTypeInfo servicetypeinfo) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtras(TariffsFragment.createArguments(servicetypeinfo.getServiceType(), servicetypeinfo.getCategoryId()));
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(2131820859));
        // The picker's result comes back under request 299 and is handled in onActivityResult.
        startActivityForResult(intent, 299);
    }

    @Override
    public final void launchTechnology(ServiceTypeInfo servicetypeinfo) {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        intent.putExtras(TechnologiesFragment.createArguments(servicetypeinfo));
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(2131821432));
        // The result comes back under request 280, with the chosen Technology in the payload
        // extra.
        startActivityForResult(intent, 280);
    }

    /** The close button finishes the screen, as the menu's close item does. */
    public final void close() {
        getActivity().finish();
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    /**
     * The counterpart of the result handler above: a cancelled dialog with the presenter's id
     * cancels the confirmation action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent event) {
        TypedServicePresenter typedservicepresenter = presenter;
        if (event.id == TypedServicePresenter.CONFIRMATION_ACTION_ID) {
            typedservicepresenter.dependencyCheckAction.cancel();
        }
    }
}
