/*
 * Builds a cacheable GET to eissd/ajax in one of two modes, chosen by the constructor used: by a
 * number, or by city, street, house and flat codes. The mode flag steers getParams. In both modes
 * getParams sends the region id, the search type and passportSent false. The reply is parsed as a
 * list of FixClientInfo.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.google.gson.reflect.TypeToken;

import com.evrevex.mobileagent.net.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SearchClientInfoRequest extends BaseRequest<List<FixClientInfo>> {

    private final Region region;
    private final String number;
    /**
     * Only meaningful in number mode: true sends the number under lc, and false sends it under
     * svcNum.
     */
    private final boolean isAccount;
    /**
     * True for the number constructor and false for the address one; it is the only switch between
     * the two param layouts.
     */
    private final boolean simpleSearch;

    private final String cityCode;
    private final String streetCode;
    private final String house;
    private final String flat;

    /**
     * Number mode: the address fields are set to null, so two number-mode requests compare only on
     * region, number and isAccount plus the base state.
     */
    public SearchClientInfoRequest(Region region, String number, boolean isAccount) {
        super(HttpMethod.GET, "eissd/ajax");
        this.region = region;
        this.number = number;
        this.isAccount = isAccount;
        this.simpleSearch = true;
        this.cityCode = null;
        this.streetCode = null;
        this.house = null;
        this.flat = null;
    }

    /**
     * Address mode: number is null and isAccount is false, so equality in this mode rests on
     * region and the four address fields plus the base state.
     */
    public SearchClientInfoRequest(Region region, String cityCode, String streetCode,
                                   String house, String flat) {
        super(HttpMethod.GET, "eissd/ajax");
        this.region = region;
        this.cityCode = cityCode;
        this.streetCode = streetCode;
        this.house = house;
        this.flat = flat;
        this.simpleSearch = false;
        this.number = null;
        this.isAccount = false;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public Type getResponseType() {
        // A plain Class cannot carry the List element type, so an anonymous TypeToken subclass
        // captures List<FixClientInfo> for the parser. A new token is built on each call.
        return new TypeToken<List<FixClientInfo>>() {}.getType();
    }

    @Override
    public Map<String, Object> getParams() {
        if (simpleSearch) {
            // region.id is read directly, so a null region throws NullPointerException here. The
            // search type goes into the params rather than the path.
            OrderedMapBuilder builder = OrderedMapBuilder.single(region.id, "regionId");
            builder.entries.put("searchtype", "search_client_fix");
            // Example: isAccount true with number 123 gives the entry lc=123, and isAccount false
            // gives svcNum=123.
            builder.entries.put(isAccount ? "lc" : "svcNum", number);
            builder.entries.put("passportSent", Boolean.FALSE);
            return builder.snapshot();
        } else {
            OrderedMapBuilder builder = OrderedMapBuilder.single(region.id, "regionId");
            builder.entries.put("searchtype", "search_client_fix");
            builder.entries.put("cityCode", cityCode);
            builder.entries.put("streetCode", streetCode);
            builder.entries.put("house", house);
            builder.entries.put("flat", flat);
            builder.entries.put("passportSent", Boolean.FALSE);
            return builder.snapshot();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SearchClientInfoRequest that = (SearchClientInfoRequest) o;
        return isAccount == that.isAccount
                && simpleSearch == that.simpleSearch
                && Objects.equals(region, that.region)
                && Objects.equals(number, that.number)
                && Objects.equals(cityCode, that.cityCode)
                && Objects.equals(streetCode, that.streetCode)
                && Objects.equals(house, that.house)
                && Objects.equals(flat, that.flat);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(region);
        result = 31 * result + Objects.hashCode(number);
        result = 31 * result + (isAccount ? 1 : 0);
        result = 31 * result + Objects.hashCode(cityCode);
        result = 31 * result + Objects.hashCode(streetCode);
        result = 31 * result + Objects.hashCode(house);
        result = 31 * result + Objects.hashCode(flat);
        result = 31 * result + (simpleSearch ? 1 : 0);
        return result;
    }
}
