/*
 * Loads one order's devices, pickup organisation, order info and delivery dictionary together,
 * merges them into an OrderDetail, and shows that order as a list of titled label rows.
 * onFirstViewAttach starts the four loads and zips them. takeAwayOrg and pickupOrg fetch an
 * organisation only for pickup orders. withDeliveryData combines the results and throws a
 * BaseMessage when a required part is missing. showOrder then runs on the UI thread and shows
 * either the rows or the error. A successful showOrder keeps the order and order info in the
 * public fields.
 */
package com.evrevex.mobileagent.ui;

import android.content.Context;

import android.util.Pair;
import app.data.RequestCache;
import app.order2.ProviderHolder;
import bolts.Task;
import app.ui.ApplicationListView;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.delivery.OrderDetail;
import com.evrevex.mobileagent.net.entity.GetOrderDeviceRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;
import org.javatuples.Quartet;

import moxy.InjectViewState;

import com.evrevex.mobileagent.util.AccountComparator;
import app.ui.holders.AlertItemHolder;
import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import java.util.ArrayList;
import app.ui.item.BaseItem;
import app.messages2.BaseMessage;
import com.evrevex.mobileagent.util.CollectionUtils;
import java.util.Collections;
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.io.model.directory.DeliveryDict;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import app.ui.DisplayFormats;
import app.ui.item.FilterItem;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictResponse;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictResponseKt;
import com.evrevex.mobileagent.net.entity.GetOrderDeviceResponse;
import com.evrevex.mobileagent.net.entity.GetOrgsListRequest;
import java.util.List;
import java.util.Locale;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.net.entity.delivery.PickupOrg;
import com.evrevex.mobileagent.net.entity.delivery.PickupOrgKt;
import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.SaleSchema;
import app.ui.item.SpannableItem;
import app.ui.item.StatusItem;
import com.evrevex.mobileagent.io.model.TakeAwayOrg;
import app.ui.item.TitleOnlyItem;
import com.evrevex.mobileagent.util.ViewUtils;


@InjectViewState
public class ApplicationDevicePresenter extends BasePresenter<ApplicationListView> {

    /**
     * Id of the order shown; both device requests are built from it.
     */
    public final String applicationId;
    /**
     * Source of the RequestCache that runs every request made by this presenter.
     */
    public final ProviderHolder interactor;
    /**
     * Used in showOrder to read the string, plural and color resources for the rows.
     */
    public final Context context;

    /**
     * Set only by a successful showOrder; it stays null before that and after a failed load.
     */
    public OrderDetail orderDetail;
    /**
     * The order info paired with orderDetail and set at the same moment.
     */
    public OrderInfoResponse orderInfo;

    /**
     * Only stores its arguments; nothing is requested until Moxy attaches the first view.
     */
    public ApplicationDevicePresenter(String applicationId, ProviderHolder applicationDeviceInteractor, Context context) {
        this.applicationId = applicationId;
        this.interactor = applicationDeviceInteractor;
        this.context = context;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The loading state comes first; showOrder later replaces it with either the rows or the
        // error.
        getViewState().showLoading();

        // Loads the order devices, the order info and the delivery dictionary together
        ProviderHolder interactor = this.interactor;
        RequestCache executor = interactor.getProvider();
        // This load's raw device response becomes the first value of the combined result.
        Task deviceTask = executor.load(new GetOrderDeviceRequest(applicationId), null);
        // A second load of the same request is chained into takeAwayOrg; its organisation, or
        // null, becomes the second value, and onSuccessTask skips takeAwayOrg when the load fails.
        Task deviceDetailTask = executor.load(new GetOrderDeviceRequest(applicationId), null)
                .onSuccessTask(t -> takeAwayOrg(interactor, t));
        OrderInfoRequest orderInfoRequest = new OrderInfoRequest();
        // Order info and the delivery dictionary use this policy, while the two device loads pass
        // null.
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        // The dictionary response is converted by toDeliveryDict before zipping. withDeliveryData
        // reads the zipped result as a Quartet in argument order: device response, take-away
        // organisation, order info, dictionary.
        Task task = TaskUtils.zip4(deviceTask, deviceDetailTask, executor.load(orderInfoRequest, cachePolicy),
                        executor.load(new GetDeliveryDictRequest(), cachePolicy).onSuccess(t -> GetDeliveryDictResponseKt.toDeliveryDict((GetDeliveryDictResponse) t.getResult())))
                .onSuccess(ApplicationDevicePresenter::withDeliveryData);
        // continueWith runs showOrder on the UI thread whether the chain succeeded or failed. Each
        // onSuccess step is skipped on failure and passes the error on, so showOrder receives a
        // faulted task.
        task.continueWith(this::showOrder, Task.UI_THREAD_EXECUTOR, null);
    }

