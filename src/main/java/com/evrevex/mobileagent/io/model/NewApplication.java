/*
 * Holds the state of one application being put together: the chosen services and their bundle,
 * subscriber, contract, client and address data, account choice, selected devices, installation
 * details, key/value params and linked orders. Every Service it owns gets this object as its
 * callback. Tariff and technology changes on a service therefore come back here and prune the
 * selected devices, and technology changes also post a fresh total on the default EventBus. Prices
 * are not computed here but delegated to a CostStrategy. It starts as a dummy and is replaced by
 * updateCostStrategy from the counts of connected and added services. clear, clearMiscellaneous
 * and clearAll reset progressively more state, and the constructor and clear both seed the
 * lyra_delivery param.
 */
package com.evrevex.mobileagent.io.model;

import org.greenrobot.eventbus.EventBus;

import com.evrevex.mobileagent.io.bean.InstallerBean;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.lira.Order;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.ArrayUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import model.values.PayInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NewApplication implements Serializable, IApplication, Service.Callback {

    private boolean editable;
    /**
     * Together with isOffline it decides isInEditMode: a non-null id on an application that is not
     * offline means an existing application is being edited.
     */
    private String id;
    private Long offlineCreated;
    private boolean isOffline;

    private String comment;
    /**
     * Комментарий агента
     */
    private String commentAgent;
    private Long wishTimeStart;
    private Long wishTimeEnd;
    private boolean checkByPhone;

    /**
     * Category ids of services marked as already connected. addService removes the new service's
     * id from it, and its size is added to the count of added services in updateCostStrategy.
     */
    private Set<Integer> connected;
    private String orderNumberMrf;
    private String contractNumber;
    private boolean isBundle;
    /**
     * Bundle service kept outside services. It is created in the constructor, and
     * getService(BUNDLE) and getServiceById check it before searching services.
     */
    private Service bundle;
    /**
     * With the default HashSet the iteration order is unspecified, so if two services share a
     * type, which one getService returns is not fixed.
     */
    private Collection<Service> services;

    private Subscriber subscriber;
    private ContractData contractData;
    private ClientData clientData;
    private PersonalData personalData;
    private ConnectionAddress connectionAddress;

    // account
    private Account account;
    private boolean isAccountNew;
    private PaymentSystem accountPaymentSystem;
    private boolean packageOfferAccount;
    private List<ServiceInfo> existingServices;
    private boolean doubleContract;
    private OrderProcessType orderProcessType;

    private InstallationPayment selectedInstallationPayment;
    private boolean isInstallationPaymentRequired;
    private InstallerBean installer;

    /**
     * Transient, so it is not written on serialization and comes back null from default
     * deserialization until setCostStrategy or updateCostStrategy assigns one.
     */
    private transient CostStrategy costStrategy;

    /**
     * The set instance never changes; setSelectedDevices and clear refill or empty it in place.
     */
    private final Set<DeviceInfo.Holder> selectedDevices;
    private DiscountsPackage discountsPackage;

    /**
     * getParamByKey returns the first entry with a key, and putParam replaces an existing entry
     * instead of adding a second one.
     */
    private List<Param> params;

    private List<TechnologyInfo> techData;

    private List<Order> orders;
    private List<EquipmentCard> equipmentFact;
    private List<EquipmentCard> equipmentExisting;

    // выбранный продавец
    private ActiveSeller activeSeller;

    // информация об монтаже
    private InstallationInfo installationInfo;
    private InstAgreeInterval instAgreeInterval;
    private InstAgreeIntervalState instAgreeIntervalState;

    private Integer controlIndicatorItemId;
    private ControlIndicatorInfo controlIndicatorInfo;

    /**
     * Starts with a new account, the default process type, an empty address and containers, a
     * bundle wired back to this object, and the dummy cost strategy until updateCostStrategy runs.
     */
    public NewApplication() {
        isAccountNew = true;
        orderProcessType = OrderProcessType.DEFAULT;
        connectionAddress = new ConnectionAddress();
        services = new HashSet<>(3);
        bundle = ServiceFactory.createService(ServiceTypeInfo.BUNDLE);
        bundle.setCallback(this);
        subscriber = new Subscriber();
        personalData = new PersonalData();
        connected = new HashSet<>();
        costStrategy = DummyCostStrategy.INSTANCE;
        selectedDevices = new HashSet<>();

        contractData = new ContractData();
        clientData = new ClientData();
        params = new ArrayList<>();

        // По умолчанию проставляем параметр lyra_delivery = true.
        params.add(new Param("lyra_delivery", String.valueOf(Boolean.TRUE)));
    }

    public boolean isAccountNew() {
        return isAccountNew;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public ClientData getClientData() {
        return clientData;
    }

    public void setClientData(ClientData clientData) {
        this.clientData = clientData;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentAgent() {
        return commentAgent;
    }

    public void setCommentAgent(String commentAgent) {
        this.commentAgent = commentAgent;
    }

    /**
     * A fresh service of the type is created and registered as calling back here. Its category id
     * is also removed from connected, because updateCostStrategy adds connected.size() to the
     * number of added services and the category would otherwise be counted in both.
     */
    public void addService(ServiceTypeInfo serviceType) {
        Service service = ServiceFactory.createService(serviceType);
        service.setCallback(this);
        services.add(service);
        setConnected(serviceType.getCategoryId(), false);
    }

    /**
     * Drops the service selection, pricing, account, seller and installation state, but keeps the
     * id, address, subscriber, personal, contract and client data. Callbacks are detached before
     * the set is emptied so removed services no longer notify this object. The bundle keeps its
     * callback and only loses its tariff.
     */
    public void clear() {
        bundle.setTariff(null);
        isBundle = false;
        for (Service service : services) {
            service.setCallback(null);
        }
        services.clear();

        connected.clear();

        discountsPackage = null;
        costStrategy = DummyCostStrategy.INSTANCE;
        selectedDevices.clear();

        orderNumberMrf = null;
        contractNumber = null;

        accountPaymentSystem = null;
        account = null;
        packageOfferAccount = false;
        isAccountNew = true;
        existingServices = null;

        doubleContract = false;
        orderProcessType = OrderProcessType.DEFAULT;

        activeSeller = null;

        controlIndicatorInfo = null;
        controlIndicatorItemId = null;
        installationInfo = null;
        instAgreeInterval = null;
        instAgreeIntervalState = null;

        // По умолчанию проставляем параметр lyra_delivery = true.
        params.clear();
        params.add(new Param("lyra_delivery", String.valueOf(Boolean.TRUE)));
    }

    public void clearMiscellaneous() {
        // A copy is needed because getServices returns the live collection, which is emptied
        // below; iterating it afterwards would re-add nothing.
        List<Service> oldServices = new ArrayList<>(getServices());
        Service oldService;

        bundle.setTariff(null);
        isBundle = false;
        for (Service service : services) {
            service.setCallback(null);
        }
        services.clear();
        discountsPackage = null;
        costStrategy = DummyCostStrategy.INSTANCE;
        selectedDevices.clear();

        // Re-adds a new service for each old type. Tariffs and technologies chosen so far are lost
        // while the set of service types survives, and each addService also removes the category
        // from connected.
        for (int i = 0, size = oldServices.size(); i < size; i++) {
            oldService = oldServices.get(i);
            addService(oldService.getTypeInfo());
        }
    }

    /**
     * Runs clear first and then resets everything clear keeps. The address object is cleared in
     * place, while subscriber, contract, personal and client data get new instances.
     */
    public void clearAll() {
        clear();

        // common
        getConnectionAddress().clear();
        id = null;
        isOffline = false;
        offlineCreated = null;
        wishTimeStart = null;
        wishTimeEnd = null;
        comment = null;
        commentAgent = null;
        this.editable = false;
        this.checkByPhone = false;
        this.orderNumberMrf = null;
        this.contractNumber = null;

        subscriber = new Subscriber();
        contractData = new ContractData();
        personalData = new PersonalData();
        clientData = new ClientData();

        selectedInstallationPayment = null;
        isInstallationPaymentRequired = false;

        techData = null;
        existingServices = null;
        orders = null;
        installer = null;

        equipmentFact = null;
        equipmentExisting = null;
    }

    public Account getAccount() {
        return account;
    }

    public PaymentSystem getAccountPaymentSystem() {
        return accountPaymentSystem;
    }

    public ActiveSeller getActiveSeller() {
        return activeSeller;
    }

    public void setActiveSeller(ActiveSeller activeSeller) {
        this.activeSeller = activeSeller;
    }

    public ServiceBundle getBundle() {
        return (ServiceBundle) getService(ServiceType.BUNDLE);
    }

    public void setBundle(Service bundle) {
        this.bundle = bundle;
        this.bundle.setCallback(this);
    }

    public Set<Integer> getConnected() {
        return connected;
    }

    public void setConnected(Set<Integer> connected) {
        this.connected = connected;
    }

    public ConnectionAddress getConnectionAddress() {
        return connectionAddress;
    }

    public ContractData getContractData() {
        return contractData;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public ControlIndicatorInfo getControlIndicatorInfo() {
        return controlIndicatorInfo;
    }

    public Integer getControlIndicatorItemId() {
        return controlIndicatorItemId;
    }

    public CostStrategy getCostStrategy() {
        return costStrategy;
    }

    public void setCostStrategy(CostStrategy costStrategy) {
        this.costStrategy = costStrategy;
    }

    @Override
    public DiscountsPackage getDiscountsPackage() {
        return discountsPackage;
    }

    public void setDiscountsPackage(DiscountsPackage discountsPackage) {
        this.discountsPackage = discountsPackage;
    }

    public List<EquipmentCard> getEquipmentExisting() {
        return equipmentExisting;
    }

    public List<EquipmentCard> getEquipmentFact() {
        return equipmentFact;
    }

    public List<ServiceInfo> getExistingServices() {
        return existingServices;
    }

    public ServiceGsm getGsm() {
        return (ServiceGsm) getService(ServiceType.GSM);
    }

    public String getId() {
        return id;
    }

    public InstAgreeInterval getInstAgreeInterval() {
        return instAgreeInterval;
    }

    public InstAgreeIntervalState getInstAgreeIntervalState() {
        return instAgreeIntervalState;
    }

    public InstallationInfo getInstallationInfo() {
        return installationInfo;
    }

    @Override
    public InstallationPayment getInstallationPayment() {
        return selectedInstallationPayment;
    }

    public InstallerBean getInstaller() {
        return installer;
    }

    @Override
    public ServiceInternet getInternet() {
        return (ServiceInternet) getService(ServiceType.INTERNET);
    }

    @Override
    public ServiceIptv getIptv() {
        return (ServiceIptv) getService(ServiceType.IPTV);
    }

    public ServiceMultiroom getMultiroom(ServiceType type) {
        return (ServiceMultiroom) getService(type);
    }

    public Long getOfflineCreated() {
        return offlineCreated;
    }

    public String getOrderNumberMrf() {
        return orderNumberMrf;
    }

    public OrderProcessType getOrderProcessType() {
        return orderProcessType;
    }

    public List<Order> getOrders() {
        return orders;
    }

    /**
     * Matches every selected service against every order by AccountComparator.isEqual on the
     * service id and the order's requested service id; services with a null id are skipped. The
     * result follows service iteration order, then order list order. For example, services with
     * ids 5 then 7 and orders [o1 requesting 7, o2 requesting 5] give [o2, o1].
     */
    public List<Order> getOrdersForSelectedServices() {
        if (CollectionUtils.isEmpty(getServices()) || CollectionUtils.isEmpty(getOrders())) {
            return Collections.emptyList();
        }
        List<Order> result = new ArrayList<>();
        for (Service service : getServices()) {
            for (Order order : getOrders()) {
                if (service.getId() != null && AccountComparator.isEqual(service.getId(), order.getReqServiceId())) {
                    result.add(order);
                }
            }
        }

        return result;
    }

    /**
     * Linear search that returns the first param whose key equals the given one; a null key or an
     * empty list yields null.
     */
    public Param getParamByKey(String key) {
        if (key != null && CollectionUtils.isNotEmpty(params)) {
            for (Param param : params) {
                if (key.equals(param.getKey())) {
                    return param;
                }
            }
        }

        return null;
    }

    public List<Param> getParams() {
        return params;
    }

    public PersonalData getPersonalData() {
        return personalData;
    }

    public PotentialDemandStatus getPotentialDemandStatus() {
        // The param may be null when export_to_mrf was never put, and from receives it as is.
        Param param = getParamByKey("export_to_mrf");
        return PotentialDemandStatus.from(param);
    }

    @Override
    public ServicePstn getPstn() {
        return (ServicePstn) getService(ServiceType.PSTN);
    }

    public Region getRegion() {
        return connectionAddress != null ? connectionAddress.getRegion() : null;
    }

    @Override
    public Collection<DeviceInfo.Holder> getSelectedDevices() {
        return selectedDevices;
    }

    public boolean hasDiscount() {
        return false;
    }

    @Override
    public Service getService(ServiceType type) {
        if (type == ServiceType.BUNDLE) {
            return bundle;
        }

        for (Service service : services) {
            if (service.getType() == type) {
                return service;
            }
        }

        return null;
    }

    public Service getService(ServiceTypeInfo serviceTypeInfo) {
        return getService(serviceTypeInfo.getServiceType());
    }

    @Override
    public Service getServiceById(int serviceId) {
        if (serviceId == bundle.getCategoryId()) {
            return bundle;
        }

        for (Service service : services) {
            Integer id = service.getCategoryId();
            if (id != null && id == serviceId) {
                return service;
            }
        }

        return null;
    }

    public List<ServiceType> getServiceTypes() {
        List<ServiceType> result = new ArrayList<>();

        for (Service service : getServices()) {
            result.add(service.getType());
        }

        return result;
    }

    @Override
    public Collection<Service> getServices() {
        return services;
    }

    /**
     * May contain null entries for services without a category id.
     */
    public List<Integer> getServicesIds() {
        List<Integer> result = new ArrayList<>();

        for (Service service : getServices()) {
            result.add(service.getCategoryId());
        }

        return result;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public List<TechnologyInfo> getTechData() {
        return techData;
    }

    @Override
    public Pay getTotal() {
        return costStrategy.getTotal();
    }

    @Override
    public Pay getTotal(ServiceType serviceType) {
        return costStrategy.getTotal(serviceType);
    }

    @Override
    public Pay getTotal(ServiceType serviceType, Option option) {
        return costStrategy.getTotal(serviceType, option);
    }

    public Long getWishTimeEnd() {
        return wishTimeEnd;
    }

    public Long getWishTimeStart() {
        return wishTimeStart;
    }

    @Override
    public ServiceWink getWink() {
        return (ServiceWink) getService(ServiceType.WINK);
    }

    /**
     * Only looks at services, so it returns false for BUNDLE.
     */
    public boolean hasService(ServiceType serviceType) {
        for (Service service : services) {
            if (service.getType() == serviceType) {
                return true;
            }
        }
        return false;
    }

    public boolean hasService(Integer serviceId) {
        if (serviceId == null) {
            return false;
        }
        for (Service service : services) {
            if (serviceId.equals(service.getCategoryId())) {
                return true;
            }
        }
        return false;
    }

    public boolean isBundle() {
        return isBundle;
    }

    public void setBundle(boolean isBundle) {
        this.isBundle = isBundle;
    }

    public boolean isCheckByPhone() {
        return checkByPhone;
    }

    public boolean isConnected(Integer serviceId) {
        return connected.contains(serviceId);
    }

    public boolean isConvergent() {
        return getBundle().isConvergent();
    }

    public boolean isDoubleContract() {
        return doubleContract;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * True only for an application that already has an id and is not an offline one.
     */
    public boolean isInEditMode() {
        return id != null && !isOffline;
    }

    /**
     * For a convergent bundle, the service counts as in the package when the package offer's
     * product list contains its svc class id. Otherwise it counts when some tariff of the bundle's
     * package tariff has the service's category id; e.g. tariff service ids [3, 7] and category 7
     * give index 1, so true. With no tariff chosen it is false.
     */
    public boolean isInPackage(ServiceTypeInfo serviceType) {
        ServiceBundle bundle = getBundle();
        if (bundle.isConvergent()) {
            List<Integer> products = bundle.getPackageOffer().getProducts();
            if (products != null && products.contains(serviceType.getSvcClassId())) {
                return true;
            }
        } else {
            if (bundle.getTariff() == null) {
                return false;
            }

            // индекс первого тарифа пакета, относящегося к услуге
            Iterable<Package.Tariff> tariffs = bundle.getTariff().getTariffs();
            int index = -1;
            if (tariffs != null) {
                int i = 0;
                for (Package.Tariff tariff : tariffs) {
                    if (isTariffOfServiceType(serviceType, tariff)) {
                        index = i;
                        break;
                    }
                    i++;
                }
            }
            if (index != -1) {
                return true;
            }
        }
        return false;
    }

    public boolean isInstallationPaymentRequired() {
        return isInstallationPaymentRequired;
    }

    public boolean isPackageAvailable() {
        return false;
    }

    public boolean isPackageMvnoAvailable() {
        return false;
    }

    public boolean isPackageOfferAccount() {
        return packageOfferAccount;
    }

    /**
     * True as soon as any selected service reports that the order needs clarification; the scan
     * stops at the first such service.
     */
    public boolean isRequiredClarification(OrderInfoResponse order) {
        int index = -1;
        if (services != null) {
            int i = 0;
            for (Service service : services) {
                if (isClarificationRequiredBy(order, service)) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        return index != -1;
    }

    /**
     * Falls back to false when the address or its region is missing.
     */
    public boolean isUseMrfTariff() {
        ConnectionAddress connectionAddress = getConnectionAddress();
        if (connectionAddress != null) {
            Region region = connectionAddress.getRegion();
            if (region != null) {
                return region.isUseMrfTariff();
            }
        }
        return false;
    }

    /**
     * Outside edit mode a tariff change empties the selected devices. In edit mode the devices of
     * the existing application are kept.
     */
    @Override
    public void onTariffChanged(Service service) {
        if (!isInEditMode()) {
            selectedDevices.clear();
        }
    }

    /**
     * Keeps a selected device only if it shares at least one category id and at least one
     * technology with the current services, then posts the recomputed total. For example, services
     * in categories [1, 2] with technology FTTB drop a device listed for category 2 with
     * technology ADSL. Services without a technology add none to the list.
     */
    @Override
    public void onTechnologyChanged(Service service, Technology technology) {
        List<Integer> serviceIds = new ArrayList<>();
        List<Technology> technologies = new ArrayList<>();

        for (Service s : getServices()) {
            serviceIds.add(s.getTypeInfo().getCategoryId());
            if (s.getTechnology() != null) {
                technologies.add(s.getTechnology());
            }
        }

        for (Iterator<DeviceInfo.Holder> iterator = selectedDevices.iterator(); iterator.hasNext(); ) {
            DeviceInfo.Holder holder = iterator.next();
            DeviceInfo info = holder.getDeviceInfo();
            if (!(CollectionUtils.containsAny(serviceIds, info.getServices())
                    && CollectionUtils.containsAny(technologies, info.getTech()))) {
                iterator.remove();
            }
        }

        EventBus.getDefault().post(new PayInfo(getTotal()));
    }

    /**
     * The list is created if setParams left it null. Only the first entry with the same key is
     * removed, and the new param is appended at the end.
     */
    public void putParam(Param param) {
        if (params == null) {
            params = new ArrayList<>();
        }

        Param oldParam = getParamByKey(param.getKey());
        if (oldParam != null) {
            params.remove(oldParam);
        }
        params.add(param);
    }

    public boolean removeDevice(DeviceInfo.Holder device) {
        return DeviceInfo.Holder.remove(selectedDevices, device);
    }

    /**
     * Removal goes through the iterator so the set can be changed while it is walked, and each
     * removed service's callback is detached first.
     */
    public void removeServiceByIds(Integer... ids) {
        for (Iterator<Service> each = services.iterator(); each.hasNext(); ) {
            Service service = each.next();
            if (ArrayUtils.contains(ids, service.getCategoryId())) {
                service.setCallback(null);
                each.remove();
            }
        }
    }

    public void removeServiceByTypes(ServiceType... types) {
        for (Iterator<Service> each = services.iterator(); each.hasNext(); ) {
            Service service = each.next();
            if (ArrayUtils.contains(types, service.getType())) {
                service.setCallback(null);
                each.remove();
            }
        }
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setAccountNew(boolean isAccountNew) {
        this.isAccountNew = isAccountNew;
    }

    public void setAccountPaymentSystem(PaymentSystem accountPaymentSystem) {
        this.accountPaymentSystem = accountPaymentSystem;
    }

    public void setCheckByPhone(boolean checkByPhone) {
        this.checkByPhone = checkByPhone;
    }

    public void setConnectionAddress(ConnectionAddress connectionAddress) {
        this.connectionAddress = connectionAddress;
    }

    public void setContractData(ContractData contractData) {
        this.contractData = contractData;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setControlIndicatorInfo(ControlIndicatorInfo controlIndicatorInfo) {
        this.controlIndicatorInfo = controlIndicatorInfo;
    }

    public void setControlIndicatorItemId(Integer controlIndicatorItemId) {
        this.controlIndicatorItemId = controlIndicatorItemId;
    }

    public void setDoubleContract(boolean doubleContract) {
        this.doubleContract = doubleContract;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setEquipmentExisting(List<EquipmentCard> equipmentExisting) {
        this.equipmentExisting = equipmentExisting;
    }

    public void setEquipmentFact(List<EquipmentCard> equipmentFact) {
        this.equipmentFact = equipmentFact;
    }

    public void setExistingServices(List<ServiceInfo> existingServices) {
        this.existingServices = existingServices;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstAgreeInterval(InstAgreeInterval instAgreeInterval) {
        this.instAgreeInterval = instAgreeInterval;
    }

    public void setInstAgreeIntervalState(InstAgreeIntervalState instAgreeIntervalState) {
        this.instAgreeIntervalState = instAgreeIntervalState;
    }

    public void setInstallationInfo(InstallationInfo installationInfo) {
        this.installationInfo = installationInfo;
    }

    public void setInstallationPayment(InstallationPayment installationPayment) {
        selectedInstallationPayment = installationPayment;
    }

    public void setInstallationPaymentRequired(boolean installationPaymentRequired) {
        isInstallationPaymentRequired = installationPaymentRequired;
    }

    public void setInstaller(InstallerBean installer) {
        this.installer = installer;
    }

    public void setOfflineCreated(Long offlineCreated) {
        this.offlineCreated = offlineCreated;
    }

    public void setOrderNumberMrf(String orderNumberMrf) {
        this.orderNumberMrf = orderNumberMrf;
    }

    public void setOrderProcessType(OrderProcessType orderProcessType) {
        this.orderProcessType = orderProcessType;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public void setPackageOfferAccount(boolean packageOfferAccount) {
        this.packageOfferAccount = packageOfferAccount;
    }

    public void setParams(List<Param> params) {
        this.params = params;
    }

    public void setPersonalData(PersonalData personalData) {
        this.personalData = personalData;
    }

    /**
     * Copies into the existing final set; null simply leaves it empty.
     */
    public void setSelectedDevices(Collection<DeviceInfo.Holder> selectedDevices) {
        this.selectedDevices.clear();
        if (selectedDevices != null) {
            this.selectedDevices.addAll(selectedDevices);
        }
    }

    /**
     * The collection is stored by reference, not copied, so later changes by the caller show here.
     * Each service in it is wired to call back to this object.
     */
    public void setServices(Collection<Service> services) {
        this.services = services;
        for (Service service : services) {
            service.setCallback(this);
        }
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public void setTechData(List<TechnologyInfo> techData) {
        this.techData = techData;
    }

    public void setWishTimeEnd(Long wishTimeEnd) {
        this.wishTimeEnd = wishTimeEnd;
    }

    public void setWishTimeStart(Long wishTimeStart) {
        this.wishTimeStart = wishTimeStart;
    }

    public void setConnected(int serviceId, boolean connected) {
        if (connected) {
            this.connected.add(serviceId);
        } else {
            this.connected.remove(serviceId);
        }
    }

    /**
     * count is how many of INTERNET, IPTV and PSTN are added (0 to 3), and total adds the
     * connected categories. A total above 2 gives TRIPLE_PLAY, exactly 2 gives DOUBLE_PLAY,
     * otherwise UNKNOWN. The bundle flag needs two or more of those types plus a non-empty
     * discounts package. For example, one connected id with Internet and IPTV added gives count 2
     * and total 3, so TRIPLE_PLAY. A new strategy object is built on every call, so prices reflect
     * the state only as of the last call.
     */
    public void updateCostStrategy() {
        int connectedCount = connected.size();
        int count = 0;

        List<ServiceType> types = Arrays.asList(ServiceType.INTERNET, ServiceType.IPTV, ServiceType.PSTN);
        for (ServiceType type : types) {
            if (hasService(type)) {
                count++;
            }
        }

        int total = connectedCount + count;

        boolean hasBundle = count > 1 && discountsPackage != null && !discountsPackage.isEmpty();

        CostStrategyImpl.PlayType playType = CostStrategyImpl.PlayType.UNKNOWN;
        if (total > 2) {
            playType = CostStrategyImpl.PlayType.TRIPLE_PLAY;
        } else if (total > 1) {
            playType = CostStrategyImpl.PlayType.DOUBLE_PLAY;
        }

        setCostStrategy(new CostStrategyImpl(this, playType, hasBundle));
    }

    /**
     * full returns the stored list as is; otherwise only entries with a non-empty house id remain.
     */
    public List<ServiceInfo> getExistingServices(boolean full) {
        if (full) {
            return existingServices;
        } else {
            return CollectionUtils.filter(existingServices, NewApplication::hasHouseId);
        }
    }

    /**
     * Only the GSM service supplies delivery devices; without it the result is an empty list.
     */
    @Override
    public Collection<OrderDevice> getDeliveryDevices() {
        ServiceGsm gsm = getGsm();
        if (gsm != null) {
            return gsm.getChooseDevices();
        } else {
            return Collections.emptyList();
        }
    }

    public static boolean hasHouseId(ServiceInfo service) {
        return checkHouseId(service);
    }

    private static boolean checkHouseId(ServiceInfo service) {
        return JsonStringUtils.isNotEmpty(service.getHouseId());
    }

    /**
     * A tariff with a null service id never matches.
     */
    private static boolean isTariffOfServiceType(ServiceTypeInfo serviceType, Package.Tariff tariff) {
        return tariff.getServiceId() != null
                && tariff.getServiceId() == serviceType.getCategoryId();
    }

    private static boolean isClarificationRequiredBy(OrderInfoResponse order, Service service) {
        return service.isRequiredClarification(order);
    }
}
