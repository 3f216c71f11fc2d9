package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Searches the organisation's free SIM cards by phone number (sign) or by IMSI, written from its
 * caller (the SIM card search): the filled fields go out as parameters, unset ones stay out.
 */
public class SearchSimListRequest extends BaseRequest<SearchSimListResponse> {
    private String imsi;
    private String sign;
    private String sc;
    private String org;
    private String date;
    private String color;
    private boolean related;
    private boolean searchInParentOrg;

    public SearchSimListRequest() {
        super(HttpMethod.GET, "eissd/ajax?searchtype=search_sim_list_api");
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }

    public void setSearchInParentOrg(boolean searchInParentOrg) {
        this.searchInParentOrg = searchInParentOrg;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder<String, Object> params = OrderedMapBuilder.single(org, "org");
        if (imsi != null) params.put(imsi, "imsi");
        if (sign != null) params.put(sign, "sign");
        if (color != null) params.put(color, "color");
        params.put(sc, "sc");
        params.put(date, "date");
        params.put(related ? "1" : "0", "related");
        params.put(searchInParentOrg ? "1" : "0", "searchInParentOrg");
        return params.snapshot();
    }

    @Override
    public Type getResponseType() {
        return SearchSimListResponse.class;
    }
}
