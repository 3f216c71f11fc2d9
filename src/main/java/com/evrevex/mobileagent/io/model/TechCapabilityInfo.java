/*
 * Response object carrying technology entries for several service categories, plus cottage service
 * ids, existing services, an address and tariff data. All fields are nullable and reached through
 * plain getters and setters. getTechByServiceType splits the combined technology list by category.
 * It compares each entry's service id with the category id of the given service type. The nested
 * Address holds textual address parts and their codes, with no validation or derived values.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.net.entity.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class TechCapabilityInfo extends BaseResponse {
    /**
     * Technology entries for all categories together in one list. It stays null until set, and
     * getTechByServiceType treats null as empty.
     */
    private List<TechnologyInfo> techData;
    private List<Long> cottageServiceId;
    /**
     * Returned exactly as set, possibly null. No house-id filtering happens in this class.
     */
    private List<ServiceInfo> existingServices;
    private Address address;
    private List<TariffData> tariffData;

    public Address getAddress() {
        return address;
    }

    public List<Long> getCottageServiceId() {
        return cottageServiceId;
    }

    public List<ServiceInfo> getExistingServices() {
        return existingServices;
    }

    public List<TariffData> getTariffData() {
        return tariffData;
    }
    /**
     * Builds a new list, in the original order, of each entry whose service id equals the category
     * id of serviceType. For example, entries with service ids 1, 2 and 1 and a category id of 1
     * give the first and third entries. It never returns null, so callers get an empty list when
     * techData is unset or nothing matches.
     */
    public List<TechnologyInfo> getTechByServiceType(ServiceTypeInfo serviceType) {
        ArrayList<TechnologyInfo> list = new ArrayList<>();
        if (techData != null)
            for (TechnologyInfo technologyInfo : techData) {
                if (technologyInfo.getServiceId() == serviceType.getCategoryId())
                    list.add(technologyInfo);
            }
        return list;
    }

    public List<TechnologyInfo> getTechData() {
        return techData;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setCottageServiceId(List<Long> cottageServiceId) {
        this.cottageServiceId = cottageServiceId;
    }

    public void setExistingServices(List<ServiceInfo> existingServices) {
        this.existingServices = existingServices;
    }

    public void setTariffData(List<TariffData> tariffData) {
        this.tariffData = tariffData;
    }

    public void setTechData(List<TechnologyInfo> techData) {
        this.techData = techData;
    }

    /**
     * Mutable address holder. Every part starts as null and changes only through its setters, so
     * any getter may return null for a part that was never set.
     */
    public static class Address {
        private String id;
        private String regionId;
        private String city;
        private String cityCode;
        private String cityAbbr;
        private String street;
        private String streetCode;
        private String streetAbbr;
        private String house;
        private String houseCode;
        private String building;
        private String corpus;
        private String flat;

        public Address() {
        }

        public String getBuilding() {
            return building;
        }

        public String getCity() {
            return city;
        }

        public String getCityAbbr() {
            return cityAbbr;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCorpus() {
            return corpus;
        }

        public String getFlat() {
            return flat;
        }

        public String getHouse() {
            return house;
        }

        public String getHouseCode() {
            return houseCode;
        }

        public String getId() {
            return id;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getStreet() {
            return street;
        }

        public String getStreetAbbr() {
            return streetAbbr;
        }

        public String getStreetCode() {
            return streetCode;
        }

        public void setBuilding(String building) {
            this.building = building;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityAbbr(String cityAbbr) {
            this.cityAbbr = cityAbbr;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCorpus(String corpus) {
            this.corpus = corpus;
        }

        public void setFlat(String flat) {
            this.flat = flat;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public void setHouseCode(String houseCode) {
            this.houseCode = houseCode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setStreetAbbr(String streetAbbr) {
            this.streetAbbr = streetAbbr;
        }

        public void setStreetCode(String streetCode) {
            this.streetCode = streetCode;
        }
    }
}
