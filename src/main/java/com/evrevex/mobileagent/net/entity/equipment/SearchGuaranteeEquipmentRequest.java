/*
 * Describes a call to mpz/api/mobile/search_guarantee_equipment that takes the same three inputs
 * as the client equipment search. It sends them as svcNum, regionId and productCategory and reads
 * the reply into Response, whose Data carries a list of Tariff entries. equals and hashCode
 * compare the three fields after the parent's own check, which keeps the two consistent, and
 * isCacheable reports the call as cacheable. The parameter map holds only these three keys.
 */
package com.evrevex.mobileagent.net.entity.equipment;

import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SearchGuaranteeEquipmentRequest extends JsonRequest<SearchGuaranteeEquipmentRequest.Response> {
    private final String svcNum;
    private final String regionId;
    /**
     * Boxed, so a null category is allowed and is handled by equals and hashCode.
     */
    private final Integer productCategory;

    public SearchGuaranteeEquipmentRequest(String svcNum, String regionId, Integer productCategory) {
        // The parent receives the reply class and the relative path, which fix the type the reply
        // body is parsed into.
        super(SearchGuaranteeEquipmentRequest.Response.class, "mpz/api/mobile/search_guarantee_equipment");
        this.svcNum = svcNum;
        this.regionId = regionId;
        this.productCategory = productCategory;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (obj != null && this.getClass() == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            else {
                SearchGuaranteeEquipmentRequest other = (SearchGuaranteeEquipmentRequest)obj;
                // Fields are compared null-safely in declaration order; two nulls count as equal.
                if (this.svcNum == null) {
                    if (other.svcNum != null) {
                        return false;
                    }
                }
                else if (!this.svcNum.equals(other.svcNum)) {
                    return false;
                }

                if (this.regionId == null) {
                    if (other.regionId != null) {
                        return false;
                    }
                }
                else if (!this.regionId.equals(other.regionId)) {
                    return false;
                }

                if (this.productCategory == null) {
                    if (other.productCategory != null) {
                        return false;
                    }
                }
                else if (!this.productCategory.equals(other.productCategory)) {
                    return false;
                }

                return true;
            }
        }
        else {
            return false;
        }
    }

    @Override
    public Map<String, Object> getParams() {
        // svcNum is the first entry, and regionId and productCategory follow through the builder's
        // entries map.
        OrderedMapBuilder builder = OrderedMapBuilder.single(this.svcNum, "svcNum");
        String regionId = this.regionId;
        builder.entries.put("regionId", regionId);
        builder.entries.put("productCategory", this.productCategory);
        return builder.snapshot();
    }

    @Override
    public int hashCode() {
        // Example: with all fields null, the result is the parent hash × 29791, because each of
        // the three steps multiplies by 31 and adds 0.
        int result = super.hashCode();
        result *= 31;
        result += this.svcNum != null ? this.svcNum.hashCode() : 0L;
        result *= 31;
        result += this.regionId != null ? this.regionId.hashCode() : 0L;
        result *= 31;
        result += this.productCategory != null ? this.productCategory.hashCode() : 0L;
        return result;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * Empty subclass that fixes the generic parameter to Data so the parent has a concrete class
     * to parse into.
     */
    public static class Response extends JsonResponse<SearchGuaranteeEquipmentRequest.Data> {
    }

    public static class Data {
        /**
         * Null until a reply or the setter fills it; getAvTariffList passes that null through.
         */
        private List<SearchGuaranteeEquipmentRequest.Tariff> avTariffList;

        public Data() {
        }

        public List<SearchGuaranteeEquipmentRequest.Tariff> getAvTariffList() {
            return this.avTariffList;
        }

        public void setAvTariffList(List<SearchGuaranteeEquipmentRequest.Tariff> avTariffList) {
            this.avTariffList = avTariffList;
        }
    }

    /**
     * Serializable, and every field is a reference type that may be null.
     */
    public static class Tariff implements Serializable {
        /**
         * The start and end dates here are held as Long numbers, while the client equipment record
         * keeps its dates as strings.
         */
        private Long avDateFin;
        private Long avDateStart;
        private String avType;
        /**
         * cost and fee are both boxed Long values and may be null.
         */
        private Long cost;
        private Long fee;
        private String tariffId;
        private String tariffName;

        public Tariff() {
        }

        public Long getAvDateFin() {
            return this.avDateFin;
        }

        public Long getAvDateStart() {
            return this.avDateStart;
        }

        public String getAvType() {
            return this.avType;
        }

        public Long getCost() {
            return this.cost;
        }

        public Long getFee() {
            return this.fee;
        }

        public String getTariffId() {
            return this.tariffId;
        }

        public String getTariffName() {
            return this.tariffName;
        }

        public void setAvDateFin(Long avDateFin) {
            this.avDateFin = avDateFin;
        }

        public void setAvDateStart(Long avDateStart) {
            this.avDateStart = avDateStart;
        }

        public void setAvType(String avType) {
            this.avType = avType;
        }

        public void setCost(Long cost) {
            this.cost = cost;
        }

        public void setFee(Long fee) {
            this.fee = fee;
        }

        public void setTariffId(String tariffId) {
            this.tariffId = tariffId;
        }

        public void setTariffName(String tariffName) {
            this.tariffName = tariffName;
        }
    }
}
