/*
 * Holds order reference data read from JSON and answers lookups over it by id, code or type. Most
 * lookups scan a list, or a map's values, and return the first match, while states by id, service
 * params and regional services are read by map key. Any list or map may be absent, so lookups
 * return null or an empty collection instead of failing, and device conditions fall back to a
 * fixed built-in list. A few queries chain lookups or derive values, such as technology code to
 * group, hours to milliseconds, and a region key into the tariff-order map.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.bean.LiraReasonDelayBean;
import com.evrevex.mobileagent.io.model.AccountDeliveryMethod;
import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.ConnectionRule;
import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.Param;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.ValidityPeriod;
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.OrderProcessTypeInfo;
import com.evrevex.mobileagent.io.model.directory.ProblemCauseInfo;
import com.evrevex.mobileagent.io.model.directory.ReasonIntervalUnselected;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.directory.StateDirectory;
import com.evrevex.mobileagent.io.model.directory.TechnologyDirectory;
import com.evrevex.mobileagent.io.model.directory.TechnologyGroup;
import com.evrevex.mobileagent.io.model.lira.ClientType;
import com.evrevex.mobileagent.io.model.lira.ContractType;
import com.evrevex.mobileagent.io.model.lira.TechPossibility;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OrderInfoResponse extends BaseResponse<Void> {
    /**
     * Fallback device conditions with ids 0, 1 and 2, built once in the static block and exposed
     * only as an unmodifiable list, so callers of getConditions cannot alter the shared default.
     */
    private final static List<DeviceCondition> CONDITIONS;
    private boolean canViewPersonData;
    private Float requestLimitDebt;
    private List<ConnectionRule> settAccount;
    private List<ConnectionRule> settConnectionAccount;
    @SerializedName("methodDeliveryAccounts")
    private Map<String, AccountDeliveryMethod> accountDeliveryMethods;
    @SerializedName("deptRootAll")
    private List<Department> departments;
    private List<ConnectionRule> settOthersAccount;
    /**
     * Conditions sent with the response; when this is null, getConditions substitutes CONDITIONS.
     */
    private List<DeviceCondition> conditions;
    private List<ControlIndicatorDirectory> controlIndicators;
    private List<OperatorConnect> operatorConnect;
    private Map<String, LiraReasonDelayBean> liraReasonDelay;
    private Map<String, String> orderLiraStatus;
    private Map<String, String> orderLiraType;
    /**
     * The wire key keeps the spelling avaliableServicesRegion; if the annotation value changed,
     * this map would stay null and getAvailableServicesByRegion would return only empty lists.
     */
    @SerializedName("avaliableServicesRegion")
    private Map<String, List<Integer>> availableServicesRegion;
    private Map<String, TechPossibility> dataLiraForTechPossibility;
    private Integer maxKeysDefault;
    private List<OrderProcessTypeInfo> orderProcessTypes;
    private List<ProblemCauseInfo> problemCauses;
    private List<ReasonIntervalUnselected> reasonIntervalUnselected;
    private List<SaleAction> saleAction;
    private List<SaleSchema> saleSchema;
    private List<ServiceDirectory> services;
    private List<TechnologyDirectory> technologies;
    private List<ClientType> typeClientLira;
    private List<ContractType> typeContractLira;
    private List<ValidityPeriod> validityPeriods;
    /**
     * Keyed by the service id written as a decimal string, for example "15" for service 15, as
     * getServiceParamsByServiceId expects.
     */
    private Map<String, List<Param>> serviceParam;
    /**
     * Keyed by state id, so getStateById is a direct map read while the code and display-status
     * queries scan the values.
     */
    private Map<Integer, StateDirectory> states;
    /**
     * The string keys are not used by any lookup here; getTechnologyGroup matches each group's
     * item id instead.
     */
    private Map<String, TechnologyGroup> technologyGroups;
    /**
     * A count of hours; getStateChangeMillis converts it and treats null as zero.
     */
    private Long durationReturned;
    /**
     * Keys are a region's getKladrId() value followed by "_0"; read only by
     * isTechnologySelectedFirst.
     */
    private Map<String, Integer> techTariffOrder;

    static {
        // Temporary mutable list; only the unmodifiable view of it is stored in CONDITIONS.
        List<DeviceCondition> conditions = new ArrayList<>();
        conditions.add(new DeviceCondition(0, "Новое"));
        conditions.add(new DeviceCondition(1, "Б/у"));
        conditions.add(new DeviceCondition(2, "Восстановленное"));
        CONDITIONS = Collections.unmodifiableList(conditions);
    }

    /**
     * List.contains compares with equals, so ids match by value rather than by reference.
     */
    private static boolean isIdIn(List<Integer> ids, TechnologyDirectory item) {
        return ids.contains(item.getId());
    }

    public boolean canViewPersonData() {
        return canViewPersonData;
    }

    public Map<String, AccountDeliveryMethod> getAccountDeliveryMethods() {
        return accountDeliveryMethods;
    }

    /**
     * Never returns null: a missing map and a region with no entry both give an immutable empty
     * list, while a present entry is the map's own list rather than a copy.
     */
    public List<Integer> getAvailableServicesByRegion(String regionId) {
        if (availableServicesRegion == null) {
            return Collections.emptyList();
        }
        List<Integer> serviceIds = availableServicesRegion.get(regionId);
        return serviceIds == null ? Collections.<Integer>emptyList() : serviceIds;
    }

    public Map<String, List<Integer>> getAvailableServicesRegion() {
        return availableServicesRegion;
    }

    /**
     * Searches getConditions rather than the field, so with no conditions in the response an id of
     * 1 still resolves to the built-in condition with id 1.
     */
    public DeviceCondition getConditionById(Integer id) {
        List<DeviceCondition> conditions = getConditions();
        if (id == null || conditions == null) {
            return null;
        }
        for (DeviceCondition condition : conditions) {
            if (id.equals(condition.getId())) {
                return condition;
            }
        }
        return null;
    }

    public List<DeviceCondition> getConditions() {
        return conditions != null ? conditions : CONDITIONS;
    }

    /**
     * Like the other ById and ByCode lookups here, a null argument or an absent list gives null,
     * and when ids repeat the first entry in list order wins.
     */
    public ControlIndicatorDirectory getControlIndicatorById(Integer itemId) {
        if (itemId == null || controlIndicators == null) {
            return null;
        }
        for (ControlIndicatorDirectory indicator : controlIndicators) {
            if (itemId.equals(indicator.getItemId())) {
                return indicator;
            }
        }
        return null;
    }

    /**
     * Never returns null: without a match it builds a placeholder whose first two constructor
     * values are null and whose code and name come from itemType.
     */
    public ControlIndicatorDirectory getControlIndicatorByType(ControlIndicatorDirectory.ItemType itemType) {
        if (controlIndicators != null) {
            for (ControlIndicatorDirectory indicator : controlIndicators) {
                if (itemType == indicator.getItemType()) {
                    return indicator;
                }
            }
        }
        return new ControlIndicatorDirectory(null, null, itemType.getItemCode(), itemType.getItemName());
    }

    public List<ControlIndicatorDirectory> getControlIndicators() {
        return controlIndicators;
    }

    public Map<String, TechPossibility> getDataLiraForTechPossibility() {
        // Gives an immutable empty map instead of null when the data is absent.
        return dataLiraForTechPossibility != null ? dataLiraForTechPossibility : Collections.<String, TechPossibility>emptyMap();
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public Map<String, LiraReasonDelayBean> getLiraReasonDelay() {
        return liraReasonDelay;
    }

    public Integer getMaxKeysDefault() {
        return maxKeysDefault;
    }

    /**
     * Matches the item id; the overload below matches the operator type with == instead, and both
     * return the first hit.
     */
    public OperatorConnect getOperatorConnect(Integer itemId) {
        if (itemId == null || operatorConnect == null) {
            return null;
        }
        for (OperatorConnect operator : operatorConnect) {
            if (itemId.equals(operator.getItemId())) {
                return operator;
            }
        }
        return null;
    }

    public OperatorConnect getOperatorConnect(OperatorConnect.OperatorType type) {
        if (type == null || operatorConnect == null) {
            return null;
        }
        for (OperatorConnect operatorConnect : operatorConnect) {
            if (type == operatorConnect.getType()) {
                return operatorConnect;
            }
        }
        return null;
    }

    public Map<String, String> getOrderLiraStatus() {
        return orderLiraStatus;
    }

    public Map<String, String> getOrderLiraType() {
        return orderLiraType;
    }

    /**
     * Matches with equals on the item code; getOrderProcessTypeById below applies the same scan to
     * item ids.
     */
    public OrderProcessTypeInfo getOrderProcessTypeByCode(String itemCode) {
        if (itemCode == null || orderProcessTypes == null) {
            return null;
        }
        for (OrderProcessTypeInfo info : orderProcessTypes) {
            if (itemCode.equals(info.getItemCode())) {
                return info;
            }
        }
        return null;
    }

    public OrderProcessTypeInfo getOrderProcessTypeById(Integer itemId) {
        if (itemId == null || orderProcessTypes == null) {
            return null;
        }
        for (OrderProcessTypeInfo info : orderProcessTypes) {
            if (itemId.equals(info.getItemId())) {
                return info;
            }
        }
        return null;
    }

    public ProblemCauseInfo getProblemCauseByCode(String itemCode) {
        if (itemCode == null || problemCauses == null) {
            return null;
        }
        for (ProblemCauseInfo problemCause : problemCauses) {
            if (itemCode.equals(problemCause.getItemCode())) {
                return problemCause;
            }
        }
        return null;
    }

    public List<ProblemCauseInfo> getProblemCauses() {
        return problemCauses;
    }

    public List<ReasonIntervalUnselected> getReasonIntervalUnselected() {
        return reasonIntervalUnselected;
    }

    public Float getRequestLimitDebt() {
        return requestLimitDebt;
    }

    public List<SaleAction> getSaleAction() {
        return saleAction;
    }

    /**
     * Ids are Long here, unlike the Integer ids of the other lookups in this class.
     */
    public SaleAction getSaleActionById(Long id) {
        if (id == null || saleAction == null) {
            return null;
        }
        for (SaleAction saleAction : saleAction) {
            if (id.equals(saleAction.getId())) {
                return saleAction;
            }
        }
        return null;
    }

    public List<SaleSchema> getSaleSchema() {
        return saleSchema;
    }

    public SaleSchema getSaleSchemaById(Integer id) {
        if (id != null && saleSchema != null) {
            for (SaleSchema saleSchema : saleSchema) {
                if (id.equals(saleSchema.getId())) {
                    return saleSchema;
                }
            }
        }
        return null;
    }

    public ServiceDirectory getServiceById(Integer id) {
        if (id == null || services == null) {
            return null;
        }
        for (ServiceDirectory service : services) {
            if (id == service.getId()) {
                return service;
            }
        }
        return null;
    }

    /**
     * Converts the type to its string code and reuses the string overload, so both forms match
     * each service's item code.
     */
    public ServiceDirectory getServiceByType(ServiceType type) {
        return getServiceByType(type.getType());
    }

    public ServiceDirectory getServiceByType(String type) {
        if (type == null || services == null) {
            return null;
        }
        for (ServiceDirectory service : services) {
            if (type.equals(service.getItemCode())) {
                return service;
            }
        }
        return null;
    }

    /**
     * Matches the service class id, a separate value from the service id that getServiceById
     * compares.
     */
    public ServiceDirectory getServiceBySvcClassId(Integer svcClassId) {
        if (svcClassId == null || services == null) {
            return null;
        }
        for (ServiceDirectory service : services) {
            if (svcClassId.equals(service.getSvcClassId())) {
                return service;
            }
        }
        return null;
    }

    /**
     * Turns the int into its decimal string key, for example 15 into "15"; unlike
     * getAvailableServicesByRegion this returns null both when the map is absent and when the key
     * is missing.
     */
    public List<Param> getServiceParamsByServiceId(int id) {
        return serviceParam != null ? serviceParam.get(String.valueOf(id)) : null;
    }

    public List<ServiceDirectory> getServices() {
        return services;
    }

    public List<ConnectionRule> getSettAccount() {
        return settAccount;
    }

    public List<ConnectionRule> getSettConnectionAccount() {
        return settConnectionAccount;
    }

    public List<ConnectionRule> getSettOthersAccount() {
        return settOthersAccount;
    }

    /**
     * Has to scan the values because states are keyed by id; if codes repeat, the first state in
     * the map's iteration order is returned.
     */
    public StateDirectory getStateByCode(String code) {
        if (code == null || states == null) {
            return null;
        }
        for (StateDirectory stateDirectory : states.values()) {
            if (code.equals(stateDirectory.getItemCode())) {
                return stateDirectory;
            }
        }
        return null;
    }

    public StateDirectory getStateById(Integer id) {
        return id == null || states == null ? null : states.get(id);
    }

    /**
     * Example: durationReturned of 2 gives 7,200,000 ms, and null gives 0.
     */
    public long getStateChangeMillis() {
        return TimeUnit.HOURS.toMillis(durationReturned == null ? 0 : durationReturned);
    }

    /**
     * Always returns a new mutable list, empty when states are absent; states with a null order
     * state id are skipped before the comparison with the display status's local id.
     */
    public List<Integer> getStateIds(AppDisplayStatus displayStatus) {
        ArrayList<Integer> statusIds = new ArrayList<>();
        if (states == null) {
            return statusIds;
        }

        for (StateDirectory stateDirectory : states.values()) {
            if (stateDirectory.getOrderStateId() != null && stateDirectory.getOrderStateId() == displayStatus.getLocalId()) {
                statusIds.add(stateDirectory.getId());
            }
        }
        return statusIds;
    }

    public Map<Integer, StateDirectory> getStates() {
        return states;
    }

    public List<TechnologyDirectory> getTechnologies() {
        // Gives an immutable empty list when absent, so callers can iterate without a null check.
        return technologies != null ? technologies : Collections.<TechnologyDirectory>emptyList();
    }

    /**
     * Keeps the directory's order, not the order of techs: techs [5, 2] over directory ids 2, 3, 5
     * yields the entries for 2 then 5. An empty techs list gives an immutable empty result;
     * otherwise a new mutable list is built.
     */
    public List<TechnologyDirectory> getTechnologies(List<Integer> techs) {
        if (CollectionUtils.isEmpty(techs)) {
            return Collections.emptyList();
        }
        List<TechnologyDirectory> filtered = new ArrayList<>();
        if (technologies != null) {
            for (TechnologyDirectory technology : technologies) {
                if (isIdIn(techs, technology)) {
                    filtered.add(technology);
                }
            }
        }
        return filtered;
    }

    /**
     * Builds a new Technology from the entry's id and name on each call instead of returning the
     * entry; getTechnologyDirectoryByCode returns the entry itself.
     */
    public Technology getTechnologyByCode(String itemCode) {
        if (itemCode == null || technologies == null) {
            return null;
        }

        for (TechnologyDirectory directory : technologies) {
            if (itemCode.equals(directory.getItemCode())) {
                return new Technology(directory.getId(), directory.getName());
            }
        }

        return null;
    }

    /**
     * The returned Technology takes the argument as its id and the directory entry's name.
     */
    public Technology getTechnologyById(Integer id) {
        if (id == null || technologies == null) {
            return null;
        }

        for (TechnologyDirectory directory : technologies) {
            if (id == directory.getId()) {
                return new Technology(id, directory.getName());
            }
        }

        return null;
    }

    public TechnologyDirectory getTechnologyDirectoryByCode(String itemCode) {
        if (itemCode == null || technologies == null) {
            return null;
        }

        for (TechnologyDirectory directory : technologies) {
            if (itemCode.equals(directory.getItemCode())) {
                return directory;
            }
        }

        return null;
    }

    public TechnologyDirectory getTechnologyDirectoryById(Integer id) {
        if (id == null || technologies == null) {
            return null;
        }

        for (TechnologyDirectory directory : technologies) {
            if (id == directory.getId()) {
                return directory;
            }
        }

        return null;
    }

    /**
     * Skips groups whose item id is null and compares the rest with the int argument.
     */
    public TechnologyGroup getTechnologyGroup(int itemId) {
        if (technologyGroups == null) {
            return null;
        }

        for (TechnologyGroup group : technologyGroups.values()) {
            if (group.getItemId() != null && group.getItemId() == itemId) {
                return group;
            }
        }

        return null;
    }

    /**
     * Two-step lookup: the code finds a directory entry, then that entry's group id finds a group;
     * the result is null if the code is unknown or no group matches.
     */
    public TechnologyGroup getTechnologyGroupByTechnologyCode(String techCode) {
        TechnologyDirectory technologyDirectory = getTechnologyDirectoryByCode(techCode);
        return technologyDirectory != null ? getTechnologyGroup(technologyDirectory.getGroupId()) : null;
    }

    public ClientType getTypeClientLiraById(Integer id) {
        if (id == null || typeClientLira == null) {
            return null;
        }

        for (ClientType clientType : typeClientLira) {
            if (id.equals(clientType.getId())) {
                return clientType;
            }
        }

        return null;
    }

    public List<ContractType> getTypeContractLira() {
        return typeContractLira;
    }

    /**
     * An empty list is treated like an absent one and gives null at once.
     */
    public ContractType getTypeContractLiraById(Integer id) {
        if (id != null && CollectionUtils.isNotEmpty(typeContractLira)) {
            for (ContractType type : typeContractLira) {
                if (id.equals(type.getId())) {
                    return type;
                }
            }
        }
        return null;
    }

    public ValidityPeriod getValidityPeriodByCode(String code) {
        if (code == null || validityPeriods == null) {
            return null;
        }

        for (ValidityPeriod period : validityPeriods) {
            if (code.equals(period.getCode())) {
                return period;
            }
        }

        return null;
    }

    public List<ValidityPeriod> getValidityPeriods() {
        return validityPeriods;
    }

    /**
     * True only when all four hold: the region is present, isUseMrfTariff() is true, the map is
     * present, and the value under the kladr id plus "_0" equals 1. Example: kladr id 7700 builds
     * key "7700_0"; a stored 2 or a missing key gives false.
     */
    public boolean isTechnologySelectedFirst(Region region) {
        return region != null
                && region.isUseMrfTariff()
                && techTariffOrder != null
                && Integer.valueOf(1).equals(techTariffOrder.get(region.getKladrId() + "_0"));
    }

    /**
     * These five setters are the only ones in this class; the other fields have no setters here.
     */
    public void setCanViewPersonData(boolean canViewPersonData) {
        this.canViewPersonData = canViewPersonData;
    }

    public void setRequestLimitDebt(Float requestLimitDebt) {
        this.requestLimitDebt = requestLimitDebt;
    }

    public void setSettAccount(List<ConnectionRule> settAccount) {
        this.settAccount = settAccount;
    }

    public void setSettConnectionAccount(List<ConnectionRule> settConnectionAccount) {
        this.settConnectionAccount = settConnectionAccount;
    }

    public void setSettOthersAccount(List<ConnectionRule> settOthersAccount) {
        this.settOthersAccount = settOthersAccount;
    }
}