    /** The loaded order with the take-away organisation, its status and its devices' schemas and conditions. */
    public static Object withDeliveryData(Task task) throws Exception {
        // All four values come from one Quartet; these casts hold only while the zip4 arguments
        // keep the same order.
        GetOrderDeviceResponse getOrderDeviceResponse = (GetOrderDeviceResponse) ((Quartet) task.getResult()).getValue0();
        TakeAwayOrg takeAwayOrg = (TakeAwayOrg) ((Quartet) task.getResult()).getValue1();
        OrderInfoResponse orderInfoResponse = (OrderInfoResponse) ((Quartet) task.getResult()).getValue2();
        DeliveryDict deliveryDict = (DeliveryDict) ((Quartet) task.getResult()).getValue3();
        // The device response, its delivery order, the order info and the dictionary must all be
        // present. The take-away organisation may be null, because takeAwayOrg gives null for
        // non-pickup orders.
        if (getOrderDeviceResponse != null && getOrderDeviceResponse.getDeliveryOrder() != null && orderInfoResponse != null && deliveryDict != null) {
            OrderDetail deliveryOrder = getOrderDeviceResponse.getDeliveryOrder();
            // The organisation is stored on the order itself, so showOrder can read it without the
            // Quartet.
            deliveryOrder.setOrganizationTakeAway(takeAwayOrg);
            // The display status comes from the order's state id, looked up against the loaded
            // dictionary.
            AppDisplayStatus forDelivery = AppDisplayStatus.forDelivery(deliveryOrder.getStateId(), deliveryDict, true);
            deliveryOrder.setStatusDisplay(forDelivery);
            List<OrderDetail.Device> device = deliveryOrder.getDevice();
            // A missing device list is treated as empty, so the loop runs zero times.
            if (device == null) {
                device = Collections.emptyList();
            }
            for (OrderDetail.Device device2 : device) {
                // Each device gets its sale schema object and, when the order info knows its
                // condition, the condition name; showOrder reads both from the device. An unknown
                // condition leaves the name unchanged.
                device2.setSaleSchema(orderInfoResponse.getSaleSchemaById(device2.getSaleSchemaId()));
                DeviceCondition conditionById = orderInfoResponse.getConditionById(device2.getCondition());
                if (conditionById != null) {
                    device2.setConditionName(conditionById.getName());
                }
            }
            // showOrder unpacks this pair: first the order, second the order info.
            return new Pair<>(deliveryOrder, orderInfoResponse);
        }
        // Throwing faults the task, so continueWith hands showOrder a faulted task and the view
        // shows the error instead of partial data.
        throw new BaseMessage("Произошла ошибка получения данных");
    }

    /** A pickup order's take-away organisation, asked by its id; other orders need none. */
    public static Task takeAwayOrg(ProviderHolder providerHolder, Task task) {
        // A null response, a missing delivery order, a non-pickup type or a missing
        // organization id all return bolts.Task.forResult(null) without any request.
        GetOrderDeviceResponse getOrderDeviceResponse = (GetOrderDeviceResponse) task.getResult();
        OrderDetail deliveryOrder = getOrderDeviceResponse != null ? getOrderDeviceResponse.getDeliveryOrder() : null;
                providerHolder.getClass();
        DeliveryType deliveryType = deliveryOrder != null ? deliveryOrder.getDeliveryType() : null;
        OrderDetail.DeliveryOrg organizationDelivery = deliveryOrder != null ? deliveryOrder.getOrganizationDelivery() : null;
        Long organizationId = organizationDelivery != null ? organizationDelivery.getOrganizationId() : null;
        if (deliveryType != DeliveryType.PICKUP || organizationId == null) {
            return bolts.Task.forResult(null);
        }
        // The id is sent as a string in the second argument, so 42 becomes "42", with the
        // NETWORK_ONLY policy; onSuccess maps the returned list to the matching organisation.
        return providerHolder.getProvider().load(new GetOrgsListRequest(null, String.valueOf(organizationId.longValue()), null, null, null, null, null, null, null), CachePolicy.NETWORK_ONLY).onSuccess(t -> pickupOrg(t, organizationId));
    }

