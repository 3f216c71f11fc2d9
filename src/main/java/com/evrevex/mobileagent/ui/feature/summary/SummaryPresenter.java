/*
 * Gathers the data for an application summary, turns it into list rows and runs the save and
 * confirmation steps behind the summary screen. Loading waits for tracked tasks, then fetches
 * order info, street order settings, technical capability and worker data together. The result
 * lands on the UI thread in showSummaryData, which stores the data, resets the submit check and
 * calls buildSummary. Saving goes through checkConfirmations and onOrderSaved. A confirmation the
 * server asks for comes back through the view's dialog to onConfirmed, which either checks credit
 * controls first or records the answer and saves again.
 */
package com.evrevex.mobileagent.ui.feature.summary;


import app.mappers.SummaryPresenterAction;
import app.mappers.SummaryMessageListener;
import app.mappers.SummaryView;

import app.ui.AppFeature;
import app.ui.AppProperties;
import app.ui.DisplayFormats;
import app.ui.ErrorMessageResolver;

import app.ui.item.IdTitleItem;
import app.ui.item.KeyValueItem;
import app.ui.item.SpannableItem;
import app.ui.item.TitleOnlyItem;


import bolts.Task;
import cache.CachePolicy;
import app.messages2.ConfirmMessage;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.OrderSaveResult;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.OrderSettingsRequest;
import com.evrevex.mobileagent.util.TaskUtils;
import java.util.Map;
import org.javatuples.Quartet;

import app.task.TaskTracker;

import app.validation.ValidatorGroup;

import app.list2.ApplicationDetailsBuilder;
import app.list2.ItemState;

import app.config2.ServerMockPrefs;

import app.repository.ApplicationRepository;

import app.order2.OrderInteractor2;
import app.order2.OrderInfoInteractor;
import app.order2.TechCapabilityInteractor;
import app.order2.WorkerSessionRepository;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Confirm;
import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.ConfirmType;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.io.model.Passport;
import com.evrevex.mobileagent.io.model.PersonalData;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import moxy.InjectViewState;

import ru.rt.webcomponent.model.entities.Check;
import ru.rt.webcomponent.model.entities.Component;
import ru.rt.webcomponent.model.entities.Offer;

/**
 * The fragment reads and writes public fields such as application, orderInfo and connectionChecker
 * directly, so their names and meanings are shared with it.
 */
@InjectViewState
public class SummaryPresenter extends BasePresenter<SummaryView> {

    public final Context context;
    public final WorkerSessionRepository userInteractor;
    public final OrderInteractor2 applicationInteractor;
    public final ApplicationRepository applicationRepository;
    public final TechCapabilityInteractor technicalCapabilityInteractor;
    public final OrderInfoInteractor orderInfoInteractor;
    /**
     * Reloads the whole summary whenever the repository calls its listeners.
     */
    public final ApplicationRepository.Action repositoryListener = this::loadAddressData;
    public final SummaryPresenterAction awaiterListener = new SummaryPresenterAction(this);
    public final SummaryMessageListener interactorListener = new SummaryMessageListener(this);
    public final ErrorMessageResolver errorMessageFactory;
    public final ApplicationDetailsBuilder summaryItemBuilder;
    public final NewApplication application;
    public final AppProperties appProperties;
    public final TaskTracker awaiter;

    /**
     * Answers gathered from confirmation dialogs and sent with each save. They are cleared here
     * only when checkConfirmations starts a fresh round with true.
     */
    public final ConfirmResults confirmResults = new ConfirmResults();

    /**
     * Holds the submit check. Each time data arrives, resetAll runs and a new OrderSubmitCallback
     * is added; both save paths stop while it is not valid.
     */
    public final ValidatorGroup connectionChecker;
    /**
     * orderInfo and orderSettings are set by showSummaryData, and they stay null until the first
     * load ends or when that load brings nothing.
     */
    public OrderInfoResponse orderInfo;
    public OrderSettings orderSettings;
    /**
     * buildSummary builds offer and total rows from it only when it is non-null.
     */
    public Check check;

