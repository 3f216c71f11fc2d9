/*
 * Groups capability results by service type, together with existing services, cottage service ids,
 * an address and tariff data. The two longer constructors keep the caller's service list as the
 * full list. They also keep a filtered copy as the working list, holding only entries with a
 * non-empty house id. The per-account query narrows that working list further. Lookups by service
 * type scan the map and return the first matching entry.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TechCapabilityData {

    /**
     * Maps a service type descriptor to its capability. It may be null, which the lookup methods
     * treat as having no data.
     */
    private final Map<ServiceTypeInfo, TechCapability> data;
    private final List<Long> cottageServiceId;
    private final List<ServiceInfo> existingServicesFull;
    private final List<ServiceInfo> existingServices;
    private final Address address;
    private final List<TariffData> tariffData;

    /**
     * With only a map, every other list is empty and the address is null. The full and filtered
     * service lists are the same empty list.
     */
    public TechCapabilityData(Map<ServiceTypeInfo, TechCapability> data) {
        this.data = data;
        this.cottageServiceId = Collections.emptyList();
        this.existingServices = Collections.emptyList();
        this.existingServicesFull = this.existingServices;
        this.address = null;
        this.tariffData = Collections.emptyList();
    }

    public TechCapabilityData(Map<ServiceTypeInfo, TechCapability> data, List<Long> cottageServiceId, List<ServiceInfo> existingServices) {
        this.data = data;
        this.cottageServiceId = cottageServiceId;
        // Keeps only services whose house id is non-empty. The unfiltered list stays available
        // through getExistingServicesFull.
        this.existingServices = CollectionUtils.filter(existingServices, info -> JsonStringUtils.isNotEmpty(info.getHouseId()));
        this.existingServicesFull = existingServices;
        this.address = null;
        this.tariffData = Collections.emptyList();
    }

    public TechCapabilityData(Map<ServiceTypeInfo, TechCapability> data, List<Long> cottageServiceId, List<ServiceInfo> existingServices, Address address, List<TariffData> tariffData) {
        this.data = data;
        this.cottageServiceId = cottageServiceId;
        this.existingServices = CollectionUtils.filter(existingServices, info -> JsonStringUtils.isNotEmpty(info.getHouseId()));
        this.existingServicesFull = existingServices;
        this.address = address;
        this.tariffData = tariffData;
    }

    /**
     * Collects account records from the INTERNET, IPTV and PSTN capabilities only, and skips
     * records with an empty account number. The set drops duplicates by account number and
     * grouping uuid, so an account listed under both INTERNET and IPTV appears once. The order of
     * the returned list is not fixed.
     */
    public List<TechCapability.AccountSbsInfo> getAccountSbsInfo() {
        Set<TechCapability.AccountSbsInfo> result = new HashSet<>();

        List<ServiceType> serviceTypeList = Arrays.asList(ServiceType.INTERNET, ServiceType.IPTV, ServiceType.PSTN);
        for (ServiceType serviceType : serviceTypeList) {
            TechCapability techCapability = getByServiceType(serviceType);
            if (techCapability != null && techCapability.getAccountSbsInfo() != null) {
                result.addAll(CollectionUtils.filter(techCapability.getAccountSbsInfo(), info -> JsonStringUtils.isNotEmpty(info.accountNum)));
            }
        }

        return new ArrayList<>(result);
    }

    public Address getAddress() {
        return address;
    }

    /**
     * Returns the value of the first entry whose key has the given service type, or null if there
     * is none. If several keys share a type, which one comes first depends on the map's iteration
     * order.
     */
    public TechCapability getByServiceType(ServiceType serviceType) {
        if (data != null)
            for (Map.Entry<ServiceTypeInfo, TechCapability> entry : data.entrySet()) {
                if (entry.getKey().getServiceType() == serviceType)
                    return entry.getValue();
            }

        return null;
    }

    public List<Long> getCottageServiceId() {
        return cottageServiceId;
    }

    public Map<ServiceTypeInfo, TechCapability> getData() {
        return data;
    }

    public List<ServiceInfo> getExistingServices() {
        return existingServices;
    }

    /**
     * A null account yields an empty list. Otherwise this filters the house-id-filtered list, so a
     * service without a house id never matches here even if it belongs to the account.
     */
    public List<ServiceInfo> getExistingServices(Account account) {
        if (account == null)
            return Collections.emptyList();
        return CollectionUtils.filter(existingServices, info -> info.match(account));
    }

    public List<ServiceInfo> getExistingServicesFull() {
        return existingServicesFull;
    }

    public List<TariffData> getTariffData() {
        return tariffData;
    }

}
