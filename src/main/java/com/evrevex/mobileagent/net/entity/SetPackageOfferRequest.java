package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Switches a fixed-line client's account to a package offer with a mobile number: the account,
 * the SIM card's number, the tariff's id and the MVNO region.
 */
public class SetPackageOfferRequest extends BaseRequest<Object> {

    private String accountNum;
    private String mobileNum;
    private String tarId;
    private String regionMVNO;

    public SetPackageOfferRequest() {
        super(HttpMethod.POST, "eissd/ajax?searchtype=set_package_offer_api");
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setTarId(String tarId) {
        this.tarId = tarId;
    }

    public void setRegionMVNO(String regionMVNO) {
        this.regionMVNO = regionMVNO;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(accountNum, "accountNum");
        builder.entries.put("mobileNum", mobileNum);
        builder.entries.put("tarId", tarId);
        builder.entries.put("regionMVNO", regionMVNO);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return Object.class;
    }
}
