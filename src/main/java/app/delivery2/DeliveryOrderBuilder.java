/*
 * Turns a filled-in delivery application into the order wrapper sent to the server for a delivery
 * order. buildOrder reads the application once, top to bottom, and fills one OrderBean section
 * after another: numeric and string parameters, the plan dates and delivery organisation for the
 * chosen delivery type, both addresses, client data, matching existing services, devices, SIM
 * cards and credit-control data. It needs the client's fixed-line records and the delivery
 * dictionary as well. The nested converter and toControlProcedure build the SIM beans and the
 * control-procedure beans. The only state kept between calls is the shared instance and its server
 * date converter.
 */
package app.delivery2;


import app.mapping.Converter;
import app.mapping.DateTimeConverter;

import com.evrevex.mobileagent.io.bean.delivery.DeviceBean;
import com.evrevex.mobileagent.io.bean.delivery.MobileBean;
import com.evrevex.mobileagent.io.bean.delivery.OrderBean;
import com.evrevex.mobileagent.io.bean.delivery.OrderBeanWrapper;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.ControlIndicatorAccount;
import com.evrevex.mobileagent.io.bean.delivery.ControlProcedureBean;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.DeliveryMethodType;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.FixClientInfoKt;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.PersonalData;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.io.model.delivery.PickupPoint;
import com.evrevex.mobileagent.io.model.delivery.TimePeriod;
import com.evrevex.mobileagent.io.model.directory.DeliveryDict;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.net.entity.delivery.DeliveryCost;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.PluralUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Holds no per-order state, so the shared instance below can be reused for every order.
 */
public final class DeliveryOrderBuilder {

    public static final DeliveryOrderBuilder instance = new DeliveryOrderBuilder();

    /**
     * Formats every plan date written into the order. Branches that start from text first parse it
     * with a local converter and then re-format the result through this one.
     */
    public final DateTimeConverter dateHelper = DateTimeConverter.serverInstance;

