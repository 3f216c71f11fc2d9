/*
 * Builds a read-only summary of the pending delivery application and submits it as an order,
 * showing both through a Moxy CommentView. Both work on the application object taken from
 * DeliveryApplication.getInstance() at construction. showApplicationInfo turns that application
 * into an ordered list of title and labelled items and hands it to the view; attachView shows it
 * at once and again when the control-indicator check ends. submitApplication runs a Bolts task
 * chain through the ControlIndicatorInteractor, passing the client services and dictionary between
 * steps in two ObjectRef holders, and onSubmitted reports the outcome on the UI thread. The
 * interactor listener added in the constructor is removed in onDestroy.
 */
package com.evrevex.mobileagent.ui;

import app.ui.CharSequenceBuilder;
import app.ui.CommentView;
import app.ui.DeliveryOrderForwarder;
import app.ui.DisplayFormats;
import app.ui.ErrorMessageResolver;
import app.ui.holders.AlertItemHolder;
import app.ui.item.FilterItem;
import app.ui.item.KeyValueItem;
import app.ui.item.SpannableItem;
import app.ui.item.TitleOnlyItem;

import kotlin.jvm.internal.Ref.ObjectRef;

import android.content.Context;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ActiveSeller;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.PersonalData;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.io.model.TakeAwayOrg;
import com.evrevex.mobileagent.io.model.delivery.PickupPoint;
import com.evrevex.mobileagent.io.model.delivery.PickupPointExtKt;
import com.evrevex.mobileagent.io.model.delivery.TimePeriod;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.net.entity.delivery.DeliveryCost;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import app.delivery.DeliveryMethodValidator;
import app.delivery3.ControlIndicatorInteractor;
import app.repository.OrderRepository;
import bolts.Task;
import app.validation.ValidatorGroup;
import app.messages2.ConfirmMessage;
import com.evrevex.mobileagent.io.model.BooleanResult;
import com.evrevex.mobileagent.io.model.Message;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Locale;

import moxy.InjectViewState;

/**
 * Moxy builds this presenter's view state through the generated ViewStateProvider, whose
 * getViewState returns a CommentViewState.
 */
@InjectViewState
public class NewAppDevicesReadyPresenter extends BasePresenter<CommentView> {
    /**
     * Used for every getString call, both for the labels in the summary and for the progress text.
     */
    public final Context context;
    /**
     * Turns any failure other than a ConfirmMessage into the text given to showError.
     */
    public final ErrorMessageResolver errorMessageFactory;
    /**
     * The application being summarised and submitted; it is read again on each showApplicationInfo
     * call, so changes to it appear on the next rebuild.
     */
    public final DeliveryApplication application;
    /**
     * Runs the control-indicator check and every step of the submit chain, and holds the listener
     * list this presenter joins.
     */
    public final ControlIndicatorInteractor deliveryOrderInteractor;
    /**
     * Created by the field initializer, which runs before the constructor body, so it already
     * exists when the constructor registers it; it is built with this presenter.
     */
    public final DeliveryOrderForwarder deliveryListener = new DeliveryOrderForwarder(this);
    public final OrderRepository applicationsRepository;
    public final EventBus bus;
    /**
     * Checked first by submitApplication; its delivery-method validator reports errors through
     * onError, which shows them as a toast.
     */
    public final ValidatorGroup connectivityChecker;

    public NewAppDevicesReadyPresenter(ControlIndicatorInteractor deliveryOrderInteractor,
                                       OrderRepository applicationsRepository, EventBus bus,
                                       ErrorMessageResolver errorMessageFactory, Context context) {
        this.deliveryOrderInteractor = deliveryOrderInteractor;
        this.applicationsRepository = applicationsRepository;
        this.bus = bus;
        this.errorMessageFactory = errorMessageFactory;
        this.context = context;

        // Taken from the shared instance rather than passed in by the caller.
        this.application = DeliveryApplication.getInstance();

        connectivityChecker = new ValidatorGroup();
        // Anonymous subclass so that errors from the delivery-method check reach this presenter's
        // view as a toast.
        connectivityChecker.add(new DeliveryMethodValidator(application) {

            @Override
            public final void onError(String error) {
                NewAppDevicesReadyPresenter.this.getViewState().showToast(error);
            }
        });

        // Подписываемся на события.
        deliveryOrderInteractor.listeners.add(deliveryListener);
    }

