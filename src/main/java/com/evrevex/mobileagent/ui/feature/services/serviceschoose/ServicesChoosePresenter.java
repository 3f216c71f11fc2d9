/*
 * Drives the screen where services are picked for an application. onFirstViewAttach starts
 * loadData, which runs six loads at once: the application, its stored form, order info, service
 * directories, a rules step and existing services. The completed task goes to
 * ServicesChooseLoadedKt.showLoaded on the UI thread. buildState turns an application into
 * per-directory checked, visible and disabled flags, and buildItems turns those flags into list
 * items. showServices repeats that for lastApplication and posts the total on the event bus, and
 * onDestroy notifies web component listeners when the chosen ids changed. buildState reads the
 * shared fields orderInfo, directories, serviceInfos and errorMessages, so they must be filled
 * before it runs.
 */
package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import app.repository.ApplicationRepository;
import app.ui.AppFeature;
import app.ui.AppProperties;
import app.ui.DisplayFormats;
import app.ui.ErrorMessageResolver;
import app.ui.holders.ServiceItemHolder;
import app.ui.item.BaseItem;
import app.ui.item.GenericValueItem;
import app.ui.services.ServicePositionComparator;
import app.ui.services.ServicesChooseView;
import app.ui.services.ServicesFilterState;
import app.order2.ApplicationServicesInteractor;
import app.order2.OrderInteractor2;
import app.order2.OrderInfoInteractor;
import app.order2.ExistingServicesInteractor;
import app.config2.ServerMockPrefs;
import app.order2.ServiceConnectRulesKt;
import org.javatuples.Sextet;
import com.evrevex.mobileagent.util.TaskUtils;
import bolts.Task;
import app.webcomponent.WebComponentListeners;
import model.values.IdGenerator;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;

import model.values.PayInfo;
import com.evrevex.mobileagent.io.model.Pay;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.ConnectionRule;
import com.evrevex.mobileagent.io.model.ConnectionRuleInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import moxy.InjectViewState;

import ru.rt.webcomponent.WebComponentSDK;

@InjectViewState
public class ServicesChoosePresenter extends BasePresenter<ServicesChooseView> {
    /**
     * The stored form of an application being edited; buildState locks every directory holding one
     * of its services, so those choices stay as they were.
     */
    public NewApplication originalApplication;

    /**
     * Shared by every instance: taken once from IdGenerator when the class loads, then set on each
     * presenter's confirmation action.
     */
    public static final int confirmationId = IdGenerator.nextId();
    public final ApplicationRepository applicationRepository;

    public final ApplicationServicesInteractor servicesInteractor;
    public final OrderInteractor2 applicationInteractor;
    public final ExistingServicesInteractor existingServicesInteractor;
    public final OrderInfoInteractor orderInfoInteractor;
    public OrderInfoResponse orderInfo;

    /**
     * The application showServices builds the list from; onDestroy compares its service ids with
     * initialServicesIds. showServices needs it non-null.
     */
    public NewApplication lastApplication;
    public final Context context;

    /**
     * Products already present; buildState and hasAnyService keep only those whose match(account)
     * holds, and compare their getTypeProduct() with category ids.
     */
    public List<ServiceInfo> serviceInfos;
    /**
     * Service ids the screen started with; onDestroy fires web component listeners only when
     * lastApplication's ids no longer equal these.
     */
    public List<Integer> initialServicesIds;

    /**
     * Categories whose presence on a convergent-region account lets the GSM entry be enabled in
     * buildState.
     */
    public final List<ServiceType> convergentTypes = Arrays.asList(ServiceType.INTERNET, ServiceType.IPTV, ServiceType.PSTN);
    /**
     * buildState makes one state entry per distinct directory id here, and buildItems shows only
     * ids it can find in this list.
     */
    public List<ServiceDirectory> directories = new ArrayList<>();

    /**
     * Keyed by directory id; any non-empty message for a current directory sets state.enabled,
     * which gives the first list item its {2} value.
     */
    public Map<Integer, String> errorMessages = new HashMap<>();