    /**
     * Builds the order in one pass over the application. When the delivery type is null or none of
     * the handled types, no plan dates, delivery organisation or partner-delivery section are set.
     * The connection address and its region, the subscriber, the personal address and the personal
     * data are read without null checks.
     */
    public final OrderBeanWrapper buildOrder(DeliveryApplication data, List<FixClientInfo> fixClients, DeliveryDict deliveryDict) {
        OrderBean order = new OrderBean();
        order.systemId = 32;
        order.versionId = 1;
        Subscriber subscriber = data.getSubscriber();
        order.klRegion = data.getConnectionAddress().getRegion().getKladrId();
        DeliveryType deliveryType = data.getDeliveryType();
        OperatorConnect operatorConnect = data.getOperatorConnect();

        // The caller does not use operator_connect_id from a missing operator; it stays null in
        // that case. The SMS and e-mail flags are sent as 1 or 0.
        OrderBean.ParamNumberBean paramNumber = new OrderBean.ParamNumberBean();
        paramNumber.operator_connect_id = operatorConnect != null ? operatorConnect.getItemId() : null;
        paramNumber.notified_by_sms = subscriber.isNotifyBySms() ? 1 : 0;
        paramNumber.notified_by_email = subscriber.isNotifyByEmail() ? 1 : 0;
        if (DeliveryType.isPartner(deliveryType)) {
            paramNumber.has_equipment_balance = 1;
        }

        // The same ParamNumberBean object is kept after it is attached, so the control-indicator
        // fields written into paramNumber further down still end up in this order.
        order.paramNumber = paramNumber;

        OrderBean.ParamStrBean paramStr = new OrderBean.ParamStrBean();
        paramStr.comment = data.getComment();
        if (DeliveryType.isPartner(deliveryType)) {
            paramStr.comment_for_delivery_organization = "";
        }
        order.paramStr = paramStr;

        // The method id is the delivery type's id, boxed, or null when no type is chosen.
        order.deliveryMethodId = deliveryType != null ? Integer.valueOf(deliveryType.getId()) : null;

        // For pickup, the take-away date is plain text in day.month.year form, so it is parsed
        // first and then formatted for the server. Only a begin date is set here, and the reserved
        // item ids go with the order.
        if (DeliveryType.PICKUP == deliveryType) {
            DateTimeConverter converter = new DateTimeConverter("dd.MM.yyyy", DateUtils.DEFAULT_TIME_ZONE);
            order.datePlanBegin = dateHelper.format(converter.convert(data.getDateTakeAway()));

            OrderBean.OrganizationDeliveryBean organizationDelivery = new OrderBean.OrganizationDeliveryBean();
            organizationDelivery.organizationId = PluralUtils.parseLong(data.getTakeAwayOrg().getId());
            order.organizationDelivery = organizationDelivery;
            order.reserve = data.getReservedIds();
        } else if (DeliveryType.COURIER == deliveryType) {
            // Courier plan dates are already period objects, so both ends are formatted directly
            // without parsing.
            order.datePlanBegin = dateHelper.format(data.getPlanDate().getDateBegin());
            order.datePlanEnd = dateHelper.format(data.getPlanDate().getDateEnd());

            DeliveryMethod method = data.getMethod();

            OrderBean.OrganizationDeliveryBean organizationDelivery = new OrderBean.OrganizationDeliveryBean();
            // Organisation and territory ids arrive as strings on the delivery method and are
            // parsed to longs. The payment type is copied from the method only in this branch; the
            // partner branches below fix it to a constant.
            organizationDelivery.organizationId = PluralUtils.parseLong(method.getIdOrg());
            organizationDelivery.territoryId = PluralUtils.parseLong(method.getId());
            organizationDelivery.paymentTypeId = method.getTypePayment();
            order.organizationDelivery = organizationDelivery;
        } else if (DeliveryType.PARTNER_COURIER == deliveryType) {
            TimePeriod timePeriod = data.getDeliveryTimePeriod();
            // The time pattern is used only when a time period was chosen. With a period, the
            // begin text is the delivery date, a space and the period's start time, and the end
            // text uses the end time. Without one, begin and end both come from the bare date, so
            // they are equal.
            DateTimeConverter converter = new DateTimeConverter(timePeriod != null ? "dd.MM.yyyy HH:mm" : "dd.MM.yyyy", DateUtils.DEFAULT_TIME_ZONE);
            order.datePlanBegin = dateHelper.format(converter.convert(data.getDeliveryDate() + (timePeriod != null ? " " + timePeriod.getTimeStart() : "")));
            order.datePlanEnd = dateHelper.format(converter.convert(data.getDeliveryDate() + (timePeriod != null ? " " + timePeriod.getTimeEnd() : "")));

            DeliveryMethod method = data.getMethod();

            OrderBean.OrganizationDeliveryBean organizationDelivery = new OrderBean.OrganizationDeliveryBean();
            organizationDelivery.organizationId = PluralUtils.parseLong(method.getIdOrg());
            organizationDelivery.territoryId = PluralUtils.parseLong(method.getId());
            organizationDelivery.paymentTypeId = 2;
            order.organizationDelivery = organizationDelivery;

            // Partner courier delivery goes to the client, so the address is the connection
            // address's full text, while the pickup point supplies only its id and minimum
            // delivery time.
            PickupPoint pickupPoint = data.getPickupPoint();
            OrderBean.CourierPartnerDeliveryBean courierPartnerDelivery = new OrderBean.CourierPartnerDeliveryBean();
            courierPartnerDelivery.pickupPointId = pickupPoint.getPickupPointId();
            courierPartnerDelivery.address = data.getConnectionAddress().getFullAddress();
            courierPartnerDelivery.deliveryTimeDays = pickupPoint.getDeliveryTimeMin();
            order.courierPartnerDelivery = courierPartnerDelivery;
        } else if (DeliveryType.PARTNER_PICKUP == deliveryType || DeliveryType.POSTAMAT == deliveryType) {
            DateTimeConverter converter = new DateTimeConverter("dd.MM.yyyy", DateUtils.DEFAULT_TIME_ZONE);
            order.datePlanBegin = dateHelper.format(converter.convert(data.getDeliveryDate()));
            order.datePlanEnd = dateHelper.format(converter.convert(data.getDeliveryDate()));

            DeliveryMethod method = data.getMethod();
            DeliveryCost deliveryCost = data.getDeliveryCost();

            OrderBean.OrganizationDeliveryBean organizationDelivery = new OrderBean.OrganizationDeliveryBean();
            organizationDelivery.organizationId = PluralUtils.parseLong(method.getIdOrg());
            organizationDelivery.territoryId = PluralUtils.parseLong(method.getId());
            organizationDelivery.paymentTypeId = 1;
            order.organizationDelivery = organizationDelivery;

            PickupPoint pickupPoint = data.getPickupPoint();
            OrderBean.CourierPartnerDeliveryBean courierPartnerDelivery = new OrderBean.CourierPartnerDeliveryBean();
            courierPartnerDelivery.courierPartnerDeliveryId = null;
            courierPartnerDelivery.pickupPointId = pickupPoint.getPickupPointId();
            // Unlike partner courier delivery, the address here is the pickup point's own address,
            // because the client collects the order there.
            courierPartnerDelivery.address = pickupPoint.getFullAddress();
            courierPartnerDelivery.deliveryTimeDays = pickupPoint.getDeliveryTimeMin();
            courierPartnerDelivery.deliveryTimeDaysMax = pickupPoint.getDeliveryTimeMax();
            courierPartnerDelivery.storagePeriodDays = pickupPoint.getStorageDays();
            courierPartnerDelivery.planningDeliveryDate = null;
            courierPartnerDelivery.latitude = pickupPoint.getLatitude();
            courierPartnerDelivery.longitude = pickupPoint.getLongitude();
            courierPartnerDelivery.contactPhone = pickupPoint.getContactPhone();
            courierPartnerDelivery.timeTable = pickupPoint.getTimeTable();
            // Without a calculated delivery cost, both the cost with VAT and its price version id
            // are sent as null.
            courierPartnerDelivery.deliveryCost = deliveryCost != null ? deliveryCost.getCostWithVat() : null;
            courierPartnerDelivery.deliveryPriceVersionId = deliveryCost != null ? deliveryCost.getDeliveryPriceVersionId() : null;

            // Size and weight limits matter only for postamats. The device loop below adds
            // matching dimensions to each device under the same condition.
            if (DeliveryType.POSTAMAT == deliveryType) {
                courierPartnerDelivery.lengthLimit = pickupPoint.getLengthLimit();
                courierPartnerDelivery.widthLimit = pickupPoint.getWidthLimit();
                courierPartnerDelivery.heightLimit = pickupPoint.getHeightLimit();
                courierPartnerDelivery.weightLimit = pickupPoint.getWeightLimit();
            }

            order.courierPartnerDelivery = courierPartnerDelivery;
        }

        // Each address part is added only when present, so a missing city, street or house leaves
        // that sub-bean null and does not fail. Local codes are parsed from string ids.
        ConnectionAddress address = data.getConnectionAddress();
        OrderBean.AddressBean addressBean = new OrderBean.AddressBean();
        if (address.getRegion() != null) {
            addressBean.klRegion = address.getRegion().getKladrId();
        }
        if (address.getCity() != null) {
            OrderBean.CityBean city = new OrderBean.CityBean();
            city.addrLocalCode = PluralUtils.parseLong(address.getCity().id);
            addressBean.addrCity = city;
        }
        if (address.getStreet() != null) {
            OrderBean.StreetBean street = new OrderBean.StreetBean();
            street.addrLocalCode = PluralUtils.parseLong(address.getStreet().id);
            addressBean.addrStreet = street;
        }
        if (address.getHouse() != null) {
            OrderBean.HouseBean house = new OrderBean.HouseBean();
            house.houseLocalCode = PluralUtils.parseLong(address.getHouse().id);
            house.houseNumber = address.getHouse().value;
            addressBean.addrHouse = house;
        }
        addressBean.addrOffice = address.getFlat();
        addressBean.postIndex = address.getPostcode();
        order.address = addressBean;

        // The personal-data address is mapped the same way as the connection address, except that
        // no postcode is copied.
        Address personalAddress = data.getPersonalAddress();
        OrderBean.AddressBean personalAddressBean = new OrderBean.AddressBean();
        if (personalAddress.getRegion() != null) {
            personalAddressBean.klRegion = personalAddress.getRegion().getKladrId();
        }
        if (personalAddress.getCity() != null) {
            OrderBean.CityBean city = new OrderBean.CityBean();
            city.addrLocalCode = PluralUtils.parseLong(personalAddress.getCity().id);
            personalAddressBean.addrCity = city;
        }
        if (personalAddress.getStreet() != null) {
            OrderBean.StreetBean street = new OrderBean.StreetBean();
            street.addrLocalCode = PluralUtils.parseLong(personalAddress.getStreet().id);
            personalAddressBean.addrStreet = street;
        }
        if (personalAddress.getHouse() != null) {
            OrderBean.HouseBean house = new OrderBean.HouseBean();
            house.houseLocalCode = PluralUtils.parseLong(personalAddress.getHouse().id);
            house.houseNumber = personalAddress.getHouse().value;
            personalAddressBean.addrHouse = house;
        }
        personalAddressBean.addrOffice = personalAddress.getFlat();
        order.addressPersonalData = personalAddressBean;

        OrderBean.ClientBean client = new OrderBean.ClientBean();
        client.lastName = subscriber.getLastName();
        client.firstName = subscriber.getFirstName();
        client.middleName = subscriber.getMiddleName();
        String phone = subscriber.getPhone();
        // the phone is sent without the country code
        if (phone != null && phone.startsWith("+7")) {
            phone = phone.substring(2);
        }
        client.phone = phone;
        client.email = subscriber.getEmail();
        order.client = client;

        // Personal data is kept apart from the subscriber's contact name, so the order carries two
        // separate name blocks.
        OrderBean.ClientPersonalDataBean clientPersonalData = new OrderBean.ClientPersonalDataBean();
        PersonalData data2 = data.getPersonalData();
        clientPersonalData.lastName = data2.getLastName();
        clientPersonalData.firstName = data2.getFirstName();
        clientPersonalData.middleName = data2.getMiddleName();
        order.clientPersonalData = clientPersonalData;

        FixClientInfo fixClientInfo = data.getFixClientInfo();
        // Existing services are sent only when the application has a fixed-line client and the
        // list is not empty. Only entries whose account matches that client's account under
        // AccountComparator are mapped. In every other case an empty list is sent rather than
        // null.
        if (fixClientInfo != null && CollectionUtils.isNotEmpty(fixClients)) {
            List<FixClientInfo> sameAccountClients = new ArrayList<>();
            if (fixClients != null) {
                for (FixClientInfo info : fixClients) {
                    if (AccountComparator.isSame(FixClientInfoKt.toAccount(fixClientInfo), FixClientInfoKt.toAccount(info))) {
                        sameAccountClients.add(info);
                    }
                }
            }
            order.existingService = CollectionUtils.transform(sameAccountClients, new ExistingServiceMapper(fixClientInfo, deliveryDict));
        } else {
            order.existingService = Collections.emptyList();
        }

        // The chosen devices are read twice: this pass keeps the non-SIM items for device beans,
        // and the pass further down keeps the SIM items for mobile beans.
        Collection<OrderDevice> chooseDevices = data.getChooseDevices();
        List<OrderDevice> deviceList = new ArrayList<>();
        if (chooseDevices != null) {
            for (OrderDevice orderDevice : chooseDevices) {
                if (!orderDevice.isSim()) {
                    deviceList.add(orderDevice);
                }
            }
        }
        DeliveryMethodType methodType = data.getMethodType();
        ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
        if (!CollectionUtils.isEmpty(deviceList)) {
            for (OrderDevice device : deviceList) {
                if (!device.isSim()) {
                    // Each unit gets its own bean. A quantity of 3 gives three identical
                    // DeviceBeans, a null quantity counts as 1, and zero or a negative value gives
                    // none.
                    int quantity = device.getQuantity() != null ? device.getQuantity().intValue() : 1;
                    for (int i = 0; i < quantity; i++) {
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.categoryId = PluralUtils.parseInteger(device.getCategory().getId());
                        deviceBean.deviceId = PluralUtils.parseInteger(device.getId());
                        deviceBean.condition = device.getCondition().getId();
                        deviceBean.actionId = device.getActionId();
                        deviceBean.priceVersId = device.getVersionId();
                        deviceBean.saleSchemaId = device.getSchema() != null ? device.getSchema().getId() : null;
                        // The initial-fee flag is set only for monthly sale schemas. For other
                        // schemas, or when there is no schema, it stays unset.
                        if (device.getSchema() != null && device.getSchema().getType() == SaleSchema.Type.MOUNTLY) {
                            deviceBean.is_initial_fee = device.hasInitialFee() ? 1 : 0;
                        }
                        // The CPE id depends on the delivery method type, not the delivery type,
                        // so it is sent only for the courier-service method.
                        if (methodType == DeliveryMethodType.COURIER_SERVICE) {
                            deviceBean.deviceCpeId = device.getDeviceCpeId();
                        }
                        if (DeliveryType.POSTAMAT == deliveryType) {
                            deviceBean.length = device.getLength();
                            deviceBean.width = device.getWidth();
                            deviceBean.height = device.getHeight();
                            deviceBean.weight = device.getWeight();
                            deviceBean.isSmallPiece = device.isSmallPiece() ? 1 : 0;
                        }
                        deviceBeans.add(deviceBean);
                    }
                }
            }
        }
        order.device = deviceBeans;

        Collection<OrderDevice> chooseSims = data.getChooseDevices();
        List<OrderDevice> simList = new ArrayList<>();
        if (chooseSims != null) {
            for (OrderDevice orderDevice : chooseSims) {
                if (orderDevice.isSim()) {
                    simList.add(orderDevice);
                }
            }
        }
        ArrayList<MobileBean> mobileBeans = new ArrayList<>();
        if (!CollectionUtils.isEmpty(simList)) {
            for (OrderDevice device : simList) {
                if (device.isSim()) {
                    // Every SIM item adds one MobileBean per counted card, each marked as related.
                    // A count of 2 gives two beans with the same tariff and SIM colour. These are
                    // the same beans DeviceToMobileConverter produces.
                    for (int i = 0; i < device.getCount(); i++) {
                        MobileBean mobileBean = new MobileBean();
                        mobileBean.tariffId = PluralUtils.parseInteger(device.getTariff().getId());
                        mobileBean.tariffTypeId = PluralUtils.parseInteger(device.getTariff().getType());
                        mobileBean.colorSimId = device.getType().getId();
                        mobileBean.is_related = 1;
                        mobileBeans.add(mobileBean);
                    }
                }
            }
        }
        order.mobile = mobileBeans;

        // Credit-control data is optional. When present, the procedure id and both instalment
        // amounts go to the order's own fields and to paramNumber.
        ControlIndicatorInfo controlIndicatorInfo = data.getControlIndicatorInfo();
        if (controlIndicatorInfo != null) {
            Account account = null;
            // Without a fixed-line client the account stays null, so no indicator account matches
            // and the control-procedure list comes out empty.
            if (fixClientInfo != null) {
                account = FixClientInfoKt.toAccount(fixClientInfo);
            }
            order.passageControlProcedureId = controlIndicatorInfo.getControlIndicatorDirectory().getItemId();
            Collection<ControlIndicatorAccount> indicatorAccounts = controlIndicatorInfo.getControlIndicatorAccount();
            List<ControlIndicatorAccount> controlIndicatorAccounts = new ArrayList<>();
            if (indicatorAccounts != null) {
                for (ControlIndicatorAccount indicatorAccount : indicatorAccounts) {
                    // Only indicator accounts that match the client's account become control
                    // procedures. For example, when the directory lists three accounts and one
                    // matches, one procedure is sent.
                    if (account != null && indicatorAccount.matches(account)) {
                        controlIndicatorAccounts.add(indicatorAccount);
                    }
                }
            }
            order.controlProcedure = CollectionUtils.transform(controlIndicatorAccounts, account1 -> toControlProcedure((ControlIndicatorAccount) account1));
            order.allowedInstallmentAmount = controlIndicatorInfo.getAllowInstallmentSum();
            order.maximumInstallmentAmount = controlIndicatorInfo.getMaxInstallmentSum();

            paramNumber.passage_control_procedure_id = controlIndicatorInfo.getControlIndicatorDirectory().getItemId();
            paramNumber.allowed_installment_amount = controlIndicatorInfo.getAllowInstallmentSum();
            paramNumber.maximum_installment_amount = controlIndicatorInfo.getMaxInstallmentSum();
        }

        OrderBeanWrapper result = new OrderBeanWrapper();
        result.order = order;
        // The worker id is the active seller's id, or null when no seller is set.
        result.workerId = data.getActiveSeller() != null ? data.getActiveSeller().getId() : null;

        return result;
    }

