/*
 * Turns a loaded order draft into a filled NewApplication and returns it wrapped in
 * ApplicationData, as the continuation of a task whose result is an OrderInteractor.OrderDraft.
 * then() reads the order info, order bean, detail, settings and worker from ResultHolders, so all
 * of them must hold their values before it runs. Each non-null selection in the draft (package,
 * internet, IPTV, extended IPTV, PSTN, GSM devices, smart house, multiroom, per-service pending
 * entries) is applied to its service. For each one it finds the matching ProductBean and uses it
 * to restore the chosen options and the technology. The cost strategy is recalculated only after
 * every service is filled.
 */
package app.order2;

import com.evrevex.mobileagent.io.bean.OptionBean;
import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.bean.ProductBean;
import com.evrevex.mobileagent.io.bean.ServiceBean;
import com.evrevex.mobileagent.io.model.ActiveSeller;
import com.evrevex.mobileagent.io.model.ApplicationData;
import com.evrevex.mobileagent.io.model.Key;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.OptionsInternet;
import com.evrevex.mobileagent.io.model.OptionsPstn;
import com.evrevex.mobileagent.io.model.OptionsTypedService;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.PackageOfferOption;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceBundle;
import com.evrevex.mobileagent.io.model.ServiceGsm;
import com.evrevex.mobileagent.io.model.ServiceInternet;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServicePstn;
import com.evrevex.mobileagent.io.model.ServiceSmartHouse;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffOptionPstn;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.holder.ResultHolder;
import app.mapping.TariffMapper;
import bolts.Task;
import bolts.Continuation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Fills the application with the loaded service selections and assembles the resulting ApplicationData. */
public final class ApplicationBuilder implements Continuation {

    /**
     * Used only through its orderDataMapper, which then() null-checks before mapping a package
     * offer; the mapping itself goes through static TariffMapper calls.
     */
    public final OrderInteractor builder;
    /**
     * The holders are read, not written, by then(); their values are cast to OrderInfoResponse,
     * OrderBean, GetApplicationDetailResponse, OrderSettings and WorkerInfo.
     */
    public final ResultHolder orderInfoHolder;
    public final ResultHolder orderHolder;
    public final ResultHolder detailHolder;
    /**
     * Mutated in place by then(): every selection is written into this application before it is
     * attached to applicationData.
     */
    public final NewApplication application;
    public final ApplicationData applicationData;
    public final ResultHolder orderSettingsHolder;
    public final ResultHolder workerHolder;

    public ApplicationBuilder(OrderInteractor interactor,
                              ResultHolder orderInfoHolder,
                              ResultHolder orderHolder,
                              ResultHolder detailHolder,
                              NewApplication application,
                              ApplicationData applicationData,
                              ResultHolder orderSettingsHolder,
                              ResultHolder workerHolder) {
        this.builder = interactor;
        this.orderInfoHolder = orderInfoHolder;
        this.orderHolder = orderHolder;
        this.detailHolder = detailHolder;
        this.application = application;
        this.applicationData = applicationData;
        this.orderSettingsHolder = orderSettingsHolder;
        this.workerHolder = workerHolder;
    }