    public final ErrorMessageResolver errorMessageFactory;
    public final EventBus bus;
    public final WebComponentSDK sdk;
    public final AppProperties appProperties;
    public final ServerMockPrefs appConfig;

    public ConfirmationAction confirmationAction;

    public ServicesChoosePresenter(Context context,
                                   ErrorMessageResolver errorMessageFactory,
                                   ApplicationRepository applicationRepository,
                                   OrderInteractor2 applicationInteractor,
                                   ApplicationServicesInteractor servicesInteractor,
                                   ExistingServicesInteractor existingServicesInteractor,
                                   OrderInfoInteractor orderInfoInteractor,
                                   EventBus bus,
                                   WebComponentSDK sdk,
                                   ServerMockPrefs appConfig,
                                   AppProperties appProperties) {
        this.context = context;
        this.errorMessageFactory = errorMessageFactory;
        this.applicationRepository = applicationRepository;
        this.applicationInteractor = applicationInteractor;
        this.servicesInteractor = servicesInteractor;
        this.existingServicesInteractor = existingServicesInteractor;
        this.orderInfoInteractor = orderInfoInteractor;
        this.bus = bus;
        this.sdk = sdk;
        this.appProperties = appProperties;
        this.appConfig = appConfig;

        // The action forwards each alert to the view's showDialog; onDestroy clears the listener
        // and drops the action, so it must not be used after that.
        confirmationAction = new ConfirmationAction();
        confirmationAction.setId(confirmationId);
        confirmationAction.setDialogListener(alert -> getViewState().showDialog(alert));
    }