    /**
     * Shows the summary at once with the current data, then starts the control-indicator check
     * with false as its second argument.
     */
    @Override
    public final void attachView(CommentView view) {
        super.attachView(view);

        showApplicationInfo();

        // continueWith runs whether the check succeeded or failed, so the summary is rebuilt on
        // the UI thread in both cases; the task's result and error are ignored here.
        deliveryOrderInteractor.checkControlIndicator(application, false)
                .continueWith(task -> { showApplicationInfo(); return null; }, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * checkForDuplicates is passed unchanged to the duplicate-check step of the chain.
     */
    public final void submitApplication(boolean checkForDuplicates) {
        // A validation failure returns before the loading indicator is shown, so there is nothing
        // to hide.
        if (!connectivityChecker.isValid()) {
            return;
        }

        // Loading is hidden only in onSubmitted, which every path through the chain reaches
        // because it is attached with continueWith.
        getViewState().showCommonLoading(context.getString(R.string.progress_order), true);

        // Local copies captured by the step lambdas below.
        ControlIndicatorInteractor interactor = deliveryOrderInteractor;
        DeliveryApplication application = this.application;
        // Общие значения, которые шаги цепочки передают друг другу.
        ObjectRef firstHolder = new ObjectRef<>();
        // Both holders are filled by keepServices and read by checkDuplicates and saveOrder; the
        // chain order makes sure they are set before those steps read them.
        ObjectRef secondHolder = new ObjectRef<>();
        // The credit-control check runs first; if it throws, the task faults and each later
        // onSuccess or onSuccessTask step is skipped, so the error goes straight to onSubmitted.
        Task firstStep = Task.forResult(Boolean.TRUE).onSuccess(task -> interactor.getCreditControlCheckInteractor().checkPassed(application));
        // Steps in order: load the client services, store both halves of the returned pair, check
        // for duplicates, save the order, then turn the save response into the result onSubmitted
        // reads as a BooleanResult.
        Task chain = firstStep.onSuccessTask(task -> interactor.loadClientServices(application))
                .onSuccess(task -> keepServices((org.javatuples.Pair) task.getResult(), firstHolder, secondHolder))
                .onSuccessTask(task -> interactor.checkDuplicates(checkForDuplicates, application, firstHolder, secondHolder))
                .onSuccessTask(task -> interactor.saveOrder(application, firstHolder, secondHolder))
                .onSuccess(task -> ControlIndicatorInteractor.savedMessage((com.evrevex.mobileagent.net.entity.delivery.OrderSaveRequest.Response) task.getResult()));
        // Runs on the UI thread for success, failure and cancellation alike, since continueWith
        // does not skip faulted tasks.
        chain.continueWith(this::onSubmitted, Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the listener added in the constructor, so the interactor no longer holds or
        // calls this presenter.
        deliveryOrderInteractor.listeners.remove(deliveryListener);
    }

    /**
     * Rebuilds the whole list on each call, so it can run repeatedly. Sections come in a fixed
     * order: seller, subscriber, contacts, buyer, delivery, devices, control indicator, totals and
     * comment.
     */
    public final void showApplicationInfo() {
        CommentView view = getViewState();
        // Raw list that mixes TitleOnlyItem, SpannableItem, FilterItem and KeyValueItem instances.
        ArrayList items = new ArrayList<>();

        // Used only for the SMS and email notification flags.
        String yes = context.getString(R.string.alert_yes);
        String no = context.getString(R.string.alert_no);

        // Активный продавец.
        ActiveSeller activeSeller = application.getActiveSeller();
        // The seller section is skipped entirely when no active seller is set; the same title
        // string serves as both heading and label.
        if (activeSeller != null) {
            items.add(new TitleOnlyItem(context.getString(R.string.title_seller_info), 0));
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.title_seller_info),
                            DisplayFormats.defaultIfEmpty(activeSeller.getFullName(), "--"),
                            2131100026)
            ));
        }

        // Информация об абоненте.
        Subscriber subscriber = application.getSubscriber();