    /**
     * Starts as an empty capability so buildSummary can run before loading ends; showSummaryData
     * falls back to the same empty form when no capability arrives.
     */
    public TechCapabilityData techCapability = new TechCapabilityData(Collections.EMPTY_MAP);
    public ItemState viewModel;

    public SummaryPresenter(ApplicationRepository applicationRepository,
                            OrderInteractor2 applicationInteractor,
                            TechCapabilityInteractor technicalCapabilityInteractor,
                            OrderInfoInteractor orderInfoInteractor,
                            WorkerSessionRepository userInteractor,
                            ErrorMessageResolver errorMessageFactory,
                            Context context,
                            TaskTracker awaiter,
                            ServerMockPrefs appConfig,
                            AppProperties appProperties) {
        this.applicationRepository = applicationRepository;
        this.applicationInteractor = applicationInteractor;
        this.technicalCapabilityInteractor = technicalCapabilityInteractor;
        this.orderInfoInteractor = orderInfoInteractor;
        this.userInteractor = userInteractor;
        this.errorMessageFactory = errorMessageFactory;
        this.context = context;
        this.awaiter = awaiter;
        this.appProperties = appProperties;

        // Keeps the reference held by the repository, so edits the fragment makes through
        // presenter.application show in the next buildSummary.
        this.application = applicationRepository.application;
        this.summaryItemBuilder = new ApplicationDetailsBuilder(context, true, appProperties, appConfig);
        this.connectionChecker = new ValidatorGroup();

        // Three listeners are added here and removed in onDestroy in reverse order; without that
        // removal, the repository and interactors would keep calling a destroyed presenter.
        applicationRepository.addListener(repositoryListener);
        awaiter.listeners.add(awaiterListener);
        applicationInteractor.listeners.add(interactorListener);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach starts the load; later attaches rely on the view state to replay
        // earlier commands.
        loadAddressData();
    }

    @Override
    public final void onDestroy() {
        applicationInteractor.listeners.remove(interactorListener);
        awaiter.listeners.remove(awaiterListener);
        applicationRepository.removeListener(repositoryListener);
        super.onDestroy();
    }

    public final void loadAddressData() {
        // Called on first attach and by the repository listener; the connection address must be
        // non-null.
        getViewState().showLoading();

        ConnectionAddress connectionAddress = application.getConnectionAddress();
        Region region = connectionAddress.getRegion();

        String streetId;
        // Without a street there is no street id, and loadSummaryData then skips the order
        // settings request.
        if (connectionAddress.getStreet() == null) {
            streetId = null;
        } else streetId = connectionAddress.getStreet().id;
        // Loading starts only after every task the awaiter tracks has finished, and the combined
        // result is shown on the UI thread by showSummaryData.
        awaiter.whenAll().continueWithTask(t -> loadSummaryData(streetId))
                .continueWith(this::showSummaryData, Task.UI_THREAD_EXECUTOR, null);
    }