    /**
     * Maps the SIM items of a device collection to mobile beans, one bean per counted card, and
     * skips all non-SIM items.
     */
    public static final class DeviceToMobileConverter implements Converter<Collection<OrderDevice>, List<MobileBean>> {

        @Override
        public List<MobileBean> convert(Collection<OrderDevice> deviceList) {
            ArrayList<MobileBean> beans = new ArrayList<>();

            // Empty input returns an empty mutable list, not null, so callers can add to the
            // result.
            if (CollectionUtils.isEmpty(deviceList)) {
                return beans;
            }

            for (OrderDevice device : deviceList) {
                if (device.isSim()) {
                    for (int i = 0; i < device.getCount(); i++) {
                        MobileBean bean = new MobileBean();
                        bean.tariffId = PluralUtils.parseInteger(device.getTariff().getId());
                        bean.tariffTypeId = PluralUtils.parseInteger(device.getTariff().getType());
                        bean.colorSimId = device.getType().getId();
                        bean.is_related = 1;
                        beans.add(bean);
                    }
                }
            }

            return beans;
        }
    }

    /** A client account's credit-control flags as the order's control procedure. */
    public static ControlProcedureBean toControlProcedure(ControlIndicatorAccount account) {
        ControlProcedureBean bean = new ControlProcedureBean();
        bean.personalAccount = account.getAccount();
        bean.recommendPayment = account.getRecommendedPaymentSum();
        // The server field says the main service is missing, so the account's has-service flag is
        // inverted. True becomes false, and null stays null instead of being unboxed.
        bean.missingMainService = account.getHasService() != null ? !account.getHasService() : null;
        bean.socialInternet = account.getHasSocialINet();
        bean.voluntaryBlock = account.getHasSelfBlock();
        bean.financeBlocking = account.getHasFinBlock();
        bean.delayInitialPayment = account.getHasStartPayment();
        // The session uuid is copied unchanged from the indicator account.
        bean.uuidForGetObjectSession = account.getUuidForGetObjectSession();
        return bean;
    }
}