        // The subscriber is dereferenced here and in the contact section without a null check, so
        // the application must have one.
        items.add(new TitleOnlyItem(context.getString(R.string.title_subscriber_info), 0));
        items.add(new SpannableItem(3,
                ViewUtils.labeledSpannable(context, context.getString(R.string.label_subscriber),
                        DisplayFormats.defaultIfEmpty(subscriber.getFullName(), "--"),
                        2131100026)));
        // Account and device number come from the fix client info when it is present; otherwise
        // both fall back to "--".
        items.add(new SpannableItem(3,
                ViewUtils.labeledSpannable(context, context.getString(R.string.label_subscriber_account),
                        DisplayFormats.defaultIfEmpty((application.getFixClientInfo() != null) ? application.getFixClientInfo().getAccount() : null, "--"),
                        2131100026)
        ));
        items.add(new SpannableItem(3,
                ViewUtils.labeledSpannable(context, context.getString(R.string.label_subscriber_phone_number),
                        DisplayFormats.defaultIfEmpty((application.getFixClientInfo() != null) ? application.getFixClientInfo().getDeviceNumber() : null, "--"),
                        2131100026)
        ));

        // The operator row appears only when an operator is chosen; a null name shows "--".
        OperatorConnect operatorConnect = application.getOperatorConnect();
        if (operatorConnect != null) {
            String operatorName = operatorConnect.getItemName();
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_operator),
                            operatorName == null ? "--" : operatorName,
                            2131100026)
            ));
        }

        // Информация о контактах.
        items.add(new TitleOnlyItem(context.getString(R.string.title_contact_info), 0));
        // Phone and email use a plain null check instead of defaultIfEmpty, so only null becomes
        // "--".
        String phoneWithMask = subscriber.getPhoneWithMask();
        items.add(new SpannableItem(3,
                ViewUtils.labeledSpannable(context, context.getString(R.string.label_contact_phone),
                        phoneWithMask == null ? "--" : phoneWithMask,
                        2131100026)
        ));
        items.add(new SpannableItem(3,
                ViewUtils.labeledSpannable(context, context.getString(R.string.label_contact_notify_sms),
                        subscriber.isNotifyBySms() ? yes : no,
                        2131100026)
        ));
        String email = subscriber.getEmail();
        items.add(new SpannableItem(3,
                ViewUtils.labeledSpannable(context, context.getString(R.string.label_contact_email),
                        email == null ? "--" : email,
                        2131100026)
        ));
        items.add(new SpannableItem(3,
                ViewUtils.labeledSpannable(context, context.getString(R.string.label_contact_notify_email),
                        subscriber.isNotifyByEmail() ? yes : no,
                        2131100026)
        ));

        // Информация о покупателе.
        PersonalData personalData = application.getPersonalData();
        // Personal data and personal address are both dereferenced without a null check.
        Address personalAddress = application.getPersonalAddress();

        items.add(new TitleOnlyItem(context.getString(R.string.title_personal_data), 0));
        items.add(new SpannableItem(3,
                ViewUtils.labeledSpannable(context, context.getString(R.string.label_personal_data_name),
                        DisplayFormats.defaultIfEmpty(personalData.getFullName(), "--"),
                        2131100026)
        ));
        items.add(new SpannableItem(3,
                ViewUtils.labeledSpannable(context, context.getString(R.string.label_personal_data_address),
                        DisplayFormats.defaultIfEmpty(personalAddress.getFullAddress(), "--"),
                        2131100026)
        ));

        // At most one delivery section is added, chosen by type; a type outside the five handled
        // below, or null, adds none.
        final DeliveryType deliveryType = application.getDeliveryType();
        // Pickup shows the visit address, a fixed receive-type text, the pickup organisation's
        // name, address and hours, and the take-away date; the connection address must be non-null
        // here.
        if (deliveryType == DeliveryType.PICKUP) {
            items.add(new TitleOnlyItem(context.getString(R.string.title_place_of_visit), 0));
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_place_of_visit_address),
                            DisplayFormats.defaultIfEmpty(application.getConnectionAddress().getFullAddress(), "--"),
                            2131100026)
            ));

            TakeAwayOrg takeAwayOrg = application.getTakeAwayOrg();
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_receive_type),
                            "самовывоз",
                            2131100026)
            ));
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_org_name),
                            DisplayFormats.defaultIfEmpty((takeAwayOrg != null) ? takeAwayOrg.getName() : null, "--"),
                            2131100026)
            ));
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_org_address),
                            DisplayFormats.defaultIfEmpty((takeAwayOrg != null) ? takeAwayOrg.getAddress() : null, "--"),
                            2131100026)
            ));
            // The literal "<br/>" in the hours becomes a line break after the fallback is applied,
            // so "--" passes through unchanged; "9-18<br/>10-16" shows on two lines.
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_work_hours),
                            DisplayFormats.defaultIfEmpty((takeAwayOrg != null) ? takeAwayOrg.getWorkHours() : null, "--").replace("<br/>", "\n"),
                            2131100026)
            ));
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_date_take_away),
                            DisplayFormats.defaultIfEmpty(application.getDateTakeAway(), "--"),
                            2131100026)
            ));

        } else if (deliveryType == DeliveryType.COURIER) {
            items.add(new TitleOnlyItem(context.getString(R.string.title_place_of_visit), 0));
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_place_of_visit_address),
                            DisplayFormats.defaultIfEmpty(application.getConnectionAddress().getFullAddress(), "--"),
                            2131100026)
            ));

            // The delivery method may be null; every row that reads it then shows "--".
            DeliveryMethod method = application.getMethod();

            String costText;
            if (method != null) {
                // A payment type of 1 gives the subscriber-pays text, with the formatted cost
                // added in brackets when a cost is known; any other type gives the operator-pays
                // text. For a cost of 25000 the text is the subscriber phrase followed by " (" +
                // formatKopecksLong(25000) + ")".
                if (method.getTypePayment() == 1) {
                    Long cost = method.getCost();
                    costText = "За счет абонента";
                    if (cost != null) {
                        costText = "За счет абонента"
                                + " (" + DisplayFormats.formatKopecksLong(cost) + ")";
                    }
                } else {
                    costText = "За счет оператора";
                }
            } else {
                // With no method at all, "--" is shown instead of either payer text.
                costText = "--";
            }

            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_receive_type),
                            "курьером",
                            2131100026)
            ));
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_org_name),
                            DisplayFormats.defaultIfEmpty((method != null) ? method.getName() : null, "--"),
                            2131100026)
            ));
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_org_phone),
                            DisplayFormats.defaultIfEmpty((method != null) ? method.getPhone() : null, "--"),
                            2131100026)
            ));
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_org_email),
                            DisplayFormats.defaultIfEmpty((method != null) ? method.getEmail() : null, "--"),
                            2131100026)
            ));
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_plan_date),
                            (application.getPlanDate() != null) ? application.getPlanDate().getDateFormat() : "--",
                            2131100026)
            ));
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_cost_delivery),
                            costText,
                            2131100026)
            ));
        } else if (deliveryType == DeliveryType.PARTNER_COURIER) {
            // Partner courier: the heading comes from a raw resource id and is followed by the
            // delivery method, address, courier company, planned date with time window, and
            // delivery cost.
            items.add(new TitleOnlyItem(context.getString(2131821126), 0));

            DeliveryMethod method = application.getMethod();
            DeliveryCost deliveryCost = application.getDeliveryCost();

            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_delivery_method),
                            "Курьером",
                            2131100026)
            ));

            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_place_of_visit_address),
                            DisplayFormats.defaultIfEmpty(application.getConnectionAddress().getFullAddress(), "--"),
                            2131100026)
            ));

            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_company_courier),
                            DisplayFormats.defaultIfEmpty((method != null) ? method.getName() : null, "--"),
                            2131100026)
            ));

            StringBuilder deliveryDateSbText = new StringBuilder();
            String deliveryDateText = application.getDeliveryDate();
            TimePeriod timePeriodText = application.getDeliveryTimePeriod();
            // The date row is built only when a date is known, with the time window appended as "
            // с start до end"; a window without a date is dropped. With times 10:00 and 14:00 the
            // row reads "<date> с 10:00 до 14:00", and with no date the empty builder is given the
            // "--" fallback.
            if (deliveryDateText != null) {
                deliveryDateSbText.append(deliveryDateText);
                if (timePeriodText != null) {
                    deliveryDateSbText
                            .append(" с ")
                            .append(timePeriodText.getTimeStart())
                            .append(" до ")
                            .append(timePeriodText.getTimeEnd());
                }
            }
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_plan_date),
                            DisplayFormats.defaultIfEmpty(deliveryDateSbText.toString(), "--"),
                            2131100026)
            ));

            // The cost shows "--" unless both the delivery cost and its VAT-inclusive value are
            // present; that value is converted with longValue before formatting.
            String costTextDelivery = "--";
            if (deliveryCost != null && deliveryCost.getCostWithVat() != null) {
                costTextDelivery = DisplayFormats.formatKopecksLong(deliveryCost.getCostWithVat().longValue());
            }
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_cost_delivery),
                            costTextDelivery,
                            2131100026)
            ));
        } else if (deliveryType == DeliveryType.PARTNER_PICKUP || deliveryType == DeliveryType.POSTAMAT) {
            // Partner pickup and postamat share one block; only the method text and the address
            // label differ by type.
            items.add(new TitleOnlyItem(context.getString(2131821126), 0));

            DeliveryMethod method = application.getMethod();
            DeliveryCost deliveryCost = application.getDeliveryCost();
            PickupPoint pickupPoint = application.getPickupPoint();

            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context,
                            context.getString(R.string.label_delivery_method),
                            deliveryType == DeliveryType.POSTAMAT ? "Постамат" : "Пункт выдачи",
                            2131100026)
            ));

            // The address comes from the chosen pickup point, not from the connection address.
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context,
                            context.getString(deliveryType == DeliveryType.POSTAMAT ?
                                    R.string.label_postamat_address : R.string.label_postamat_point_address),
                            DisplayFormats.defaultIfEmpty(pickupPoint != null ? pickupPoint.getFullAddress() : null, "--"),
                            2131100026)
            ));

            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context,
                            context.getString(R.string.label_company_courier),
                            DisplayFormats.defaultIfEmpty(method != null ? method.getName() : null, "--"),
                            2131100026)
            ));

            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context,
                            context.getString(R.string.label_plan_date2),
                            DisplayFormats.defaultIfEmpty(application.getDeliveryDate(), "--"),
                            2131100026)
            ));

            // Storage days are formatted by the pickup-point extension only when a point exists.
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context,
                            context.getString(R.string.label_storage_days),
                            DisplayFormats.defaultIfEmpty(pickupPoint != null ? PickupPointExtKt.getStorageDaysString(pickupPoint, context) : null, "--"),
                            2131100026)
            ));

            String costTextDelivery = "--";
            if (deliveryCost != null && deliveryCost.getCostWithVat() != null) {
                costTextDelivery = DisplayFormats.formatKopecksLong(deliveryCost.getCostWithVat().longValue());
            }
            items.add(new SpannableItem(3,
                    ViewUtils.labeledSpannable(context,
                            context.getString(R.string.label_cost_delivery),
                            costTextDelivery,
                            2131100026)
            ));
        }

        // Информация об устройство.
        int id = 0;
        // Devices are numbered across the whole list and every copy: quantities 2 and null give
        // blocks titled 1, 2 and 3. A quantity of zero or less adds no block for that device.
        for (OrderDevice device : application.getChooseDevices()) {
            int count = (device.getQuantity() != null) ? device.getQuantity().intValue() : 1;

            // Each copy repeats the same block; only the number in the title changes.
            for (int i = 0; i < count; ++i) {
                id++;

                // A device without a tariff shows category, optional condition, model, promotion,
                // schema and price; a tariff device shows category, tariff name, type, count and
                // unit cost. The category is dereferenced without a null check in both branches.
                if (device.getTariff() == null) {
                    items.add(new TitleOnlyItem(context.getString(R.string.title_device) + " " + id, 0));
                    items.add(new SpannableItem(3,
                            ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_category),
                                    DisplayFormats.defaultIfEmpty(device.getCategory().getName(), "--"),
                                    2131100026)
                    ));

                    if (device.getCondition() != null) {
                        items.add(new SpannableItem(3,
                                ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_condition),
                                        DisplayFormats.defaultIfEmpty(device.getCondition().getName(), "--"),
                                        2131100026)
                        ));
                    }

                    items.add(new SpannableItem(3,
                            ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_model),
                                    DisplayFormats.defaultIfEmpty(device.getName(), "--"),
                                    2131100026)
                    ));
                    // A missing promotion falls back to the fixed no-promotion text instead of
                    // "--".
                    items.add(new SpannableItem(3,
                            ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_action),
                                    DisplayFormats.defaultIfEmpty(device.getActionName(), "Без акции"),
                                    2131100026)
                    ));
                    items.add(new SpannableItem(3,
                            ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_schema),
                                    DisplayFormats.defaultIfEmpty(device.getSchema() != null ? device.getSchema().getName() : null, "--"),
                                    2131100026)

                    ));

                    // Price rows depend on the schema type; a null price, a null type or any other
                    // type adds no rows.
                    Price price = device.getPrice();
                    if (price != null) {
                        SaleSchema.Type schemaType = price.getSchemaType();
                        if (schemaType == SaleSchema.Type.LUMP) {
                            items.add(new SpannableItem(3,
                                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_cost),
                                            (price.getCost() != null) ? DisplayFormats.formatKopecksLong(price.getCost().longValue()) : "--",
                                            2131100026)
                            ));
                        } else if (schemaType == SaleSchema.Type.RENT) {
                            // Rent shows only the fee, formatted as a monthly amount.
                            items.add(new SpannableItem(3,
                                    ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_fee),
                                            (price.getFee() != null) ? DisplayFormats.formatRublesPerMonthLong(price.getFee().longValue()) : "--",
                                            2131100026)
                            ));
                        } else if (schemaType == SaleSchema.Type.MOUNTLY) {
                            // Monthly with an initial fee shows cost, initial payment and the fee
                            // with that payment; without one it shows cost and the plain fee. Both
                            // branches label the cost with label_device_cost_with_init.
                            if (device.hasInitialFee()) {
                                items.add(new SpannableItem(3,
                                        ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_cost_with_init),
                                                (price.getCost() != null) ? DisplayFormats.formatKopecksLong(price.getCost().longValue()) : "--",
                                                2131100026)
                                ));
                                items.add(new SpannableItem(3,
                                        ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_cost_init),
                                                (price.getCostInit() != null) ? DisplayFormats.formatKopecksLong(price.getCostInit().longValue()) : "--",
                                                2131100026)
                                ));
                                items.add(new SpannableItem(3,
                                        ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_fee),
                                                (price.getFeeWithInit() != null) ? DisplayFormats.formatRublesPerMonthLong(price.getFeeWithInit().longValue()) : "--",
                                                2131100026)
                                ));
                            } else {
                                items.add(new SpannableItem(3,
                                        ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_cost_with_init),
                                                (price.getCost() != null) ? DisplayFormats.formatKopecksLong(price.getCost().longValue()) : "--",
                                                2131100026)
                                ));
                                items.add(new SpannableItem(3,
                                        ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_fee),
                                                (price.getFee() != null) ? DisplayFormats.formatRublesPerMonthLong(price.getFee().longValue()) : "--",
                                                2131100026)
                                ));
                            }
                        }
                    }
                } else {
                    // Tariff branch; getType is dereferenced without a null check.
                    items.add(new TitleOnlyItem(context.getString(R.string.title_device) + " " + id, 0));
                    items.add(new SpannableItem(3,
                            ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_category),
                                    DisplayFormats.defaultIfEmpty(device.getCategory().getName(), "--"),
                                    2131100026)
                    ));
                    items.add(new SpannableItem(3,
                            ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_tariff),
                                    DisplayFormats.defaultIfEmpty(device.getName(), "--"),
                                    2131100026)
                    ));
                    items.add(new SpannableItem(3,
                            ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_type),
                                    DisplayFormats.defaultIfEmpty(device.getType().getTitle(), "--"),
                                    2131100026)
                    ));
                    // The count shown comes from getCount, while the number of blocks comes from
                    // getQuantity.
                    items.add(new SpannableItem(3,
                            ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_count),
                                    String.format(Locale.getDefault(), "%d шт.", device.getCount()),
                                    2131100026)
                    ));
                    // The unit cost is formatted without a null check.
                    items.add(new SpannableItem(3,
                            ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_cost_per_unit),
                                    DisplayFormats.formatKopecksLong(device.getCostPerUnit()),
                                    2131100026)
                    ));
                }
            }
        }

        ControlIndicatorInfo info = application.getControlIndicatorInfo();

        // The control-indicator block is added only when the info exists; its directory is then
        // dereferenced without a check.
        if (info != null) {
            ControlIndicatorDirectory controlIndicatorDirectory = info.getControlIndicatorDirectory();

            items.add(new TitleOnlyItem(context.getString(R.string.title_control_indicator), 0));
            // The alert kind is 1 for Success and 2 for any other type; the third argument is true
            // for every type except NotRight.
            items.add(new FilterItem(new AlertItemHolder.AlertModel(
                    controlIndicatorDirectory.getItemType() == ControlIndicatorDirectory.ItemType.Success ? 1 : 2,
                    controlIndicatorDirectory.getItemName(),
                    controlIndicatorDirectory.getItemType() != ControlIndicatorDirectory.ItemType.NotRight), new int[]{1000}));
        }

        // The total must be non-null; its cost and fee fields are both formatted with
        // formatKopecksLong.
        Pay total = application.getTotal();

        items.add(new TitleOnlyItem(context.getString(R.string.title_total_pay), 0));
        items.add(new SpannableItem(3,
                ViewUtils.labeledSpannable(context, context.getString(R.string.label_total_cost),
                        DisplayFormats.formatKopecksLong(total.cost), 2131100026)
        ));
        items.add(new SpannableItem(3,
                ViewUtils.labeledSpannable(context, context.getString(R.string.label_device_fee),
                        DisplayFormats.formatKopecksLong(total.fee), 2131100026)
        ));

        // The comment row is always added, even when the comment is empty, and its label gets a
        // trailing asterisk.
        items.add(new KeyValueItem(6, context.getString(R.string.label_net_address_comment) + "*", 0,
                application.getComment()));

        // Computed from the comment apart from the list and carried to the view in the builder's
        // active flag.
        boolean hasComment = !JsonStringUtils.isEmpty(application.getComment());
        CharSequenceBuilder data = new CharSequenceBuilder();
        data.items = items;
        data.active = hasComment;
        // The whole list reaches the view in a single showData call.
        view.showData(data);
    }

    /** The client's services and the delivery dictionary, kept for the duplicate check and the save. */
    public static Object keepServices(org.javatuples.Pair result, ObjectRef services, ObjectRef dictionary) {
        // Value0 goes to services and value1 to dictionary, and checkDuplicates and saveOrder
        // receive the holders in that order.
        services.element = result.getValue0();
        dictionary.element = result.getValue1();
        // Returns null only because an onSuccess step must return a value; the next step ignores
        // it.
        return null;
    }

    /** The save's outcome: the created order's message, a question to confirm, or the error. */
    public Object onSubmitted(Task task) {
        // Hides the loading shown by submitApplication before any outcome is shown.
        getViewState().showCommonLoading(null, false);
        // On success the result must be a BooleanResult, as produced by the savedMessage step.
        if (!task.isFaulted()) {
            getViewState().creationSuccessful(((BooleanResult) task.getResult()).getMessage());
        } else if (task.getError() instanceof ConfirmMessage) {
            getViewState().showConfirmation(((ConfirmMessage) task.getError()).confirm);
        } else {
            // Any other error is turned into text by errorMessageFactory and shown as a Message.
            CommentView viewState = getViewState();
            String errorText = errorMessageFactory.create(task.getError());
            viewState.showError(new Message(errorText));
        }
        return null;
    }

    /** The credit controls checked again once the agent asked for it: the save goes on, or the error is shown. */
    public Object onCreditControlsChecked(Task task) {
        // Hides loading first; on success it submits again with checkForDuplicates set to true,
        // and on failure it shows the resolved error text.
        getViewState().showCommonLoading(null, false);
        if (!task.isFaulted()) {
            submitApplication(true);
        } else {
            getViewState().showError(new Message(errorMessageFactory.create(task.getError())));
        }
        return null;
    }
}
