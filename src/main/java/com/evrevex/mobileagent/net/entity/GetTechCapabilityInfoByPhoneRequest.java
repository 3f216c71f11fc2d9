/*
 * Builds a cacheable POST request that checks technical capability by region, device and contact
 * phone, with the reply parsed as TechCapabilityInfo. getParams starts an OrderedMapBuilder with
 * the region, adds the other three values to its entries map and returns the builder's snapshot.
 * equals and hashCode first defer to the base class and then cover all four fields, so requests
 * with the same base state and field values are equal and hash alike.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.TechCapabilityInfo;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class GetTechCapabilityInfoByPhoneRequest extends BaseRequest<TechCapabilityInfo> {

    private String region;
    private String device;
    private String contactPhone;
    /**
     * Starts at 1 and nothing in this class changes it, so every request sends isPhoneCheck=1.
     */
    private int isPhoneCheck = 1;

    public GetTechCapabilityInfoByPhoneRequest(String region, String device, String contactPhone) {
        super(HttpMethod.POST, "eissd/ajax?searchtype=tp_check_total_new");
        this.region = region;
        this.device = device;
        this.contactPhone = contactPhone;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(region, "region");
        // This is the builder's own map, not a copy, so puts here end up in the snapshot returned
        // below.
        Map<String, Object> map = builder.entries;
        map.put("device", device);
        map.put("contactPhone", contactPhone);
        map.put("isPhoneCheck", isPhoneCheck);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return TechCapabilityInfo.class;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        GetTechCapabilityInfoByPhoneRequest that = (GetTechCapabilityInfoByPhoneRequest) o;

        if (isPhoneCheck != that.isPhoneCheck) return false;
        if (region != null ? !region.equals(that.region) : that.region != null) return false;
        if (device != null ? !device.equals(that.device) : that.device != null) return false;
        return contactPhone != null ? contactPhone.equals(that.contactPhone) : that.contactPhone == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (region != null ? region.hashCode() : 0);
        result = 31 * result + (device != null ? device.hashCode() : 0);
        result = 31 * result + (contactPhone != null ? contactPhone.hashCode() : 0);
        // isPhoneCheck is folded in last, after the strings. Each field that equals compares is
        // also hashed here, which keeps equal requests hashing alike.
        result = 31 * result + isPhoneCheck;
        return result;
    }
}