    public final void checkConfirmations(boolean applyAllConfirms) {
        if (applyAllConfirms) {
            // true starts over without earlier answers; false keeps the answers onConfirmed has
            // already recorded, so the next save carries them.
            confirmResults.clear();
        }

        // A failing submit check ends the save here, with no progress shown.
        if (!connectionChecker.isValid()) {
            return;
        }

        getViewState().showCommonLoading(context.getString(R.string.loading_data), true);
        // The save's outcome, success or error, goes to onOrderSaved on the UI thread.
        applicationInteractor.saveOrder(AppProperties.EMPTY, confirmResults)
                .continueWith(this::onOrderSaved, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * The order info, the street's order settings, the address's capability and the worker, loaded
     * together (the web component's check has no slot here: this presenter holds no SDK).
     */
    public final Task<Quartet<OrderInfoResponse, OrderSettings, TechCapabilityData, WorkerInfo>> loadSummaryData(String streetId) {
        // With no street id, the settings step is an already-finished task holding null. Otherwise
        // settings come from the cache or the network, and a null response also gives null.
        Task<OrderSettings> settings = streetId == null ? Task.forResult(null)
                : orderInfoInteractor.applicationRepository.provider.load(new OrderSettingsRequest(streetId), CachePolicy.CACHE_ELSE_NETWORK)
                .continueWith(t -> t.getResult() != null ? ((OrderSettingsRequest.Response) t.getResult()).getResult() : null);
        // TaskUtils.zip4 joins the four loads into one Quartet, in this order: order info,
        // settings, capability, worker.
        return TaskUtils.zip4(orderInfoInteractor.applicationRepository.loadOrderInfo(), settings,
                technicalCapabilityInteractor.loadTechCapability(true), userInteractor.getWorkerData());
    }

    /** The loaded data kept, the submit check set, the summary built; the credit controls are checked next. */
    public final Object showSummaryData(Task task) {
        SummaryPresenter summaryPresenter = this;
        // When the combined task has no result, orderInfo and orderSettings become null and
        // techCapability takes the empty form, so buildSummary still runs.
        Quartet loaded = (Quartet) task.getResult();
        OrderInfoResponse orderInfoResponse = loaded != null ? (OrderInfoResponse) loaded.getValue0() : null;
        summaryPresenter.orderInfo = orderInfoResponse;
        OrderSettings orderSettings = loaded != null ? (OrderSettings) loaded.getValue1() : null;
        summaryPresenter.orderSettings = orderSettings;
        TechCapabilityData techCapabilityData = loaded != null ? (TechCapabilityData) loaded.getValue2() : null;
        if (techCapabilityData != null) {
          summaryPresenter.techCapability = techCapabilityData;
        } else {
          Map map = Collections.EMPTY_MAP;
          summaryPresenter.techCapability = new TechCapabilityData(map);
        }
        ValidatorGroup validatorGroup = summaryPresenter.connectionChecker;
        // The submit check is rebuilt with the order info just loaded, so validation uses that
        // order info.
        validatorGroup.resetAll();
        NewApplication newApplication = summaryPresenter.application;
        validatorGroup.add(new OrderSubmitCallback(summaryPresenter, summaryPresenter.context, newApplication, summaryPresenter.orderInfo));
        summaryPresenter.buildSummary();
        AppFeature appFeature = AppFeature.WEB_COMPONENT;
        AppProperties appProperties = summaryPresenter.appProperties;
        // The credit controls are checked only when the WEB_COMPONENT permission is absent; the
        // summary is built again on the UI thread once they are.
        if (!appProperties.permissions.contains(appFeature)) {
          // The second buildSummary picks up whatever checkControlIndicators changed in the
          // application. It runs even when the check failed, because the continuation ignores the
          // task's error.
          summaryPresenter.applicationInteractor.checkControlIndicators(newApplication, appProperties, false)
                  .continueWith(t -> { buildSummary(); return null; }, Task.UI_THREAD_EXECUTOR, null);
        }
        return null;
    }

    /** The save's answer: the new order's number, a confirmation to ask, or the error. */
    public final Object onOrderSaved(Task task) {
                SummaryPresenter summaryPresenter = this;
                // Closing the progress comes first on every path.
                summaryPresenter.getViewState().showCommonLoading(null, false);
                if (!task.isFaulted()) {
                    OrderSaveResult orderSaveResult = (OrderSaveResult) task.getResult();
                    // Success shows the new id in a dialog tagged CLEAR_ACTION_ID; closing that
                    // dialog clears the application.
                    summaryPresenter.getViewState().showCreationSuccessful("Заявка создана.\nПрисвоен номер: " + orderSaveResult.id);
                } else if (task.getError() instanceof ConfirmMessage) {
                    // A ConfirmMessage error carries a question the server wants answered. It is
                    // shown as a dialog, and the answer reaches onConfirmed.
                    summaryPresenter.getViewState().showCreationConfirmation(((ConfirmMessage) task.getError()).confirm);
                } else {
                    // Any other error is turned into text by the error resolver and shown in a
                    // message dialog.
                    summaryPresenter.getViewState().showMessageError(new Message(summaryPresenter.errorMessageFactory.create(task.getError())));
                }
                return null;
    }

    /** The edited application's save: done, or the error. */
    public final Object onOrderChecked(Task task) {
        getViewState().showCommonLoading(null, false);
        if (!task.isFaulted()) {
            // Success leads, through the dialog's CLOSE_ACTION_ID, back to the list without
            // clearing the application; errors go to a snackbar rather than a dialog.
            getViewState().showSavingSuccessful("Заявка сохранена успешно");
        } else {
            getViewState().showError(errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    /** The credit controls checked on the user's request: the save goes on, or the error is shown. */
    public final Object onIndicatorsChecked(Task task) {
        getViewState().showCommonLoading(null, false);
        if (!task.isFaulted()) {
            // false keeps the earlier confirmation answers, so the save resumes where it stopped.
            checkConfirmations(false);
        } else {
            getViewState().showMessageError(new Message(errorMessageFactory.create(task.getError())));
        }
        return null;
    }

    public final void onConfirmed(Confirm confirm, boolean confirmed) {
        ConfirmType type = confirm.getType();
        // CheckCreditControls matters only when accepted: it runs the control check with its last
        // argument true and resumes the save in onIndicatorsChecked. NrfsWaitFixing records the
        // answer either way and saves again. Any other type, and a declined credit control
        // question, ends the flow here.
        if (type == ConfirmType.CheckCreditControls && confirmed) {
            getViewState().showCommonLoading(context.getString(R.string.loading_data), true);
            applicationInteractor.checkControlIndicators(application, appProperties, true)
                    .continueWith(this::onIndicatorsChecked, Task.UI_THREAD_EXECUTOR, null);
        } else if (type == ConfirmType.NrfsWaitFixing) {
            confirmResults.put(confirm.getType(), confirmed);
            checkConfirmations(false);
        }
    }

    /**
     * Rebuilds the whole list from the current fields on each call, so callers change the
     * application or the loaded data first and then call it.
     */
    public final void buildSummary() {
        TechCapabilityData capability = this.techCapability;
        OrderInfoResponse orderInfo = this.orderInfo;
        OrderSettings orderSettings = this.orderSettings;
        Check check = this.check;
        ApplicationDetailsBuilder builder = this.summaryItemBuilder;

        NewApplication newApp = this.application;
        ConnectionAddress connectionAddress = newApp.getConnectionAddress();

        String numberBilling;
        if (newApp.getAccount() == null) numberBilling = null;
        else numberBilling = newApp.getAccount().getNumber();

        // A missing or empty account number is replaced by one fixed text when the capability
        // lists no account info, and by another when it does. For example, no account and an empty
        // account list give the first text.
        if (JsonStringUtils.isEmpty(numberBilling)) {
            if (CollectionUtils.isEmpty(capability.getAccountSbsInfo())) {
                numberBilling = "не найден";
            } else numberBilling = "не выбран";
        }

        // Rows are added in display order: demand notes, active seller, the subscriber header and
        // personal details, subscriber rows, address, contract, wish time, then services,
        // controls, payment, comments and the edit toggle.
        ArrayList items = new ArrayList<>();
        items.addAll(ApplicationDetailsBuilder.potentialDemandNotes(newApp));
        items.addAll(builder.activeSellerItems(newApp.getActiveSeller()));
        Subscriber subscriber = newApp.getSubscriber();
        PersonalData personalData = newApp.getPersonalData();

        Context context = builder.context;
        String subscriberTitle = context.getString(R.string.header_subscriber);
        items.add(new TitleOnlyItem(subscriberTitle, 0));

        // Empty values fall back to the builder's emptyValue through defaultIfEmpty; personalData
        // itself must be non-null.
        String name = personalData.getFullName();
        String emptyValue = builder.emptyValue;
        String value = DisplayFormats.defaultIfEmpty(name, emptyValue);

        String title2 = context.getString(R.string.title_full_name);
        int black = R.color.black_1000;
        SpannableStringBuilder str = ViewUtils.labeledSpannable(context, title2, value, black);
        SpannableItem item = new SpannableItem(3, str);
        items.add(item);

        String formatDate = DateUtils.formatDate(personalData.getBirthday());
        value = DisplayFormats.defaultIfEmpty(formatDate, emptyValue);
        String birthdayTitle = context.getString(R.string.title_birthdate);
        str = ViewUtils.labeledSpannable(context, birthdayTitle, value, black);
        item = new SpannableItem(3, str);
        items.add(item);

        value = DisplayFormats.defaultIfEmpty(numberBilling, emptyValue);
        String numberTitle = context.getString(R.string.title_cabinet_number);
        str = ViewUtils.labeledSpannable(context, numberTitle, value, black);
        item = new SpannableItem(3, str);
        items.add(item);

        Passport passport = personalData.getPassport();
        // The passport row is left out entirely when there is no passport, unlike the other rows,
        // which show the empty value.
        if (passport != null) {
            String passportId = ApplicationDetailsBuilder.formatPassport(passport);
            value = DisplayFormats.defaultIfEmpty(passportId, emptyValue);
            String passportTitle = context.getString(R.string.passport);
            str = ViewUtils.labeledSpannable(context, passportTitle, value, black);
            item = new SpannableItem(3, str);
            items.add(item);
        }

        items.addAll(builder.subscriberItems(subscriber));
        String fullAddress = connectionAddress.getFullAddress();
        value = DisplayFormats.defaultIfEmpty(fullAddress, emptyValue);
        String addressTitle = context.getString(R.string.address);
        str = ViewUtils.labeledSpannable(context, addressTitle, value, black);
        item = new SpannableItem(4, str);
        items.add(item);

        items.addAll(builder.doubleContractItems(newApp, orderSettings));
        items.addAll(builder.wishTimeItems(newApp));

        // Without the WEB_COMPONENT permission, the builder's bundle, service and device rows are
        // used. With it, offers from check are listed instead, and nothing is added when check is
        // null or has no offers.
        if (!builder.appProperties.permissions.contains(AppFeature.WEB_COMPONENT)) {
            items.addAll(builder.bundleItems(newApp));
            items.addAll(builder.serviceItems(newApp, capability, orderInfo));
            items.addAll(builder.deviceItems(newApp));
        } else {
            List<Object> totalPriceItems = new ArrayList<>();
            if (check != null && !CollectionUtils.isEmpty(check.getOffers())) {
                for (Offer offer : check.getOffers()) {
                    String offerName = offer.getOfferName();
                    totalPriceItems.add(new TitleOnlyItem(offerName, 0));

                    String price = offer.getOfferRecurringPrice() != null
                            ? DisplayFormats.formatRublesPerMonth(offer.getOfferRecurringPrice().floatValue()) : emptyValue;

                    title2 = context.getString(R.string.header_recurring_payment);
                    str = ViewUtils.labeledSpannable(context, title2, price, black);
                    item = new SpannableItem(3, str);
                    totalPriceItems.add(item);

                    price = offer.getOfferOneTimePrice() != null
                            ? DisplayFormats.formatRubles(offer.getOfferOneTimePrice().floatValue()) : emptyValue;

                    title2 = context.getString(R.string.header_once_payment);
                    str = ViewUtils.labeledSpannable(context, title2, price, black);
                    item = new SpannableItem(3, str);
                    totalPriceItems.add(item);

                    if (CollectionUtils.isNotEmpty(offer.getComponents())) {
                        for (Component component : offer.getComponents()) {
                            String componentName = component.getComponentName();
                            totalPriceItems.add(new SpannableItem(5, componentName));
                            // A quantity row appears only for amounts above one. An amount of 2
                            // adds a row reading "2 шт."; an amount of 1 or null adds none.
                            if ((component.getAmount() != null) && (component.getAmount().intValue() > 1)) {
                                String amount = String.format(Locale.getDefault(), "%d шт.", component.getAmount());
                                str = ViewUtils.labeledSpannable(context, context.getString(R.string.quantity), amount, black);
                                totalPriceItems.add(new SpannableItem(3, str));
                            }

                            if (component.getComponentRecurringPrice() != null) {
                                String stringValue = DisplayFormats.formatRublesPerMonth(component.getComponentRecurringPrice());
                                str = ViewUtils.labeledSpannable(context, context.getString(R.string.header_recurring_payment), stringValue, black);
                                totalPriceItems.add(new SpannableItem(3, str));
                            }

                            if (component.getComponentOneTimePrice() != null) {
                                String stringValue = DisplayFormats.formatRubles(component.getComponentOneTimePrice());
                                str = ViewUtils.labeledSpannable(context, context.getString(R.string.header_once_payment), stringValue, black);
                                totalPriceItems.add(new SpannableItem(3, str));
                            }
                        }
                    }
                }
            }
            items.addAll(totalPriceItems);
        }

        // Control indicator rows appear only without the WEB_COMPONENT permission. It is tested
        // against builder.appProperties, the same properties object the constructor was given.
        if (!builder.appProperties.permissions.contains(AppFeature.WEB_COMPONENT)) {
            items.addAll(builder.controlIndicatorItems(newApp, orderInfo));
        }

        if (!builder.appProperties.permissions.contains(AppFeature.WEB_COMPONENT)) {
            items.addAll(builder.paymentItems(newApp, orderSettings));
        } else {
            List<Object> totalPriceItems = new ArrayList<>();
            // With the permission, the total block is added only when check is present, and its
            // monthly and one-time sums fall back to the empty value when missing.
            if (check != null) {
                String totalPriceTitle = context.getString(R.string.total_price);
                totalPriceItems.add(new TitleOnlyItem(totalPriceTitle, 0));

                String stringValue = check.getRecurringSummary() != null
                        ? DisplayFormats.formatRublesPerMonth(check.getRecurringSummary().floatValue()) : emptyValue;

                title2 = context.getString(2131821157);
                str = ViewUtils.labeledSpannable(context, title2, stringValue, black);
                item = new SpannableItem(3, str);
                totalPriceItems.add(item);

                stringValue = check.getOneTimeSummary() != null
                        ? DisplayFormats.formatRubles(check.getOneTimeSummary().floatValue()) : emptyValue;

                title2 = context.getString(R.string.payment_first);
                str = ViewUtils.labeledSpannable(context, title2, stringValue, black);
                item = new SpannableItem(3, str);
                totalPriceItems.add(item);
            }
            items.addAll(totalPriceItems);
        }

        String commentTitle = context.getString(R.string.hint_comment);
        String commentValue = newApp.getComment();
        KeyValueItem commentItem = new KeyValueItem(6, commentTitle, 0, commentValue);
        items.add(commentItem);

        // The agent comment row appears only when the order info calls for clarification, and its
        // title gets an asterisk.
        if (newApp.isRequiredClarification(orderInfo)) {
            commentTitle = context.getString(R.string.hint_comment_agent) + '*';
            commentValue = newApp.getCommentAgent();
            commentItem = new KeyValueItem(6, commentTitle, 1, commentValue);
            items.add(commentItem);
        }

        // The edit-changes toggle shows only in edit mode and without the WEB_COMPONENT
        // permission.
        if (newApp.isInEditMode() && !builder.appProperties.permissions.contains(AppFeature.WEB_COMPONENT)) {
            String changesTitle = context.getString(R.string.toggle_edit_changes);
            IdTitleItem changesItem = new IdTitleItem(7, 1, changesTitle);
            items.add(changesItem);
        }

        ItemState state = new ItemState(items);
        // selected is true when either getPhone or getHomePhone is non-empty; for example, an
        // empty phone with a home phone set still gives true.
        if (JsonStringUtils.isNotEmpty(subscriber.getPhone()) || JsonStringUtils.isNotEmpty(subscriber.getHomePhone())) {
            state.selected = true;
        } else {
            state.selected = false;
        }

        // enabled mirrors edit mode; the fragment hides its submit button when it is true.
        state.enabled = newApp.isInEditMode();
        viewModel = state;
        // The state is kept in viewModel before it is sent, so the latest list stays readable from
        // the presenter.
        getViewState().showData(viewModel);
    }

    /**
     * The app component provides an instance, and the presenter binder calls create with the
     * fragment's "app_props" argument.
     */
    public interface PresenterFactory {
        SummaryPresenter create(AppProperties props);
    }
}