    @Override
    public final Object then(Task task) {
        OrderInteractor interactor = builder;
        // getClass() throws NullPointerException here if the interactor is null, before any holder
        // is read.
        interactor.getClass();
        ResultHolder orderInfoResult = orderInfoHolder;
        OrderInfoResponse orderInfo = (OrderInfoResponse) orderInfoResult.value;
        OrderBean order = (OrderBean) orderHolder.value;
        GetApplicationDetailResponse detail = (GetApplicationDetailResponse) detailHolder.value;
        // The task result must be an OrderDraft; every later step reads from it and skips only the
        // selections that are null.
        OrderInteractor.OrderDraft selections = (OrderInteractor.OrderDraft) task.getResult();
        ActiveSeller activeSeller = selections.activeSeller;
        NewApplication application = this.application;
        application.setActiveSeller(activeSeller);
        application.setDiscountsPackage(selections.discounts);
        if (selections.packageSelection != null) {
            ServiceBundle bundle = application.getBundle();
            OrderInteractor.PackageSelection packageSelection = selections.packageSelection;
            PackageOffer packageOffer = packageSelection.packageOffer;
            // Without an offer only the bundle tariff is set; services, options and technology are
            // left as they are.
            if (packageOffer == null) {
                bundle.setTariff(packageSelection.tariffPlan);
            } else {
                Map<ServiceType, List<PackageOfferOption>> packageOptions = packageSelection.packageOfferOptions;
                interactor.orderDataMapper.getClass();
                // One tariff plan is built from the offer and reused for the bundle and for every
                // service matched below, so they all share the same plan object.
                TariffPlan plan = TariffMapper.toTariffPlan(packageOffer, orderInfo);
                bundle.setTariff(plan);
                bundle.setPackageOffer(packageOffer);
                bundle.setTechnology(Technology.get(Technology.Type.PON, orderInfo));
                // The offer's product ids are copied so the list can be edited without touching
                // the offer.
                ArrayList list = new ArrayList<>(packageOffer.getProducts());
                int index = 0;
                // Integer.valueOf makes this remove(Object), dropping the first element equal to
                // the value 0 rather than the element at index 0; for example products [0, 12]
                // become [12], and then the GSM class id is appended, giving [12, gsmId].
                list.remove(Integer.valueOf(0));
                list.add(ServiceTypeInfo.get(ServiceType.GSM, orderInfo).getSvcClassId());
                // The size is read once; the list is not changed inside the loop, so this bound
                // stays correct.
                int size = list.size();
                while (index < size) {
                    Object o = list.get(index);
                    index++;
                    Integer svcClassId = (Integer) o;
                    svcClassId.getClass();
                    ServiceDirectory serviceBySvcClassId = orderInfo.getServiceBySvcClassId(svcClassId);
                    // Ids with no directory entry or of type UNKNOWN are skipped, as is any type
                    // for which the application has no service or the order has no product.
                    if (serviceBySvcClassId != null && serviceBySvcClassId.getServiceType() != ServiceType.UNKNOWN) {
                        Service service = application.getService(serviceBySvcClassId.getServiceType());
                        ProductBean bean = OrderInteractor.findProductByServiceId(order, serviceBySvcClassId.getId());
                        if (service != null && bean != null) {
                            service.setTariff(plan);
                            // The technology comes from the product's own tech id, overriding the
                            // PON technology set on the bundle above only for that service.
                            service.setTechnology(Technology.getById(bean.service.getTechId(), orderInfo));
                        }
                    }
                }
                // Only INTERNET, IPTV and PSTN options are applied; PSTN goes through the
                // PSTN-specific mapper, and entries for any other type are ignored.
                for (Map.Entry<ServiceType, List<PackageOfferOption>> entry : packageOptions.entrySet()) {
                    ServiceType key = entry.getKey();
                    List<PackageOfferOption> value = entry.getValue();
                    if (key == ServiceType.INTERNET) {
                        ServiceInternet service = (ServiceInternet) application.getService(key);
                        if (service != null) {
                            service.setOptions(TariffMapper.toTariffOptions(value));
                        }
                        continue;
                    }
                    if (key == ServiceType.IPTV) {
                        ServiceIptv service = (ServiceIptv) application.getService(key);
                        if (service != null) {
                            service.setOptions(TariffMapper.toTariffOptions(value));
                        }
                        continue;
                    }
                    if (key == ServiceType.PSTN) {
                        ServicePstn service = (ServicePstn) application.getService(key);
                        if (service != null) {
                            service.setOptions(TariffMapper.toPstnTariffOptions(value));
                        }
                    }
                }
            }
        }
        if (selections.tariffSelection != null) {
            ServiceInternet internet = application.getInternet();
            // The product is looked up by the internet category id; bean must be non-null, since
            // its service is read unconditionally at the end of this block.
            ProductBean bean = OrderInteractor.findProductByServiceId(order, ServiceTypeInfo.get(ServiceType.INTERNET, orderInfo).getCategoryId());
            OrderInteractor.TariffSelection internetSelection = selections.tariffSelection;
            internet.setTariff(internetSelection.tariffPlan);
            OptionsInternet internetOptions = (OptionsInternet) internetSelection.options;
            if (internetOptions != null) {
                // The quiet setter stores the available options; the selected ones are then added
                // one by one from the order's option beans.
                internet.setOptionsInternetQuiet(internetOptions);
            }
            if (internetOptions != null) {
                List<OptionBean> options = bean.options;
                if (options != null) {
                    // For each ordered option bean, at most one option is added: the first
                    // top-level option whose id matches, or the first nested option of a group
                    // that matches. Bean ids that match nothing are skipped.
                    for (OptionBean optionBean : options) {
                        search:
                        for (TariffOption option : internetOptions.getOptions()) {
                            if (option.isGroup()) {
                                // a group matches when any of its nested options has the selected id
                                Iterator<TariffOption> iterator = option.getOptions().iterator();
                                TariffOption groupOption;
                                String id;
                                // Walks the group's nested options until one has the bean's id; if
                                // the group runs out, the labelled continue moves on to the next
                                // top-level option instead of adding anything.
                                do {
                                    if (!iterator.hasNext()) {
                                        continue search;
                                    }
                                    groupOption = iterator.next();
                                    id = optionBean.id;
                                } while (!id.equals(groupOption.getId()));
                                internet.addOption(groupOption);
                            } else {
                                if (!optionBean.id.equals(option.getId())) {
                                    continue;
                                }
                                internet.addOption(option);
                            }
                            // Reached only after an option was added, so the search for this bean
                            // stops at its first match.
                            break;
                        }
                    }
                }
            }
            internet.setTechnology(Technology.getById(bean.service.getTechId(), orderInfo));
        }
        if (selections.baseSelection != null) {
            // IPTV and the extended (WINK) service share one routine, each with the product found
            // under its own category id.
            OrderInteractor.applyIptvSelection(application.getIptv(), OrderInteractor.findProductByServiceId(order, ServiceTypeInfo.get(ServiceType.IPTV, orderInfo).getCategoryId()), selections.baseSelection, orderInfo);
        }
        if (selections.extendedSelection != null) {
            OrderInteractor.applyIptvSelection(application.getWink(), OrderInteractor.findProductByServiceId(order, ServiceTypeInfo.get(ServiceType.WINK, orderInfo).getCategoryId()), selections.extendedSelection, orderInfo);
        }
        if (selections.productTariffSelection != null) {
            ServicePstn pstn = application.getPstn();
            ProductBean bean = OrderInteractor.findProductByServiceId(order, ServiceTypeInfo.get(ServiceType.PSTN, orderInfo).getCategoryId());
            OrderInteractor.ProductTariffSelection pstnSelection = selections.productTariffSelection;
            pstn.setTariff(pstnSelection.tariffPlan);
            OptionsPstn pstnOptions = (OptionsPstn) pstnSelection.options;
            if (pstnOptions != null) {
                pstn.setOptionsPstnQuiet(pstnOptions);
            }
            // The product's tech id filters PSTN options: an option with no tech id fits any
            // technology, otherwise the ids must be equal.
            Integer techId = bean.service.getTechId();
            Set<TariffOptionPstn> selectedTariffOptions = pstn.getSelectedTariffOptions();
            if (pstnOptions != null) {
                List<OptionBean> options = bean.options;
                if (options != null) {
                    for (OptionBean optionBean : options) {
                        for (TariffOptionPstn pstnOption : pstnOptions.getOptions()) {
                            if (optionBean.id.equals(pstnOption.getId())
                                    && (pstnOption.getTechId() == null || pstnOption.getTechId().equals(techId))) {
                                // Matches are added straight into the set returned by
                                // getSelectedTariffOptions; the break keeps it to one option per
                                // ordered bean.
                                selectedTariffOptions.add(pstnOption);
                                break;
                            }
                        }
                    }
                }
            }
            pstn.setTechnology(Technology.getById(bean.service.getTechId(), orderInfo));
        }
        if (selections.deviceSelection != null) {
            ServiceGsm gsm = application.getGsm();
            ProductBean bean = OrderInteractor.findProductByServiceId(order, ServiceTypeInfo.get(ServiceType.GSM, orderInfo).getCategoryId());
            List<OrderDevice> devices = selections.deviceSelection.orderDevices;
            // The contract and MRF order numbers are copied from the product onto both the GSM
            // service and the application itself.
            gsm.contractNumber = bean.service.getContractNumber();
            gsm.orderNumberMrf = bean.service.getOrderNumberMrf();
            gsm.setChooseDevices(devices);
            gsm.setTechnology(Technology.getById(bean.service.getTechId(), orderInfo));
            application.setContractNumber(gsm.contractNumber);
            application.setOrderNumberMrf(gsm.orderNumberMrf);
        }
        OrderInteractor.ServiceSelection smartHouseSelection = selections.serviceSelection;
        if (smartHouseSelection != null) {
            int serviceId = smartHouseSelection.serviceId;
            // The service found by id must be a ServiceSmartHouse or the cast throws; bean is read
            // without a null check.
            ServiceSmartHouse serviceById = (ServiceSmartHouse) application.getServiceById(serviceId);
            ProductBean bean = OrderInteractor.findProductByServiceId(order, serviceId);
            serviceById.setTariff(smartHouseSelection.tariffPlan);
            List<TariffOption> options = ((OptionsTypedService) smartHouseSelection.options).getOptions();
            if (options != null) {
                List<OptionBean> selectedOptions = bean.options;
                if (selectedOptions != null) {
                    for (OptionBean optionBean : selectedOptions) {
                        // Ordered option ids are resolved against the selection's option list; ids
                        // not found there are skipped.
                        Option optionById = TariffOption.getOptionById(optionBean.id, options);
                        if (optionById != null) {
                            serviceById.addOption(optionById);
                        }
                    }
                }
            }
            serviceById.setTechnology(Technology.getById(bean.service.getTechId(), orderInfo));
            ServiceBean service = bean.service;
            if (service != null) {
                // paidConfig is copied only when the product has a service bean.
                serviceById.setPaidConfig(service.paidConfig);
            }
        }
        for (ServiceType type : ServiceType.MULTIROOM) {
            // Multiroom selections are keyed by service type in pendingByKey; types with no entry
            // are left untouched.
            OrderInteractor.MultiroomSelection multiroomSelection = (OrderInteractor.MultiroomSelection) selections.pendingByKey.get(type);
            if (multiroomSelection != null) {
                ServiceMultiroom multiroom = application.getMultiroom(type);
                Service iptv = application.getIptv();
                multiroom.setTechnology(Technology.getById(OrderInteractor.findProductByServiceId(order, ServiceTypeInfo.get(type, orderInfo).getCategoryId()).service
                        .getTechId(), orderInfo));
                // For a new device with a tariffed IPTV service, tariff and technology are taken
                // from IPTV, overwriting the technology just set from the product; this order of
                // the two steps matters.
                if (multiroom.isNewDevice() && iptv != null && iptv.getTariff() != null) {
                    multiroom.setTariff(iptv.getTariff());
                    multiroom.setTechnology(iptv.getTechnology());
                }
                multiroom.setOptions(multiroomSelection.multiroomOptions);
            }
        }
        // pendingByOrder maps a service id to its ServiceSelection; each entry is handled like the
        // smart house one, but the service is cast to ServiceTyped and its keys are rebuilt.
        for (Map.Entry entry : (Set<Map.Entry>) selections.pendingByOrder.entrySet()) {
            int serviceId = (Integer) entry.getKey();
            OrderInteractor.ServiceSelection value = (OrderInteractor.ServiceSelection) entry.getValue();
            ServiceTyped serviceById = (ServiceTyped) application.getServiceById(serviceId);
            ProductBean bean = OrderInteractor.findProductByServiceId(order, serviceId);
            serviceById.setTariff(value.tariffPlan);
            List<TariffOption> options = ((OptionsTypedService) value.options).getOptions();
            if (options != null) {
                List<OptionBean> selectedOptions = bean.options;
                if (selectedOptions != null) {
                    for (OptionBean optionBean : selectedOptions) {
                        Option optionById = TariffOption.getOptionById(optionBean.id, options);
                        if (optionById != null) {
                            serviceById.addOption(optionById);
                        }
                    }
                }
            }
            serviceById.setTechnology(Technology.getById(bean.service.getTechId(), orderInfo));
            if (bean.service != null) {
                // One timestamp is taken per service, so every Key built for it gets the same
                // time.
                long currentTimeMillis = System.currentTimeMillis();
                Collection keys = bean.service.keys;
                ArrayList<Key> list = new ArrayList<>();
                // With no key strings the service still receives a new, empty list.
                if (!CollectionUtils.isEmpty(keys)) {
                    for (String s : (Collection<String>) keys) {
                        list.add(new Key(null, s, Long.valueOf(currentTimeMillis)));
                    }
                }
                serviceById.setKeys(list);
            }
        }
        application.setSelectedDevices(selections.deviceHolders);
        // Called last, after every service has its tariff, options and devices set.
        application.updateCostStrategy();
        String readonly = detail.getReadonly();
        ApplicationData applicationData = this.applicationData;
        applicationData.setReadonly(readonly);
        applicationData.setApplication(application);
        applicationData.setOrder(detail.getOrder());
        applicationData.setOrderInfo((OrderInfoResponse) orderInfoResult.value);
        applicationData.setOrderSettings((OrderSettings) orderSettingsHolder.value);
        applicationData.setUser((WorkerInfo) workerHolder.value);
        // Boolean.TRUE.equals turns a null flag into false.
        applicationData.setWebComponent(Boolean.TRUE.equals(order.isWebComponent));
        return applicationData;
    }
}