    /**
     * Builds the flags in a fixed sequence of passes: base check state, address lock, GSM,
     * connection rules, multiroom, fixed account products, operator matching, bundle lock, edit
     * lock and error flag. Passes that assign disabled outright overwrite what earlier passes set,
     * so moving a pass changes the result. orderInfo must be set, since rule lists are read from
     * it without a null check.
     */
    public final ServicesFilterState buildState(NewApplication application, NewApplication originalApplication) {
        final ServicesFilterState state = new ServicesFilterState();
        state.values = new HashMap<>();
        Map<Integer, StateModel> bundles = new HashMap<>();

        Region region = application.getRegion();

        //Set state for directories
        Map<Integer, StateModel> stateDirectories = new HashMap<>();
        List<Integer> directoryIds = new ArrayList<>();
        if (!CollectionUtils.isEmpty(directories)) {
            for (ServiceDirectory directory : directories) {
                directoryIds.add(directory.getId());
            }
        }
        // The HashSet drops duplicate ids so each directory id gets one entry. A BUNDLE-type id is
        // checked when the whole application is a bundle; any other id is checked when the
        // application holds that service.
        for (Integer id : new HashSet<>(directoryIds)) {
            StateModel model = new StateModel();
            model.visible = true;
            if (ServiceTypeInfo.getById(id, orderInfo).getServiceType() == ServiceType.BUNDLE) {
                model.checked = application.isBundle();
            } else {
                model.checked = application.hasService(id);
            }
            stateDirectories.put(id, model);
        }
        //Set state for bundle
        List<Integer> convergentIds = new ArrayList<>();
        if (!CollectionUtils.isEmpty(convergentTypes)) {
            for (ServiceType type : convergentTypes) {
                convergentIds.add(ServiceTypeInfo.get(type, orderInfo).getCategoryId());
            }
        }
        for (Integer id : convergentIds) {
            StateModel model = new StateModel();
            model.checked = application.isConnected(id);
            bundles.put(id, model);
        }

        state.values = stateDirectories;

        //Проверка заполнения адреса
        ConnectionAddress connectionAddress = application.getConnectionAddress();
        // An address needs a region, city, street and a house with a non-empty value; lacking any
        // of these, every directory entry starts disabled.
        boolean addressValid = connectionAddress.getRegion() != null
            && connectionAddress.getCity() != null
            && connectionAddress.getStreet() != null
            && connectionAddress.getHouse() != null
            && !JsonStringUtils.isEmpty(connectionAddress.getHouse().value);

        for (StateModel stateModel : stateDirectories.values()) {
            stateModel.disabled = !addressValid;

        }

        boolean hasChecked = false;
        for (StateModel stateModel : stateDirectories.values()) {
            if (stateModel.checked) {
                hasChecked = true;
                break;
            }
        }
        boolean hasUnchecked = false;
        for (StateModel stateModel : stateDirectories.values()) {
            if (!stateModel.checked) {
                hasUnchecked = true;
                break;
            }
        }

        if (!hasChecked) {
            for (StateModel stateModel : bundles.values()) {
                stateModel.checked = false;
                stateModel.visible = false;
            }
        } else if (hasUnchecked) {

            for (Map.Entry<Integer, StateModel> item : bundles.entrySet()) {
                StateModel bundle = item.getValue();
                bundle.visible = stateDirectories.get(item.getKey()) == null
                    || !stateDirectories.get(item.getKey()).checked;
            }
        } else {
            for (StateModel stateModel : bundles.values()) {
                stateModel.checked = false;
                stateModel.visible = false;
            }
        }

        // Only whether some directory has GSM type matters; the index found is used just as a
        // presence flag.
        int position = -1;
        if (directories != null) {
            int index = 0;
            for (ServiceDirectory filter : directories) {
                if (ServiceType.GSM == filter.getServiceType()) {
                    position = index;
                    break;
                }
                index++;
            }
        }
        if (position != -1) {
            ServiceType type = ServiceType.GSM;
            StateModel model = stateDirectories.get(ServiceTypeInfo.get(type, orderInfo).getCategoryId());
            // With no region, GSM is locked and unchecked. With a region that does not offer GSM,
            // it is locked but its check is left as it was.
            if (region == null) {
                model.disabled = true;
                model.checked = false;
            } else if (region.isServiceAvailable(type)) {
                //logic of enabling
                Region applicationRegion = application.getRegion();

                // GSM is enabled when a convergent region's account already has an internet, IPTV
                // or PSTN product, or else when the application has any service whose type is not
                // TYPED. Example: no account and one INTERNET service gives shouldEnabled true.
                // The checked flag then mirrors whether the application holds GSM.
                boolean shouldEnabled = false;
                if (applicationRegion != null && applicationRegion.isConvergent()) {
                    Account account = application.getAccount();
                    if (account != null) {
                        List<Integer> categoryIds = new ArrayList<>();
                        for (ServiceType serviceType : convergentTypes) {
                            categoryIds.add(ServiceTypeInfo.get(serviceType, orderInfo).getCategoryId());
                        }
                        if (serviceInfos != null) {
                            for (ServiceInfo serviceInfo : serviceInfos) {
                                if (serviceInfo.match(account) && categoryIds.contains(serviceInfo.getTypeProduct())) {
                                    shouldEnabled = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (!shouldEnabled) {
                    Collection<Service> services = application.getServices();
                    if (services != null) {
                        for (Service service : services) {
                            if (service.getType() != ServiceType.TYPED) {
                                shouldEnabled = true;
                                break;
                            }
                        }
                    }
                }

                model.disabled = !shouldEnabled;
                model.checked = application.hasService(ServiceType.GSM);
            } else {
                model.disabled = true;
            }
        }

        // Sets the warning text that buildItems appends as the last item whenever a known region
        // does not offer GSM.
        if (region != null && !region.isServiceAvailable(ServiceType.GSM)) {
            state.key = "Внимание! Для выбранного Вами региона заказ услуги Мобильная связь недоступен";
        }

        ////START BLOOD////
        if (application.getAccount() == null) {
            // Without an account, the rules from getSettAccount are tested against the ids already
            // in the order.
            List<ConnectionRule> rules = orderInfo.getSettAccount();
            if (rules == null) rules = Collections.emptyList();

            List<Integer> serviceIds = application.getServicesIds();

            Set<Integer> items = new HashSet<>(serviceIds);
            if (!CollectionUtils.isEmpty(rules)) {
                for (Map.Entry<Integer, StateModel> entry : stateDirectories.entrySet()) {
                    int id = entry.getKey();
                    // Rule sets are built per directory id; entries without any rule keep the
                    // flags they already have.
                    ConnectionRuleInfo ri = buildRuleInfo(id, rules);
                    if (ri.isEmpty()) continue;

                    // Example: rules give id 5 the deny set {7} and the allow set {3}. An order
                    // with {3, 7} disables 5 because 7 is denied, and an order with {4} disables
                    // it because no allowed id is present. An order with {3} leaves it enabled.
                    StateModel model = entry.getValue();
                    //Если среди существующих услуг или в заказе есть в deny, то disabled
                    model.disabled = CollectionUtils.containsAny(items, ri.denySet)
                        || (CollectionUtils.isNotEmpty(ri.allowSet) && ! CollectionUtils.containsAny(items, ri.allowSet));

                    //Если в деном запретить все кроме своего
                    if (model.checked) {
                        // A checked entry also locks each other directory named in its deny set;
                        // its own id in that set is skipped.
                        for (int denyId : ri.denySet) {
                            if (denyId == id) continue;
                            StateModel disableModel = stateDirectories.get(denyId);
                            if (disableModel != null) {
                                disableModel.disabled = true;
                            }
                        }
                    }
                }
            }
        } else {
            // With an account, settConnectionAccount rules are tested against the account's own
            // product categories and settOthersAccount rules against the ids in the order; failing
            // either disables the entry.
            List<ConnectionRule> settConnectionAccount = orderInfo.getSettConnectionAccount();
            if (settConnectionAccount == null) settConnectionAccount = Collections.emptyList();

            List<ConnectionRule> settOthersAccount = orderInfo.getSettOthersAccount();
            if (settOthersAccount == null) settOthersAccount = Collections.emptyList();

            Set<Integer> ownItems;
            if (application.getAccount() == null) {
                ownItems = Collections.emptySet();
            } else if (CollectionUtils.isEmpty(serviceInfos)) {
                ownItems = Collections.emptySet();
            } else {
                ownItems = new HashSet<>();
                for (ServiceInfo serviceInfo : serviceInfos) {
                    // Products of other accounts and those without a type are left out, so they
                    // cannot match any rule id.
                    if (serviceInfo.match(application.getAccount()) && serviceInfo.getTypeProduct() != null) {
                        ownItems.add(serviceInfo.getTypeProduct());
                    }
                }
            }

            List<Integer> serviceIds = application.getServicesIds();
            Set<Integer> checkedItems = new HashSet<>(serviceIds);

            if (!CollectionUtils.isEmpty(settConnectionAccount) || !CollectionUtils.isEmpty(settOthersAccount)) {
                for (Map.Entry<Integer, StateModel> entry : stateDirectories.entrySet()) {
                    int id = entry.getKey();
                    ConnectionRuleInfo settConnection = buildRuleInfo(id, settConnectionAccount);
                    ConnectionRuleInfo settOther = buildRuleInfo(id, settOthersAccount);
                    if (settConnection.isEmpty() && settOther.isEmpty()) continue;

                    //Если среди существующих услуг или в заказе есть в deny, то disabled
                    boolean disable1 = CollectionUtils.containsAny(ownItems, settConnection.denySet)
                        || (CollectionUtils.isNotEmpty(settConnection.allowSet)
                        && ! CollectionUtils.containsAny(ownItems, settConnection.allowSet));
                    boolean disable2 = CollectionUtils.containsAny(checkedItems, settOther.denySet)
                        || (CollectionUtils.isNotEmpty(settOther.allowSet)
                        && ! CollectionUtils.containsAny(checkedItems, settOther.allowSet));

                    StateModel model = entry.getValue();
                    // Example: the account holds category 7 and settConnection denies 7 for this
                    // id, so disable1 is true and the entry is locked whatever the order contains.
                    model.disabled = disable1 || disable2;

                    //Если в деном запретить все кроме своего
                    if (model.checked) {
                        // The deny sets from both rule lists spread to other directories only
                        // while this entry is checked.
                        for (int denyId : settConnection.denySet) {
                            if (denyId == id) continue;
                            StateModel disableModel = stateDirectories.get(denyId);
                            if (disableModel != null) {
                                disableModel.disabled = true;
                            }
                        }
                        for (int denyId : settOther.denySet) {
                            if (denyId == id) continue;
                            StateModel disableModel = stateDirectories.get(denyId);
                            if (disableModel != null) {
                                disableModel.disabled = true;
                            }
                        }
                    }
                }
            }
        }
        ////END BLOOD////

        // Multiroom is available only together with IPTV
        boolean hasMultiroomB = false;
        // Multiroom handling needs both a MULTIROOM_B and a MULTIROOM_C directory; the search for
        // C runs only after B is found.
        if (directories != null) {
            for (ServiceDirectory serviceDirectory : directories) {
                if (ServiceType.MULTIROOM_B == serviceDirectory.getServiceType()) {
                    hasMultiroomB = true;
                    break;
                }
            }
        }
        boolean hasMultiroomC = false;
        if (hasMultiroomB && directories != null) {
            for (ServiceDirectory serviceDirectory : directories) {
                if (ServiceType.MULTIROOM_C == serviceDirectory.getServiceType()) {
                    hasMultiroomC = true;
                    break;
                }
            }
        }
        if (hasMultiroomB && hasMultiroomC) {
            ServiceType iptv = ServiceType.IPTV;
            StateModel iptvState = stateDirectories.get(ServiceTypeInfo.get(iptv, orderInfo).getCategoryId());
            ServiceType mb = ServiceType.MULTIROOM_B;
            StateModel mbState = stateDirectories.get(ServiceTypeInfo.get(mb, orderInfo).getCategoryId());
            ServiceType mc = ServiceType.MULTIROOM_C;
            StateModel mcState = stateDirectories.get(ServiceTypeInfo.get(mc, orderInfo).getCategoryId());

            // When the account has no IPTV product and IPTV is not checked, both multiroom entries
            // are cleared and locked. Otherwise B is unlocked, and C follows B's check unless the
            // account already has a B or C product, in which case C is unlocked too.
            if (!hasAnyService(application.getAccount(), iptv) && !iptvState.checked) {
                mbState.checked = false;
                mbState.disabled = true;

                mcState.checked = false;
                mcState.disabled = true;
            } else if (hasAnyService(application.getAccount(), iptv) || iptvState.checked) {
                mbState.disabled = false;
                if(!hasAnyService(application.getAccount(), mb, mc)){
                    mcState.disabled = !mbState.checked;
                } else {
                    mcState.disabled = false;
                }
            }
        }

        // Fixed services the account already has are checked and locked
        Account account = application.getAccount();
        // Each account product in a FIXED category that has a directory entry is checked and
        // locked, so the user cannot uncheck it.
        if (account != null) {
            List<Integer> ids = new ArrayList<>();
            for (ServiceType type : ServiceType.FIXED) {
                ids.add(ServiceTypeInfo.get(type, orderInfo).getCategoryId());
            }

            if (CollectionUtils.isNotEmpty(serviceInfos)) {
                for (ServiceInfo info : serviceInfos) {
                    if (info.match(account)
                        && ids.contains(info.getTypeProduct())) {

                        StateModel model = stateDirectories.get(info.getTypeProduct());
                        if (model != null) {
                            model.checked = true;
                            model.disabled = true;
                        }
                    }
                }
            }
        }

// Согласование категории услуг
        boolean regionOperatorConnectAvailable = appConfig.isRegionOperatorConnectAvailable(region);
        boolean accountIsOwnDevice = false;
        // When the region allows operator connection and there is no account, the operator type of
        // the first ordered service decides: every directory with a different operator type is
        // locked. Directories unknown to orderInfo are skipped, and if the first service is
        // unknown nothing is locked.
        if (regionOperatorConnectAvailable) {
            accountIsOwnDevice = account == null;
            if (accountIsOwnDevice && CollectionUtils.isNotEmpty(application.getServicesIds())) {
                ServiceDirectory directory = orderInfo.getServiceById(application.getServicesIds().get(0));
                if (directory != null) {
                    OperatorConnect.OperatorType operatorType = directory.getOperatorType(orderInfo);
                    for (Map.Entry<Integer, StateModel> entry : stateDirectories.entrySet()) {
                        directory = orderInfo.getServiceById(entry.getKey());
                        if (directory == null) {
                            continue;
                        }
                        OperatorConnect.OperatorType dirOperator = directory.getOperatorType(orderInfo);
                        if (dirOperator != operatorType) {
                            StateModel model = entry.getValue();
                            if (model != null) {
                                model.disabled = true;
                            }
                        }
                    }
                }
            }
        }

        //WebComponent
        if (appProperties.permissions.contains(AppFeature.WEB_COMPONENT)) {
            //blocking services when we have bundle
            if (application.isBundle()) {
                // With the web component feature granted and a bundle application, every
                // non-BUNDLE entry is locked, leaving only bundle entries as they were.
                for (Map.Entry<Integer, StateModel> entry : stateDirectories.entrySet()) {
                    if (ServiceTypeInfo.getById(entry.getKey(), orderInfo).getServiceType() == ServiceType.BUNDLE) {
                        continue;
                    }
                    StateModel model = entry.getValue();
                    if (model != null) {
                        model.disabled = true;
                    }
                }
            }
        }
        application.hasDiscount();

        // In edit mode each category in the stored application is locked; categories without a
        // directory entry are ignored.
        if (application.isInEditMode() && originalApplication != null) {
            Collection<Service> services = originalApplication.getServices();
            for (Service service : services) {
                StateModel model = stateDirectories.get(service.getCategoryId());
                if (model != null) model.disabled = true;
            }
            if (application.isInEditMode()) {
                appProperties.permissions.contains(AppFeature.WEB_COMPONENT);
            }
        }
//Set message error
        boolean hasErrorMessage = false;
        // state.enabled ends up true exactly when some current directory id has a non-empty error
        // message.
        if (directories != null) {
            for (ServiceDirectory filter : directories) {
                if (JsonStringUtils.isNotEmpty(errorMessages.get(filter.getId()))) {
                    hasErrorMessage = true;
                    break;
                }
            }
        }
        if (hasErrorMessage) {
            state.enabled = true;
        } else {
            state.enabled = false;
        }

        return state;
    }

    /**
     * Returns true if any product already on the account falls into the category of one of the
     * given types. Returns false when serviceInfos or the account is null or no types are passed.
     */
    public final boolean hasAnyService(Account account, ServiceType... serviceTypeS) {
        // Example: hasAnyService(account, MULTIROOM_B, MULTIROOM_C) is true as soon as one
        // matching product's type equals either category id.
        final List<Integer> categoryIds = new ArrayList<>();
        for (ServiceType value : serviceTypeS) {
            categoryIds.add(ServiceTypeInfo.get(value, orderInfo).getCategoryId());
        }
        if (serviceInfos != null) {
            for (ServiceInfo serviceInfo : serviceInfos) {
                if (serviceInfo.match(account) && categoryIds.contains(serviceInfo.getTypeProduct())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Splits the rules whose serviceId equals the given id by allowConnection: 1 puts
     * serviceExistId in the allow set, 0 puts it in the deny set, and other values are ignored.
     * Example: for id 5, the rules (5, exist 3, 1), (5, exist 7, 0) and (6, exist 3, 0) give allow
     * {3} and deny {7}. A null or empty list gives two empty sets.
     */
    public static ConnectionRuleInfo buildRuleInfo(int serviceId, List<ConnectionRule> rules) {
        Set<Integer> allow = new HashSet<>();
        Set<Integer> deny = new HashSet<>();
        if (CollectionUtils.isNotEmpty(rules)) {
            for (ConnectionRule rule : rules) {
                if (serviceId != rule.getServiceId()) continue;

                if (rule.getAllowConnection() == 1) {
                    allow.add(rule.getServiceExistId());
                } else if (rule.getAllowConnection() == 0) {
                    deny.add(rule.getServiceExistId());
                }
            }
        }
        return new ConnectionRuleInfo(serviceId, allow, deny);
    }

    /**
     * Turns the state into view items: a leading type-2 calculation item, one type-1 item per
     * visible id that has a directory, then a type-3 warning item when state.key is non-empty.
     */
    public final ArrayList<GenericValueItem> buildItems(ServicesFilterState data) {
        ArrayList<GenericValueItem> items = new ArrayList<>();
        // The calculation item carries {2} when state.enabled is set and an empty array otherwise.
        items.add(new GenericValueItem<>(2, context.getString(R.string.go_to_calculation), data.enabled ? new int[]{2} : new int[0]));
        Set<Integer> ids = data.values.keySet();
        List<Integer> list = new ArrayList<>(ids);
        // Ids are ordered by the int key ServicePositionComparator gives each id; ties keep the
        // set's iteration order, since the sort is stable.
        Collections.sort(list, Comparator.comparingInt(new ServicePositionComparator(this)));
        for (int id : list) {
            StateModel filterModel = data.values.get(id);
            ServiceDirectory model = null;
            if (directories != null) {
                for (ServiceDirectory directory : directories) {
                    if (directory.getId() == (id)) {
                        model = directory;
                        break;
                    }
                }
            }
            // Hidden entries and ids missing from directories yield no item. A shown item is
            // enabled unless its entry is disabled, and checkable carries the checked flag.
            if (filterModel != null && filterModel.visible && model != null) {
                ServiceItemHolder.ServiceKey serviceKey = new ServiceItemHolder.ServiceKey();
                serviceKey.title = model.getName();
                serviceKey.level = DisplayFormats.getServiceIconRes(model.getServiceType());
                serviceKey.checkable = filterModel.checked;
                serviceKey.id = id;
                GenericValueItem<ServiceItemHolder.ServiceKey> item = new GenericValueItem<>(1, serviceKey, new int[]{0});
                item.enabled = !filterModel.disabled;
                items.add(item);
            }
        }
// region warning
        if (JsonStringUtils.isNotEmpty(data.key)) {
            GenericValueItem<String> item = new GenericValueItem<>(3, data.key);
            items.add(item);
        }
        return items;
    }

    @Override
    public final void onDestroy() {
        // The listener is cleared before the action is dropped, so the action no longer refers to
        // the view state.
        confirmationAction.setDialogListener(null);
        confirmationAction = null;

        if (appProperties.permissions.contains(AppFeature.WEB_COMPONENT)) {
            if (lastApplication != null) {
                NewApplication application = lastApplication;
                // Listeners fire only when the web component feature is granted, lastApplication
                // is set, and AccountComparator.equalLists finds its ids different from
                // initialServicesIds.
                if (!AccountComparator.equalLists(initialServicesIds, application.getServicesIds())) {
                    for (WebComponentListeners.Listener listener : WebComponentListeners.listeners) {
                        listener.onEvent();
                    }
                }
            }
        }

        super.onDestroy();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading stays shown until showLoaded runs. continueWith calls it on the UI thread after
        // loadData either succeeds or fails, so it receives faulted tasks too.
        getViewState().showLoading();

        // Starts from the application currently held by the interactor's repository, wrapped as an
        // already completed task.
        Task<NewApplication> applicationOrdered = Task.forResult(applicationInteractor.applicationRepository.application);
        applicationOrdered.onSuccessTask(this::loadData)
            .continueWith(task -> ServicesChooseLoadedKt.showLoaded(this, task), Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * The screen's data loaded together: the application, its stored form when edited, the order
     * info, the service directories, their connection rules' texts and the existing services.
     */
    public final bolts.Task<Sextet> loadData(bolts.Task task) {
        ServicesChoosePresenter servicesChoosePresenter = this;
        NewApplication application = (NewApplication) task.getResult();
        Region region = application.getRegion();
        final bolts.Task<NewApplication> applicationTask = bolts.Task.forResult(application);
        bolts.Task loadApplicationTask = bolts.Task.forResult(null);
        // The stored application is reloaded only when it is in edit mode and the OFFLINE
        // feature is absent. Otherwise loadApplicationTask stays bolts.Task.forResult(null).
        if (application.isInEditMode() && !servicesChoosePresenter.appProperties.permissions.contains(AppFeature.OFFLINE)) {
            String applicationId = application.getId();
            final OrderInteractor2 interactor = servicesChoosePresenter.applicationInteractor;
            interactor.getClass();
            // The application as the server keeps it (the steps another version ran here,
            // OrderInfoFunction 2, HouseLoadTask 1, ApplicationLoadTask 2, stand nowhere).
            loadApplicationTask = interactor.loadOrderStatus();
        }
        OrderInfoInteractor orderInfoInteractor = servicesChoosePresenter.orderInfoInteractor;
        bolts.Task<OrderInfoResponse> getOrderInfo = orderInfoInteractor.applicationRepository.loadOrderInfo();
        // Directories are loaded for the application's region, which may be null.
        bolts.Task<List<ServiceDirectory>> loadServiceDirectories = orderInfoInteractor.loadServiceDirectories(region, servicesChoosePresenter.appProperties);
        // The rules step zips its own separate pair of order info and directory loads, and
        // connectRules gets their paired results.
        final bolts.Task validateTask = TaskUtils.zip2(orderInfoInteractor.applicationRepository.loadOrderInfo(), orderInfoInteractor.loadServiceDirectories(region, servicesChoosePresenter.appProperties)).onSuccess(rules -> ServiceConnectRulesKt.connectRules(orderInfoInteractor, rules));
        bolts.Task loadExistingServicesTask = bolts.Task.forResult(null);
        // Existing services are fetched only when the OFFLINE feature is absent.
        if (!servicesChoosePresenter.appProperties.permissions.contains(AppFeature.OFFLINE)) {
            loadExistingServicesTask = servicesChoosePresenter.existingServicesInteractor.loadExistingServices(application);
        }
        // Keep the order application, loaded application, order info, directories,
        // validation, existing services. Slots skipped online-only still hold bolts.Task.forResult(null), so
        // every entry keeps the same position in both modes.
        ArrayList tasks = new ArrayList();
        tasks.add(applicationTask);
        tasks.add(loadApplicationTask);
        tasks.add(getOrderInfo);
        tasks.add(loadServiceDirectories);
        tasks.add(validateTask);
        tasks.add(loadExistingServicesTask);
        // whenAllResult waits for all six tasks; if any fails, onSuccess skips toSextet and the
        // failure passes on to the continueWith in onFirstViewAttach.
        return bolts.Task.whenAllResult(tasks).onSuccess(ServicesChoosePresenter::toSextet);
    }

    /** The six loads' results in their order. */
    public static Sextet toSextet(bolts.Task task) {
        // whenAllResult keeps input order, so index 0 is the ordered application, 1 the loaded
        // one, 2 the order info, 3 the directories, 4 the rules step and 5 the existing services.
        List list = (List) task.getResult();
        return new Sextet(list.get(0), list.get(1), list.get(2), list.get(3), list.get(4), list.get(5));
    }

    /** The list built again from the changed application and its total posted (PresenterTaskCallback2 15). */
    public final Object showServices() {
        ServicesChoosePresenter servicesChoosePresenter = this;
        ((ServicesChooseView) servicesChoosePresenter.getViewState()).showData(servicesChoosePresenter.buildItems(servicesChoosePresenter.buildState(servicesChoosePresenter.lastApplication, servicesChoosePresenter.originalApplication)));
        Pay total = servicesChoosePresenter.lastApplication.getTotal();
        PayInfo payInfo = new PayInfo(total);
        // Subscribers to PayInfo on the bus receive the new total after every rebuild.
        servicesChoosePresenter.bus.post(payInfo);
        return null;
    }

    /**
     * Creates a presenter for the given AppProperties.
     */
    public interface PresenterFactory {
        ServicesChoosePresenter create(AppProperties properties);
    }
}
