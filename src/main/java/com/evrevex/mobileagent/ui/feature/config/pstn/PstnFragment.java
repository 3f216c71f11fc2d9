/*
 * Screen for configuring the PSTN service of the current application, with a tariff row, a
 * technology row, an options row and a cost summary. PstnPresenter pushes a PstnModel into
 * showData. Taps on the three rows go through PstnItemClickListener to launchTariffs,
 * launchTechnology or launchOptions, which start other screens for a result. onActivityResult
 * hands the chosen tariff or technology back to the presenter's interactors. The event bus is
 * registered only between onStart and onStop and delivers the confirm or cancel results of the
 * presenter's confirmation dialog.
 */
package com.evrevex.mobileagent.ui.feature.config.pstn;

import android.app.Activity;
import app.AppComponentHolder;

import app.dialog.AlertDialogFragment;

import app.di.AppComponent;





import app.pstn.PstnModel;
import app.pstn.PstnView;

import bolts.Task;

import intents.FragmentIntents;

import app.ui.BaseFragment;
import app.ui.DisplayFormats;

import lce.LceController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionHelper;
import com.evrevex.mobileagent.io.model.ServicePstn;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffOptionPstn;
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

public class PstnFragment extends BaseFragment implements PstnView {
    public EventBus eventBus;
    public PstnPresenter.PstnPresenterFactory presenterFactory;
    public LceController contentView;
    /**
     * Toggles between the tariff row's two views: showContent once a tariff is set, and showError
     * when none is set or none can be chosen.
     */
    public LceController tariffContentView;
    public ItemView tariffItem;
    public ItemView technologyItem;
    public ItemView optionsItem;
    public TextView summaryText;

