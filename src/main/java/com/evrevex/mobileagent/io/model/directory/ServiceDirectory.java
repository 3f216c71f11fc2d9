/*
 * Service directory entry: class and id codes, name, item code, typed flag, technology lists
 * overall and by region, operator connection id, and two parameter maps. getServiceType works out
 * the kind of service from the typed flag, then the item code, then the id, and
 * ServiceDirectoryComparator sorts on that result. bundle builds a synthetic bundle entry.
 * Equality and hashing cover only id, class id, name, the two technology fields and the typed
 * flag.
 */
package com.evrevex.mobileagent.io.model.directory;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Класс, описывающий услуги из справочника услуг
 */
public class ServiceDirectory {

    /**
     * Услуги из бандла
     */
    public static final String CONVERGENT = "convergent";

    /**
     * Shared comparator; it ranks entries by service type, and by id for types outside its table.
     */
    public static final Comparator<ServiceDirectory> COMPARATOR = new ServiceDirectoryComparator();

    /**
     * Категория услуги
     */
    private Integer svcClassId;
    /**
     * Наименование услуги
     */
    private String name;
    /**
     * Код услуги
     */
    private int id;
    /**
     * Список доступных технологий для категории услуги
     */
    private List<TechnologyDirectory> techList;

    /**
     * Доступные технологии для категории услуги по регионам
     */
    private Map<String, List<TechnologyDirectory>> techByRegionMap;

    /**
     * Уникальное поле идентификации каждой записи в справочнике
     */
    private Integer localId;

    /**
     * Resolved against the order info in getOperatorType.
     */
    private Integer operatorConnectId;

    private List<String> regionsKeyAvailable;

    /**
     * Integer-valued parameters, read here only by isInstallationRequired.
     */
    private Map<String, Integer> paramsNumber;

    /**
     * String-valued parameters, read by getParam and getParamBoolean.
     */
    private Map<String, String> otherParams;

    /**
     * Key names used with otherParams.
     */
    public static final class Params {
        public static final String DEVICE_LIST = "DEVICE_LIST";
    }

    private String itemCode;

    /**
     * When true, getServiceType returns TYPED whatever the item code or id.
     */
    private boolean isTypedService;

    private String upcCodeName;

    /**
     * The entry takes its id and item code from ServiceTypeInfo.BUNDLE, so getServiceType resolves
     * it through the item code; class id, technologies, params and localId stay null.
     */
    public static ServiceDirectory bundle(String name) {
        ServiceDirectory item = new ServiceDirectory();
        item.id = ServiceTypeInfo.BUNDLE.getCategoryId();
        item.itemCode = ServiceTypeInfo.BUNDLE.getType();
        item.name = name;
        item.isTypedService = false;
        return item;
    }

    /**
     * localId, itemCode, operatorConnectId, regions, params and upcCodeName are left out, so
     * entries that differ only in those fields are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceDirectory that = (ServiceDirectory) o;

        if (id != that.id) return false;
        if (isTypedService != that.isTypedService) return false;
        if (svcClassId != null ? !svcClassId.equals(that.svcClassId) : that.svcClassId != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (techList != null ? !techList.equals(that.techList) : that.techList != null)
            return false;
        return techByRegionMap != null ? techByRegionMap.equals(that.techByRegionMap) : that.techByRegionMap == null;
    }

    public int getId() {
        return id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public Integer getLocalId() {
        return localId;
    }

    public String getName() {
        return name;
    }

    public Integer getOperatorConnectId() {
        return operatorConnectId;
    }

    /**
     * orderInfo is dereferenced and must not be null; when it holds no operator connection for
     * this id, the result falls back to RTK.
     */
    public OperatorConnect.OperatorType getOperatorType(OrderInfoResponse orderInfo) {
        OperatorConnect operatorConnect = orderInfo.getOperatorConnect(operatorConnectId);
        return operatorConnect != null ? operatorConnect.getType() : OperatorConnect.OperatorType.RTK;
    }

    public Map<String, String> getOtherParams() {
        return otherParams;
    }

    public String getParam(String name) {
        // Returns null both when the map is unset and when the key is missing.
        return otherParams != null ? otherParams.get(name) : null;
    }

    public boolean getParamBoolean(String key) {
        String boolStr = getParam(key);
        // Only the exact string "1" counts as true; "true", "yes", a missing key or an unset map
        // all give false.
        return "1".equals(boolStr);
    }

    public List<String> getRegionsKeyAvailable() {
        return regionsKeyAvailable;
    }

    /**
     * The order matters: an untyped entry with a non-null item code never reaches the id lookup.
     * An untyped entry with a null item code and an id unknown to ServiceTypeInfo yields UNKNOWN.
     */
    public ServiceType getServiceType() {
        if (isTypedService) {
            return ServiceType.TYPED;
        }
        if (itemCode != null) {
            return ServiceType.getByType(itemCode);
        }
        ServiceTypeInfo type = ServiceTypeInfo.getById(id);
        return type != null ? type.getServiceType() : ServiceType.UNKNOWN;
    }

    public Integer getSvcClassId() {
        return svcClassId;
    }

    public Map<String, List<TechnologyDirectory>> getTechByRegionMap() {
        return techByRegionMap;
    }

    public List<TechnologyDirectory> getTechList() {
        return techList;
    }

    public String getUpcCodeName() {
        return upcCodeName;
    }

    @Override
    public int hashCode() {
        // It uses the same fields as equals, so equal entries hash equally.
        int result = id;
        result = 31 * result + (svcClassId != null ? svcClassId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (techList != null ? techList.hashCode() : 0);
        result = 31 * result + (techByRegionMap != null ? techByRegionMap.hashCode() : 0);
        result = 31 * result + (isTypedService ? 1 : 0);
        return result;
    }

    public boolean isConvergent() {
        // The match ignores case, so "Convergent" also matches; a null item code gives false.
        return CONVERGENT.equalsIgnoreCase(itemCode);
    }

    public boolean isInstallationRequired() {
        // True only when the integer parameter is exactly 1; a missing map, a missing key or any
        // other value gives false.
        if (paramsNumber == null) return false;
        Integer val = paramsNumber.get("is_installation_required");
        return val != null && val == 1;
    }

    public boolean isTypedService() {
        return isTypedService;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setLocalId(Integer localId) {
        this.localId = localId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatorConnectId(Integer operatorConnectId) {
        this.operatorConnectId = operatorConnectId;
    }

    public void setOtherParams(Map<String, String> otherParams) {
        this.otherParams = otherParams;
    }

    public void setRegionsKeyAvailable(List<String> regionsKeyAvailable) {
        this.regionsKeyAvailable = regionsKeyAvailable;
    }

    public void setSvcClassId(Integer svcClassId) {
        this.svcClassId = svcClassId;
    }

    public void setTechByRegionMap(Map<String, List<TechnologyDirectory>> techByRegionMap) {
        this.techByRegionMap = techByRegionMap;
    }

    public void setTechList(List<TechnologyDirectory> techList) {
        this.techList = techList;
    }

    public void setTypedService(boolean typedService) {
        isTypedService = typedService;
    }

    public void setUpcCodeName(String upcCodeName) {
        this.upcCodeName = upcCodeName;
    }
}
