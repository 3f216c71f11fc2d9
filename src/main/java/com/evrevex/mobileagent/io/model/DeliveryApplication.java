/*
 * Holds the one process-wide draft of a delivery order: the customer, the chosen devices, the
 * delivery method and its dates and costs. The instance is built lazily by a holder class, which
 * fills it from cached values before anyone can see it. Screens read and write fields through
 * getters and setters, and getTotal turns the devices and delivery choices into a one-off sum and
 * a monthly sum. clear drops the order choices and cached search parameters but keeps customer
 * data, while clearAll also replaces the customer data and clears the whole cache.
 */
package com.evrevex.mobileagent.io.model;

import app.AppComponentHolder;

import com.evrevex.mobileagent.io.model.delivery.PickupPoint;
import com.evrevex.mobileagent.io.model.delivery.TimePeriod;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.net.entity.delivery.DeliveryCost;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements Serializable, so every non-transient field type it holds must be serializable too, or
 * Java serialization of the instance fails.
 */
public class DeliveryApplication implements Serializable {
    private ActiveSeller activeSeller;
    /**
     * subscriber, personalData, personalAddress and connectionAddress are created eagerly, so
     * their getters return non-null unless a setter passes null; clearAll swaps in fresh objects
     * instead of nulling them.
     */
    private Subscriber subscriber = new Subscriber();
    private List<String> reservedIds;
    private OperatorConnect operatorConnect;
    private PersonalData personalData = new PersonalData();
    private Address personalAddress = new Address();
    /**
     * Stays null until getChooseDevices creates a list; haveSim reads the field directly, so it
     * treats null as an empty selection.
     */
    private List<OrderDevice> chooseDevices = null;
    private ConnectionAddress connectionAddress = new ConnectionAddress();
    private DeliveryMethodType methodType = null;
    private List<DeviceCategory> categories = null;
    private ControlIndicatorInfo controlIndicatorInfo;
    private List<TakeAwayOrg> takeAwayOrgs = null;
    private TakeAwayOrg takeAwayOrg = null;

    private PickupPoint pickupPoint;

    private DeliveryMethod method = null;
    private DeliveryMethod.PlanDate planDate = null;
    private FixClientInfo fixClientInfo = null;
    private String dateTakeAway;
    private String comment;
    private String deliveryDate;
    private TimePeriod deliveryTimePeriod;
    /**
     * The search date window is 0 on a new instance unless the cache or a setter fills it;
     * resetDates, run from clear, sets both bounds.
     */
    private long dateFromInMillis;
    private long dateToInMillis;
    private DeliveryCost deliveryCost;
    private DeliveryType deliveryType;

    /**
     * Initialization-on-demand holder: the JVM runs this class's static initializer once, on the
     * first getInstance call, and class initialization is thread-safe, so only one instance is
     * ever built.
     */
    private static final class InstanceHolder {
        private static final DeliveryApplication instance = new DeliveryApplication();

        static {
            // Cached values are applied before any caller can see the instance, so AppComponentHolder.component
            // must be ready before the first getInstance call.
            DeliveryApplicationExtKt.withCache(instance, AppComponentHolder.component.serialStorageProvider.get());
        }
    }

    private DeliveryApplication() {
    }

    public static DeliveryApplication getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Adding one WEEK_OF_MONTH moves the calendar seven days, so the upper bound is taken one week
     * after the lower one, and both go through the same startOfDay call.
     */
    private void resetDates() {
        Calendar calendar = Calendar.getInstance();
        dateFromInMillis = DateUtils.startOfDay(calendar.getTime(), calendar).getTime();
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        dateToInMillis = DateUtils.startOfDay(calendar.getTime(), calendar).getTime();
    }

    /**
     * Resets the device selection, delivery choice, reservations, seller and operator connection,
     * but keeps subscriber, personal data, addresses and comment; it also rebuilds the date window
     * and removes cached search parameters from serial storage.
     */
    public void clear() {
        categories = null;

        chooseDevices = null;
        fixClientInfo = null;
        activeSeller = null;

        methodType = null;
        method = null;
        takeAwayOrgs = null;
        takeAwayOrg = null;
        pickupPoint = null;
        reservedIds = null;
        planDate = null;
        dateTakeAway = null;
        deliveryDate = null;
        deliveryTimePeriod = null;
        deliveryCost = null;

        deliveryType = null;
        controlIndicatorInfo = null;

        operatorConnect = null;

        resetDates();

        DeliveryApplicationExtKt.clearCacheSearchParams(AppComponentHolder.component.serialStorageProvider.get());
    }