    /** The organisation of the list with this id, as the order shows it, or null. */
    public static TakeAwayOrg pickupOrg(Task task, Long organizationId) {
        // organizationId is never null here, because takeAwayOrg reaches this call only after
        // checking it. A null result from here is accepted by withDeliveryData.
        List<PickupOrg> pickupDeliveryOrganizationList = ((GetOrgsListRequest.Response) task.getResult()).getPickupDeliveryOrganizationList();
        if (pickupDeliveryOrganizationList != null) {
            for (PickupOrg pickupOrg : pickupDeliveryOrganizationList) {
                // The first organization whose id equals organizationId is converted and
                // returned. The result is null when the list is null or nothing matches.
                if (organizationId.equals(pickupOrg.getOrganizationId())) {
                    // Example: for id 42 and a list holding ids 7 and 42, the entry with id 42 is
                    // converted and returned.
                    return PickupOrgKt.toDomain(pickupOrg);
                }
            }
        }
        return null;
    }

    /** The order's rows: seller, client, contacts, registration data, delivery, equipment, SIM cards, risk status, balance, comment. */
    public Object showOrder(Task task) {
        ApplicationDevicePresenter presenter = this;
        // A faulted task builds no rows and shows the error. The fault comes from a failed request
        // or from the BaseMessage thrown by withDeliveryData.
        if (!task.isFaulted()) {
            // The fields are stored before the rows are built, so they hold the order even if
            // building the rows throws.
            presenter.orderDetail = (OrderDetail) ((Pair) task.getResult()).first;
            presenter.orderInfo = (OrderInfoResponse) ((Pair) task.getResult()).second;
            ApplicationListView viewState = presenter.getViewState();
            OrderDetail orderDetail = (OrderDetail) ((Pair) task.getResult()).first;
            OrderInfoResponse orderInfoResponse = (OrderInfoResponse) ((Pair) task.getResult()).second;
            ArrayList<BaseItem> arrayList = new ArrayList<>();
            Context context = presenter.context;
            // Localised yes and no texts for the two notification rows.
            String yes = context.getString(R.string.yes);
            String no = context.getString(R.string.no);
            OrderDetail.ActiveSeller active = orderDetail.getSellerActive();
            // The seller section appears only when an active seller with an id exists and
            // AccountComparator does not match that id to the order's creator id.
            if (active != null && active.getId() != null && !AccountComparator.isEqual(active.getId(), orderDetail.getUserCreateId())) {
                arrayList.add(new TitleOnlyItem(context.getString(R.string.label_application_seller), 0));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_application_seller), DisplayFormats.defaultIfEmpty(active.getName(), "--"), R.color.text_color_secondary_styled)));
            }
            OrderDetail.Client client = orderDetail.getClient();
            // A missing client is replaced by an empty one, so the client and contact rows below
            // need no null checks and still appear.
            if (client == null) {
                client = new OrderDetail.Client();
            }
            arrayList.add(new TitleOnlyItem(context.getString(R.string.label_application_client), 0));
            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_fio), DisplayFormats.defaultIfEmpty(client.getFullName(), "--"), R.color.text_color_secondary_styled)));
            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_client_num), DisplayFormats.defaultIfEmpty(orderDetail.getAccount(), "--"), R.color.text_color_secondary_styled)));
            Iterable existingService = orderDetail.getExistingService();
            OrderDetail.ExistingService selectedService = null;
            if (existingService != null) {
                // The first service whose selected value is 1 supplies the contract number. With
                // none, or with a null list, the row shows "--".
                for (Object next : existingService) {
                    OrderDetail.ExistingService service = (OrderDetail.ExistingService) next;
                    if (service.getSelected() != null && service.getSelected().intValue() == 1) {
                        selectedService = service;
                        break;
                    }
                }
            }
            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_contract), DisplayFormats.defaultIfEmpty(selectedService != null ? selectedService.getUslNumber() : null, "--"), R.color.text_color_secondary_styled)));
            // The client source row appears only when the order info is present and resolves the
            // operator connect id.
            OperatorConnect operatorConnect = orderInfoResponse != null ? orderInfoResponse.getOperatorConnect(orderDetail.getOperatorConnectId()) : null;
            if (operatorConnect != null) {
                String name = operatorConnect.getItemName();
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_client_source), name == null ? "--" : name, R.color.text_color_secondary_styled)));
            }
            arrayList.add(new TitleOnlyItem(context.getString(R.string.label_application_contacts), 0));
            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_application_phone), DisplayFormats.defaultIfEmpty(DisplayFormats.normalize(client.getPhone()), "--"), R.color.text_color_secondary_styled)));
            // The boxed flag is compared with TRUE: true gives the yes text and anything else
            // gives the no text.
            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_application_notify_by_sms), Boolean.TRUE.equals(Boolean.valueOf(orderDetail.isNotifyBySms())) ? yes : no, R.color.text_color_secondary_styled)));
            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_application_email), DisplayFormats.defaultIfEmpty(client.getEmail(), "--"), R.color.text_color_secondary_styled)));
            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_application_notify_by_email), Boolean.TRUE.equals(Boolean.valueOf(orderDetail.isNotifyByEmail())) ? yes : no, R.color.text_color_secondary_styled)));
            OrderDetail.ClientPersonalData clientPersonalData = orderDetail.getClientPersonalData();
            OrderDetail.Address addressPersonalData = orderDetail.getAddressPersonalData();
            arrayList.add(new TitleOnlyItem(context.getString(R.string.label_order_registration_data), 0));
            // The registration name and address each fall back to "--" when their part of the
            // order is missing.
            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_registration_fio), DisplayFormats.defaultIfEmpty(clientPersonalData != null ? clientPersonalData.getFullName() : null, "--"), R.color.text_color_secondary_styled)));
            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_registration_address), DisplayFormats.defaultIfEmpty(addressPersonalData != null ? addressPersonalData.getFullAddress() : null, "--"), R.color.text_color_secondary_styled)));
            // At most one delivery branch runs, chosen by type. A type that matches no branch adds
            // no delivery rows. PICKUP or COURIER without their organisation also add none.
            DeliveryType deliveryType = orderDetail.getDeliveryType();
            // The take-away organisation is present only when takeAwayOrg found a matching
            // organisation for a pickup order.
            if (deliveryType == DeliveryType.PICKUP && orderDetail.getOrganizationTakeAway() != null) {
                arrayList.add(new StatusItem(context.getString(R.string.label_order_status), new AppDisplayStatus[]{orderDetail.getStatusDisplay()}));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_from_address), DisplayFormats.defaultIfEmpty(orderDetail.getAddress() != null ? orderDetail.getAddress().getFullAddress() : null, "--"), R.color.text_color_secondary_styled)));
                TakeAwayOrg takeAwayOrganization = orderDetail.getOrganizationTakeAway();
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_deliver_type), "самовывоз", R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_deliver_organization), DisplayFormats.defaultIfEmpty(takeAwayOrganization.getName(), "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_deliver_address), DisplayFormats.defaultIfEmpty(takeAwayOrganization.getAddress(), "--"), R.color.text_color_secondary_styled)));
                // The work hours may contain <br/> tags; these become newlines in the row.
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_deliver_hours), DisplayFormats.defaultIfEmpty(takeAwayOrganization.getWorkHours(), "--").replace("<br/>", "\n"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(2131821120), DisplayFormats.defaultIfEmpty(DateUtils.formatDate(orderDetail.getDatePlanBeginMillis(), DateUtils.DEFAULT_TIME_ZONE), "--"), R.color.text_color_secondary_styled)));
            } else if (deliveryType == DeliveryType.COURIER && orderDetail.getOrganizationDelivery() != null) {
                arrayList.add(new StatusItem(context.getString(R.string.label_order_status), new AppDisplayStatus[]{orderDetail.getStatusDisplay()}));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_from_address), DisplayFormats.defaultIfEmpty(orderDetail.getAddress() != null ? orderDetail.getAddress().getFullAddress() : null, "--"), R.color.text_color_secondary_styled)));
                OrderDetail.DeliveryOrg deliveryOrg = orderDetail.getOrganizationDelivery();
                // Payment type id 1 means the subscriber pays, and the sum follows in brackets
                // when known. For example, id 1 with sum 15000 gives the subscriber text followed
                // by formatKopecksLong(15000). A null or any other id gives the operator text.
                String paymentType = (deliveryOrg.getPaymentTypeId() == null || deliveryOrg.getPaymentTypeId().intValue() != 1) ? "За счет оператора" : deliveryOrg.getPaymentSum() != null ? "За счет абонента (" + DisplayFormats.formatKopecksLong(deliveryOrg.getPaymentSum()) + ")" : "За счет абонента";
                // The planned date is the begin date followed by the begin-to-end range, both in
                // DateUtils.DEFAULT_TIME_ZONE. This row has no "--" fallback, unlike the partner
                // courier branch.
                String plannedDate = DateUtils.formatDate(orderDetail.getDatePlanBeginMillis(), DateUtils.DEFAULT_TIME_ZONE) + " " + DateUtils.formatRange(orderDetail.getDatePlanBeginMillis(), orderDetail.getDatePlanEndMillis(), DateUtils.DEFAULT_TIME_ZONE);
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_deliver_type), "курьером", R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_deliver_organization), DisplayFormats.defaultIfEmpty(deliveryOrg.getOrganizationName(), "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_courier_contact), DisplayFormats.defaultIfEmpty(deliveryOrg.getTerritoryPhone(), "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_courier_contact_email), DisplayFormats.defaultIfEmpty(deliveryOrg.getTerritoryEmail(), "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_planning_date), plannedDate, R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_deliver_sum), paymentType, R.color.text_color_secondary_styled)));
            } else if (deliveryType == DeliveryType.PARTNER_COURIER) {
                arrayList.add(new StatusItem(context.getString(R.string.label_order_to_status), new AppDisplayStatus[]{orderDetail.getStatusDisplay()}));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_to), "Курьером", R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_from_address), DisplayFormats.defaultIfEmpty(orderDetail.getAddress() != null ? orderDetail.getAddress().getFullAddress() : null, "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_delivery_organization), DisplayFormats.defaultIfEmpty(orderDetail.getOrganizationDelivery() != null ? orderDetail.getOrganizationDelivery().getOrganizationName() : null, "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_planning_date), DisplayFormats.defaultIfEmpty(DateUtils.formatDate(orderDetail.getDatePlanBeginMillis(), DateUtils.DEFAULT_TIME_ZONE) + " " + DateUtils.formatRange(orderDetail.getDatePlanBeginMillis(), orderDetail.getDatePlanEndMillis(), DateUtils.DEFAULT_TIME_ZONE), "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_deliver_sum), (orderDetail.getOrganizationDelivery() == null || orderDetail.getOrganizationDelivery().getPaymentSum() == null) ? "--" : DisplayFormats.formatKopecksLong(orderDetail.getOrganizationDelivery().getPaymentSum().longValue()), R.color.text_color_secondary_styled)));
            } else if (deliveryType == DeliveryType.PARTNER_PICKUP || deliveryType == DeliveryType.POSTAMAT) {
                OrderDetail.CourierPartnerDelivery courierPartner = orderDetail.getCourierPartnerDelivery();
                arrayList.add(new StatusItem(context.getString(R.string.label_order_to_status), new AppDisplayStatus[]{orderDetail.getStatusDisplay()}));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_to), deliveryType == DeliveryType.POSTAMAT ? "Постамат" : "Пункт выдачи", R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(deliveryType == DeliveryType.POSTAMAT ? R.string.label_order_postamat_address : R.string.label_order_puv_address), DisplayFormats.defaultIfEmpty(courierPartner != null ? courierPartner.getAddress() : null, "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_delivery_organization), DisplayFormats.defaultIfEmpty(orderDetail.getOrganizationDelivery() != null ? orderDetail.getOrganizationDelivery().getOrganizationName() : null, "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_date_delivery), DisplayFormats.defaultIfEmpty(DateUtils.formatDate(orderDetail.getDatePlanBeginMillis(), DateUtils.DEFAULT_TIME_ZONE), "--"), R.color.text_color_secondary_styled)));
                Integer storagePeriodDays = courierPartner != null ? courierPartner.getStoragePeriodDays() : null;
                // The storage period is worded with the days plural for its count; for example, 3
                // selects the plural form for three. A null period shows "--".
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_storage_peroid), DisplayFormats.defaultIfEmpty(storagePeriodDays != null ? context.getResources().getQuantityString(R.plurals.days, storagePeriodDays.intValue(), storagePeriodDays) : null, "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_deliver_sum), (courierPartner == null || courierPartner.getDeliveryCost() == null) ? "--" : DisplayFormats.formatKopecksLong(courierPartner.getDeliveryCost().longValue()), R.color.text_color_secondary_styled)));
            }
            // position numbers every equipment block, with devices first and SIM groups after.
            // With two devices and one SIM group the titles end in 1, 2 and 3.
            int position = 0;
            List<OrderDetail.Device> deviceInfo = orderDetail.getDevice();
            // A null device list gives no device blocks.
            for (OrderDetail.Device device : deviceInfo == null ? Collections.<OrderDetail.Device>emptyList() : deviceInfo) {
                position++;
                arrayList.add(new TitleOnlyItem(context.getString(R.string.title_order_equip) + " " + position, 0));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_device_category), DisplayFormats.defaultIfEmpty(device.getCategoryName(), "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_appl_device_condition), DisplayFormats.defaultIfEmpty(device.getConditionName(), "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_device_name), DisplayFormats.defaultIfEmpty(device.getDeviceName(), "--"), R.color.text_color_secondary_styled)));
                // A device without an action shows a fixed no-action text instead of "--".
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_device_action), DisplayFormats.defaultIfEmpty(device.getActionName(), "Без акции"), R.color.text_color_secondary_styled)));
                SaleSchema schema = device.getSaleSchema();
                // Without a sale schema, which withDeliveryData sets from the order info, no
                // schema or price rows appear.
                if (schema != null) {
                    String defaultIfEmpty = DisplayFormats.defaultIfEmpty(schema.getName(), "--");
                    arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_sales_schema), defaultIfEmpty, R.color.text_color_secondary_styled)));
                    SaleSchema.Type type = schema.getType();
                    // LUMP shows the full cost and RENT a monthly fee. MOUNTLY depends on
                    // hasInitialFee, and any other type shows only the schema name.
                    if (type == SaleSchema.Type.LUMP) {
                        Long fullCost = device.getFullCost();
                        arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_price_total), fullCost != null ? DisplayFormats.formatKopecksLong(fullCost.longValue()) : "--", R.color.text_color_secondary_styled)));
                    } else if (type == SaleSchema.Type.RENT) {
                        Long deviceFee = device.getDeviceFee();
                        arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_price_monthly), deviceFee != null ? DisplayFormats.formatRublesPerMonth(deviceFee.longValue()) : "--", R.color.text_color_secondary_styled)));
                    } else if (type == SaleSchema.Type.MOUNTLY) {
                        // With an initial fee, the first-month, down-payment and monthly rows come
                        // from full cost, init cost and fee-with-init. Without one, they come from
                        // full cost and device fee.
                        if (device.hasInitialFee()) {
                            Long fullCost = device.getFullCost();
                            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_price_firstmonth), fullCost != null ? DisplayFormats.formatKopecksLong(fullCost.longValue()) : "--", R.color.text_color_secondary_styled)));
                            Long initCost = device.getInitCost();
                            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_price_downpayment), initCost != null ? DisplayFormats.formatKopecksLong(initCost.longValue()) : "--", R.color.text_color_secondary_styled)));
                            Long feeWithInit = device.getFeeWithInit();
                            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_price_monthly), feeWithInit != null ? DisplayFormats.formatRublesPerMonth(feeWithInit.longValue()) : "--", R.color.text_color_secondary_styled)));
                        } else {
                            Long fullCost = device.getFullCost();
                            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_price_firstmonth), fullCost != null ? DisplayFormats.formatKopecksLong(fullCost.longValue()) : "--", R.color.text_color_secondary_styled)));
                            Long deviceFee = device.getDeviceFee();
                            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_price_monthly), deviceFee != null ? DisplayFormats.formatRublesPerMonth(deviceFee.longValue()) : "--", R.color.text_color_secondary_styled)));
                        }
                    }
                }
            }
            List<OrderDetail.Mobile> mobiles = orderDetail.getMobile();
            ArrayList<ApplicationDevicePresenter.MobileDeviceInfo> prepareMobileRequests;
            // Both branches start empty, so a null or empty mobile list adds no SIM blocks.
            if (CollectionUtils.isEmpty(mobiles)) {
                prepareMobileRequests = new ArrayList<>();
            } else {
                prepareMobileRequests = new ArrayList<>();
                // Group equal SIM cards and count them
                for (OrderDetail.Mobile mobile : mobiles) {
                    // Entries are compared with Mobile.equals, and a new group is added only when
                    // no group matched. For example, A, B, A gives A with count 2 and B with count
                    // 1, in first-seen order.
                    boolean matchSeries = false;
                    for (ApplicationDevicePresenter.MobileDeviceInfo existing : prepareMobileRequests) {
                        if (existing.mobile.equals(mobile)) {
                            existing.count = existing.count + 1;
                            matchSeries = true;
                        }
                    }
                    if (!matchSeries) {
                        ApplicationDevicePresenter.MobileDeviceInfo mobileRequest = new ApplicationDevicePresenter.MobileDeviceInfo();
                        mobileRequest.mobile = mobile;
                        mobileRequest.count = 1;
                        prepareMobileRequests.add(mobileRequest);
                    }
                }
            }
            // Each group becomes one block showing its count, instead of one block per card.
            for (ApplicationDevicePresenter.MobileDeviceInfo info : prepareMobileRequests) {
                position++;
                OrderDetail.Mobile pair = info.mobile;
                NumberType color = pair.getColor();
                arrayList.add(new TitleOnlyItem(context.getString(R.string.title_order_equip) + " " + position, 0));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_device_category), DisplayFormats.defaultIfEmpty("SIM-карта", "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_tariff), DisplayFormats.defaultIfEmpty(pair.getTariffName(), "--"), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_simcard_color), DisplayFormats.defaultIfEmpty(color.getTitle(), "--"), R.color.text_color_secondary_styled)));
                // The count is formatted with the default locale, e.g. 2 for a group of two cards.
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_count), String.format(Locale.getDefault(), "%d шт.", Integer.valueOf(info.count)), R.color.text_color_secondary_styled)));
                arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_simcard_cost), pair.getTariffCost() != null ? DisplayFormats.formatKopecksLong(pair.getTariffCost().longValue()) : "--", R.color.text_color_secondary_styled)));
            }
            Pay orderPay = orderDetail.getTotalPay();
            // The risk section appears only when the order info yields an indicator for this
            // order.
            ControlIndicatorInfo alertModel = orderDetail.getControlIndicatorInfo(orderInfoResponse);
            if (alertModel != null) {
                ControlIndicatorDirectory indicator = alertModel.getControlIndicatorDirectory();
                arrayList.add(new TitleOnlyItem(context.getString(R.string.title_risk_statuses), 0));
                String itemName = indicator.getItemName();
                // Success gets icon 1 and every other type gets icon 2; only NotRight makes the
                // row unclickable.
                int icon = indicator.getItemType() == ControlIndicatorDirectory.ItemType.Success ? 1 : 2;
                boolean clickable = indicator.getItemType() != ControlIndicatorDirectory.ItemType.NotRight;
                AlertItemHolder.AlertModel indicatorModel = new AlertItemHolder.AlertModel(icon, itemName, clickable);
                arrayList.add(new FilterItem(indicatorModel, new int[]{1000}));
            }
            // The balance and comment sections are added for every successful order, after all
            // equipment blocks.
            arrayList.add(new TitleOnlyItem(context.getString(R.string.title_balance), 0));
            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_cost), DisplayFormats.formatKopecksLong(orderPay.cost), R.color.text_color_secondary_styled)));
            arrayList.add(new SpannableItem(3, ViewUtils.labeledSpannable(context, context.getString(R.string.label_order_price_monthly), DisplayFormats.formatKopecksLong(orderPay.fee), R.color.text_color_secondary_styled)));
            arrayList.add(new TitleOnlyItem(context.getString(R.string.label_order_comment), 0));
            // The description is passed as is, with no "--" fallback.
            arrayList.add(new SpannableItem(3, orderDetail.getDescription()));
            // The whole list replaces the loading state in one call.
            viewState.showData(arrayList);
        } else {
            presenter.getViewState().showError();
        }
        // The continuation's result is unused; null just completes the task.
        return null;
    }

    /**
     * One group of equal SIM entries from the order, with the number of times it occurs.
     */
    public static final class MobileDeviceInfo {
        public int count;
        public OrderDetail.Mobile mobile;
    }

    /**
     * Creates a presenter for an order id; the implementation supplies the interactor and the
     * context.
     */
    public interface Factory {
        ApplicationDevicePresenter create(String applicationId);
    }
}
