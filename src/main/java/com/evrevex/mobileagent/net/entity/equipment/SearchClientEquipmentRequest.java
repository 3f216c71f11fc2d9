/*
 * Describes one call to the mpz/api/mobile/search_client_equipment endpoint. The three constructor
 * values are fixed for the object's life, and getParams turns them into request parameters. The
 * reply is read into Response, whose Data wraps a list of Equipment records. equals and hashCode
 * cover the same three fields plus the parent's state, so requests built from equal arguments are
 * interchangeable as keys, and isCacheable reports the call as cacheable. Unlike the guarantee
 * search, the parameter map also carries the fully qualified class name.
 */
package com.evrevex.mobileagent.net.entity.equipment;

import com.evrevex.mobileagent.io.model.equipment.UseType;
import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SearchClientEquipmentRequest extends JsonRequest<SearchClientEquipmentRequest.Response> {
    private final String svcNum;
    private final String regionId;
    /**
     * Boxed, so null is a legal value, and equals and hashCode both handle it.
     */
    private final Integer productCategory;

    public SearchClientEquipmentRequest(String svcNum, String regionId, Integer productCategory) {
        // The parent receives the reply class and the relative path, which fix the type the reply
        // body is parsed into.
        super(SearchClientEquipmentRequest.Response.class, "mpz/api/mobile/search_client_equipment");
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
            // Parent state is compared first; if it differs, the field checks are skipped.
            if (!super.equals(obj)) {
                return false;
            }
            else {
                SearchClientEquipmentRequest other = (SearchClientEquipmentRequest)obj;
                // Each field is compared null-safely: two nulls count as equal, but one null
                // against a value does not.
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
        // single takes the value first and the key second, so svcNum goes in under the key svcNum;
        // the later entries are added straight into the builder's entries map.
        OrderedMapBuilder builder = OrderedMapBuilder.single(this.svcNum, "svcNum");
        String regionId = this.regionId;
        builder.entries.put("regionId", regionId);
        builder.entries.put("productCategory", this.productCategory);
        // Adds the fully qualified class name, so the parameters also name the request type that
        // produced them.
        builder.entries.put("_className", SearchClientEquipmentRequest.class.getName());
        return builder.snapshot();
    }

    @Override
    public int hashCode() {
        // Mixes in the same fields equals compares, in the same order, so equal requests get equal
        // hashes. Example: with all three fields null, each step adds 0, and the result is the
        // parent hash × 29791 (31 cubed).
        int result = super.hashCode();
        result *= 31;
        // The conditional is typed long because of 0L, but the compound += narrows it back to int,
        // so a String hash passes through unchanged.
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
     * Empty subclass that fixes the generic parameter to Data, giving the parent a concrete class
     * to parse into.
     */
    public static class Response extends JsonResponse<SearchClientEquipmentRequest.Data> {
    }

    public static class Data {
        /**
         * Stays null until a reply or the setter fills it, so callers of getEquipmentList must
         * allow for null.
         */
        private List<SearchClientEquipmentRequest.Equipment> equipmentList;

        public Data() {
        }

        public List<SearchClientEquipmentRequest.Equipment> getEquipmentList() {
            return this.equipmentList;
        }

        public void setEquipmentList(List<SearchClientEquipmentRequest.Equipment> equipmentList) {
            this.equipmentList = equipmentList;
        }
    }

    /**
     * Serializable, so records can be written with Java serialization; every field is a reference
     * type and may be null.
     */
    public static class Equipment implements Serializable {
        private String date;
        private String dateBuy;
        private Long fee;
        private String model;
        private String period;
        private String serialNum;
        private String typeId;
        private String typeName;
        /**
         * Held as the UseType model type rather than as raw text.
         */
        private UseType useTypeId;

        public Equipment() {
        }

        public String getDate() {
            return this.date;
        }

        public String getDateBuy() {
            return this.dateBuy;
        }

        public Long getFee() {
            return this.fee;
        }

        public String getModel() {
            return this.model;
        }

        public String getPeriod() {
            return this.period;
        }

        public String getSerialNum() {
            return this.serialNum;
        }

        public String getTypeId() {
            return this.typeId;
        }

        public String getTypeName() {
            return this.typeName;
        }

        public UseType getUseTypeId() {
            return this.useTypeId;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDateBuy(String dateBuy) {
            this.dateBuy = dateBuy;
        }

        public void setFee(Long fee) {
            this.fee = fee;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setUseTypeId(UseType useTypeId) {
            this.useTypeId = useTypeId;
        }
    }
}