    /**
     * Runs clear first, so the date reset and search-parameter cleanup happen too. The connection
     * address is cleared in place, so anyone holding that object sees it emptied, and then the
     * whole cache is wiped.
     */
    public void clearAll() {
        clear();
        // The connection address must be non-null here, because clear() is called on it directly.
        getConnectionAddress().clear();

        subscriber = new Subscriber();

        personalData = new PersonalData();
        personalAddress = new Address();

        comment = null;

        DeliveryApplicationExtKt.clearCache(AppComponentHolder.component.serialStorageProvider.get());
    }

    public ActiveSeller getActiveSeller() {
        return activeSeller;
    }

    @Deprecated
    public List<DeviceCategory> getCategories() {
        return categories;
    }

    /**
     * Creates and stores an empty list on first use, so callers can add to the returned list and
     * the change stays; after clear the next call makes a new list.
     */
    public List<OrderDevice> getChooseDevices() {
        if (chooseDevices == null) {
            chooseDevices = new ArrayList<>();
        }
        return chooseDevices;
    }

    public String getComment() {
        return comment;
    }

    public ConnectionAddress getConnectionAddress() {
        return connectionAddress;
    }

    public ControlIndicatorInfo getControlIndicatorInfo() {
        return controlIndicatorInfo;
    }

    public long getDateFromInMillis() {
        return dateFromInMillis;
    }

    public String getDateTakeAway() {
        return dateTakeAway;
    }

    public long getDateToInMillis() {
        return dateToInMillis;
    }