    @InjectPresenter
    PstnPresenter presenter;
    public final PstnItemClickListener itemClickListener = new PstnItemClickListener(this);

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Fills the fields from the shared application component; presenterFactory must be set
        // here before the presenter binder builds the presenter. The app config is fetched but not
        // stored.
        AppComponent component = AppComponentHolder.component;
        this.tracker = component.trackerProvider.get();
        this.eventSubscriber = component.eventSubscriberProvider.get();
        component.appConfigProvider.get();
        this.eventBus = component.eventBusProvider.get();
        this.presenterFactory = (PstnPresenter.PstnPresenterFactory) component.pstnPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public final void showData(PstnModel model) {
        NewApplication application = model.application;
        ServicePstn pstn = application.getPstn();
        // Without a PSTN service the whole screen shows its error state and nothing else is
        // updated.
        if (pstn == null) {
            this.contentView.showError();
            return;
        }
        // There are three tariff cases: choosing is disabled for this service, no tariff is chosen
        // yet, or a tariff is chosen. Only the last shows the tariff content, and the first two
        // each show their own hint.
        if (pstn.isWithoutChooseTariff()) {
            this.tariffItem.setClickable(false);
            this.tariffItem.setHint(getString(2131821575));
            this.tariffContentView.showError();
        } else if (pstn.getTariff() == null) {
            this.tariffItem.setClickable(true);
            this.tariffItem.setHint(getString(2131821573));
            this.tariffContentView.showError();
        } else {
            this.tariffItem.setClickable(true);
            this.tariffContentView.showContent();
        }
        this.tariffItem.setText(pstn.getTariff() != null ? pstn.getTariff().getTitle() : null);
        // The tariff row is disabled while the presenter's state check reports true.
        if (model.loading) {
            this.tariffItem.setEnabled(false);
        } else {
            this.tariffItem.setEnabled(true);
        }
        // submitted holds whether the region picks the technology before the tariff. In that case
        // the two rows are reordered and the technology row is always visible. The tariff row
        // shows only once a technology other than UNKNOWN is set.
        if (model.submitted) {
            ViewUtils.swapViewOrder(this.technologyItem, this.tariffItem);
            ViewUtils.setVisible(this.technologyItem, true);
            Technology technology = pstn.getTechnology();
            ViewUtils.setVisible(this.tariffItem, (technology == null || technology == Technology.UNKNOWN) ? false : true);
        } else {
            // Otherwise the tariff row goes first, and the technology row shows only when the
            // service has technologies to choose from.
            ViewUtils.swapViewOrder(this.tariffItem, this.technologyItem);
            ViewUtils.setVisible(this.technologyItem, model.editable);
        }
        this.technologyItem.setText(pstn.getTechnology() != null ? pstn.getTechnology().getTitle() : null);
        this.optionsItem.setText(Html.fromHtml(OptionHelper.getTitles(pstn.getSelectedTariffOptions())));
        // The cost and the monthly fee are summed over the selected options, with each running sum
        // cut to int. Both are in hundredths: the cost is shown with DisplayFormats.formatKopecks
        // and the fee as rubles per month.
        int cost = 0;
        int fee = 0;
        ServicePstn pstnService = application.getPstn();
        if (pstnService != null) {
            for (TariffOptionPstn tariffOptionPstn : pstnService.getSelectedTariffOptions()) {
                fee = (int) (tariffOptionPstn.getFee() + fee);
                cost = (int) (tariffOptionPstn.getCost() + cost);
            }
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(ViewUtils.labeledText(getContext(), 2131821115, DisplayFormats.formatKopecks(cost))).append("\n");
        // A fee that is a whole multiple of 100 prints without decimals, so 25000 gives "250
        // р./мес.". 25050 gives 250.50, using the default locale's decimal mark.
        spannableStringBuilder.append(ViewUtils.labeledText(getContext(), 2131821157, fee % 100 == 0 ? String.format(Locale.getDefault(), "%d р./мес.", Integer.valueOf(fee / 100)) : String.format(Locale.getDefault(), "%.2f р./мес.", Float.valueOf(fee / 100.0f))));
        this.summaryText.setText(spannableStringBuilder);
        ViewUtils.setVisibleWithLayout(this.summaryText, !JsonStringUtils.isEmpty(this.summaryText.getText()));
        this.contentView.showContent();
    }

    @Override
    public final void showLoading() {
        this.contentView.showLoading();
    }

    @Override
    public final void showError() {
        this.contentView.showError();
    }

    @Override
    public final void showMessage(Message message) {
        AlertDialogFragment.withText(message.getTitle(), message.getText()).show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final int getTitleResId() {
        return 2131821539;
    }

    @Override
    public final void showDialog(AlertDialogFragment.Builder builder) {
        AlertDialogFragment.fromBuilder(builder).show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void showCommonLoading(String message, boolean cancelable) {
        ViewUtils.showProgress(this, cancelable, message);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The formatted text is not used
        String.format("requestCode: %d, resultCode: %d, data: %s", Integer.valueOf(requestCode),
                Integer.valueOf(resultCode), data);
        // Every returned result, whatever its request code or outcome, first triggers the
        // repository's notifyListeners.
        this.presenter.repository.notifyListeners();
        if (resultCode == Activity.RESULT_OK) {
            // 299 is the request code launchTariffs uses, and the tariff comes back as the
            // "payload" extra.
            if (requestCode == 299) {
                TariffPlan tariff = (TariffPlan) data.getSerializableExtra("payload");
                PstnPresenter presenter = this.presenter;
                // A cancelable progress is shown before applying the tariff. The continuation,
                // ResultHandler and PresenterTaskCallback then run in that order on the Task.UI_THREAD_EXECUTOR
                // executor.
                presenter.getViewState().showCommonLoading(presenter.context.getString(2131821286), true);
                ConfirmationAction confirmationAction = presenter.confirmationAction;
                Task task = presenter.servicesInteractor.setTariff(presenter.serviceType, tariff, confirmationAction);
                java.util.concurrent.Executor executor = Task.UI_THREAD_EXECUTOR;
                // onTariffSet and showRequirements run on the UI executor. The requirements load
                // between them is started by continueWithTask without an executor argument.
                task.continueWith(presenter::onTariffSet, executor, null).continueWithTask(t -> presenter.technologiesInteractor.loadRequirements()).continueWith(presenter::showRequirements, executor, null);
                return;
            }
            // 280 is launchTechnology's request code; the technology is set with no progress
            // dialog shown here.
            if (requestCode == 280) {
                Technology technology = (Technology) data.getSerializableExtra("payload");
                PstnPresenter presenter = this.presenter;
                presenter.servicesInteractor.setTechnology(presenter.serviceType, technology);
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(2131558403, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493013, container, false);
        // The last three ids are the same progress, error and empty views that
        // ExtraServicesFragment passes to its controller.
        this.contentView = new LceController(view.findViewById(2131296721), view.findViewById(2131296722), view.findViewById(2131296716), view.findViewById(2131296710));
        this.tariffItem = (ItemView) view.findViewById(2131297099);
        this.technologyItem = (ItemView) view.findViewById(2131297105);
        this.optionsItem = (ItemView) view.findViewById(2131296841);
        this.summaryText = (TextView) view.findViewById(2131296684);
        this.tariffContentView = new LceController(view.findViewById(2131296842), view.findViewById(2131296843), null, null);
        // All three rows share one click listener, which tells them apart by view id.
        this.tariffItem.setOnItemClickListener(this.itemClickListener);
        this.technologyItem.setOnItemClickListener(this.itemClickListener);
        this.optionsItem.setOnItemClickListener(this.itemClickListener);
        view.findViewById(2131296306).setOnClickListener(v -> close());
        return view;
    }

    // Event bus callback for a confirmed dialog
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        int id = event.id;
        PstnPresenter presenter = this.presenter;
        // confirmationId is a static id shared by every PstnPresenter, so only dialog results
        // carrying it are acted on.
        if (id == PstnPresenter.confirmationId) {
            presenter.confirmationAction.confirm();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != 2131296537) {
            return super.onOptionsItemSelected(menuItem);
        }
        getActivity().finish();
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Because registration lasts only while the fragment is started, dialog results posted
        // while it is stopped are not delivered here.
        this.eventBus.register(this);
    }

    @Override
    public final void onStop() {
        this.eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public final void launchTariffs(ServiceTypeInfo serviceTypeInfo) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtras(TariffsFragment.createArguments(serviceTypeInfo.getServiceType(), serviceTypeInfo.getCategoryId()));
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(2131820859));
        // The result returns to onActivityResult under request code 299.
        startActivityForResult(intent, 299);
    }

    @Override
    public final void launchOptions(ServiceTypeInfo serviceTypeInfo) {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", serviceTypeInfo);
        // The options screen of another version (app.ui.TariffOptionsFragment2) is named by class name.
        bundle.putString("class_name", "app.ui.TariffOptionsFragment2");
        intent.putExtras(bundle);
        intent.putExtra("nav_type", 1);
        // Request code 301 has no branch in onActivityResult, so only the repository notification
        // happens for it.
        startActivityForResult(intent, 301);
    }

    @Override
    public final void launchTechnology(ServiceTypeInfo serviceTypeInfo) {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        intent.putExtras(TechnologiesFragment.createArguments(serviceTypeInfo));
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(2131821432));
        // Its result returns under request code 280 and is passed to setTechnology.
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

    // Event bus callback for a cancelled dialog
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent event) {
        int id = event.id;
        PstnPresenter pstnPresenter = this.presenter;
        // Mirrors the confirm handler and is matched by the same id.
        if (id == PstnPresenter.confirmationId) {
            pstnPresenter.confirmationAction.cancel();
        }
    }
}