    public DeliveryCost getDeliveryCost() {
        return deliveryCost;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public TimePeriod getDeliveryTimePeriod() {
        return deliveryTimePeriod;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public FixClientInfo getFixClientInfo() {
        return fixClientInfo;
    }

    public DeliveryMethod getMethod() {
        return method;
    }

    public DeliveryMethodType getMethodType() {
        return methodType;
    }

    public OperatorConnect getOperatorConnect() {
        return operatorConnect;
    }

    public Address getPersonalAddress() {
        return personalAddress;
    }

    public PersonalData getPersonalData() {
        return personalData;
    }

    public PickupPoint getPickupPoint() {
        return pickupPoint;
    }

    public DeliveryMethod.PlanDate getPlanDate() {
        return planDate;
    }

    public List<String> getReservedIds() {
        return reservedIds;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public TakeAwayOrg getTakeAwayOrg() {
        return takeAwayOrg;
    }

    public List<TakeAwayOrg> getTakeAwayOrgs() {
        return takeAwayOrgs;
    }

    /**
     * Returns the one-off sum first and the monthly sum second. For example, a SIM with cost 100
     * and fee 300, a LUMP device priced 5000 and a method cost of 200, with no delivery cost, give
     * Pay(5300, 300).
     */
    public Pay getTotal() {
        long documentSumm = 0;
        long deviceFeeSumm = 0; // ежемесячная плата

        if (CollectionUtils.isNotEmpty(getChooseDevices())) {
            for (OrderDevice device : getChooseDevices()) {
                // SIM entries use the device's own cost and fee; other devices are priced through
                // their Price and sale schema, and a null Price adds nothing.
                if (device.isSim()) {
                    documentSumm += device.getCost();
                    deviceFeeSumm += device.getFee();
                } else {
                    Price price = device.getPrice();
                    if (price != null) {
                        // LUMP adds to the one-off sum and RENT to the monthly sum. MOUNTLY with
                        // an initial fee splits into feeWithInit monthly plus costInit once; any
                        // other schema type adds nothing.
                        SaleSchema.Type saleSchemaType = price.getSchemaType();
                        if (saleSchemaType == SaleSchema.Type.LUMP) {
                            // Null price parts count as zero, so a partly filled Price never
                            // throws here.
                            documentSumm += price.getCost() != null ? price.getCost() : 0;
                        } else if (saleSchemaType == SaleSchema.Type.RENT) {
                            deviceFeeSumm += price.getFee() != null ? price.getFee() : 0;
                        } else if (saleSchemaType == SaleSchema.Type.MOUNTLY) {
                            if (device.hasInitialFee()) {
                                deviceFeeSumm += price.getFeeWithInit() != null ? price.getFeeWithInit() : 0;
                                documentSumm += price.getCostInit() != null ? price.getCostInit() : 0;
                            } else {
                                deviceFeeSumm += price.getFee() != null ? price.getFee() : 0;
                            }
                        }
                    }
                }
            }
        }

        // The chosen delivery method's cost and the delivery cost with VAT are both one-off
        // charges, added after the devices.
        if (method != null && method.getCost() != null) {
            documentSumm += method.getCost();
        }

        if (deliveryCost != null && deliveryCost.getCostWithVat() != null) {
            documentSumm += deliveryCost.getCostWithVat();
        }

        return new Pay(documentSumm, deviceFeeSumm);
    }

    /**
     * Adds each device's own cost whatever its SIM flag or sale schema, and reports nothing as
     * monthly.
     */
    public Pay getTotalForDevices() {
        int summ = 0;
        if (CollectionUtils.isNotEmpty(getChooseDevices())) {
            for (OrderDevice device : getChooseDevices()) {
                summ += device.getCost();
            }
        }
        return new Pay(summ, 0);
    }

    /**
     * Looks for a device with a tariff rather than checking isSim; a null or empty list gives
     * false without creating a list.
     */
    public boolean haveSim() {
        if (CollectionUtils.isEmpty(chooseDevices)) {
            return false;
        }
        for (OrderDevice device : chooseDevices) {
            if (device.getTariff() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Derived only from methodType, because setTakeAway does nothing.
     */
    @Deprecated
    public boolean isTakeAway() {
        return methodType == DeliveryMethodType.TAKEAWAY;
    }

    /**
     * Drops only the delivery choice: method, type, organisations, pickup point, dates and cost.
     * Unlike clear, it leaves devices, reservations, seller, the date window and the cache
     * untouched.
     */
    public void resetOrgsFull() {
        takeAwayOrg = null;
        dateTakeAway = null;
        deliveryDate = null;
        deliveryTimePeriod = null;
        deliveryCost = null;

        planDate = null;
        methodType = null;
        method = null;
        takeAwayOrgs = null;
        deliveryType = null;
        pickupPoint = null;
    }

    public void setActiveSeller(ActiveSeller activeSeller) {
        this.activeSeller = activeSeller;
    }

    @Deprecated
    public void setCategories(List<DeviceCategory> categories) {
        this.categories = categories;
    }

    /**
     * Stores the given list itself; null is allowed, and getChooseDevices then replaces it with an
     * empty list.
     */
    public void setChooseDevices(List<OrderDevice> chooseDevices) {
        this.chooseDevices = chooseDevices;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setConnectionAddress(ConnectionAddress connectionAddress) {
        this.connectionAddress = connectionAddress;
    }

    public void setControlIndicatorInfo(ControlIndicatorInfo controlIndicatorInfo) {
        this.controlIndicatorInfo = controlIndicatorInfo;
    }

    /**
     * Both bounds are overwritten by resetDates whenever clear runs.
     */
    public void setDateFromInMillis(long dateFromInMillis) {
        this.dateFromInMillis = dateFromInMillis;
    }

    public void setDateTakeAway(String dateTakeAway) {
        this.dateTakeAway = dateTakeAway;
    }

    public void setDateToInMillis(long dateToInMillis) {
        this.dateToInMillis = dateToInMillis;
    }

    /**
     * costWithVat from this value is added to the one-off sum in getTotal.
     */
    public void setDeliveryCost(DeliveryCost deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDeliveryTimePeriod(TimePeriod deliveryTimePeriod) {
        this.deliveryTimePeriod = deliveryTimePeriod;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setFixClientInfo(FixClientInfo fixClientInfo) {
        this.fixClientInfo = fixClientInfo;
    }

    public void setMethod(DeliveryMethod method) {
        this.method = method;
    }

    public void setMethodType(DeliveryMethodType methodType) {
        this.methodType = methodType;
    }

    public void setOperatorConnect(OperatorConnect operatorConnect) {
        this.operatorConnect = operatorConnect;
    }

    public void setPersonalAddress(Address address) {
        this.personalAddress = address;
    }

    public void setPersonalData(PersonalData personalData) {
        this.personalData = personalData;
    }

    public void setPickupPoint(PickupPoint pickupPoint) {
        this.pickupPoint = pickupPoint;
    }

    public void setPlanDate(DeliveryMethod.PlanDate planDate) {
        this.planDate = planDate;
    }

    public void setReservedIds(List<String> reservedIds) {
        this.reservedIds = reservedIds;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    /**
     * Intentionally empty; take-away state follows methodType.
     */
    @Deprecated
    public void setTakeAway(boolean takeAway) {
    }

    public void setTakeAwayOrg(TakeAwayOrg takeAwayOrg) {
        this.takeAwayOrg = takeAwayOrg;
    }

    public void setTakeAwayOrgs(List<TakeAwayOrg> takeAwayOrgs) {
        this.takeAwayOrgs = takeAwayOrgs;
    }
}
