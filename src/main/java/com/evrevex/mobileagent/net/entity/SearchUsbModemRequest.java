package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The organisation's USB modem models, written from its caller (the device model picker): the answer
 * is the "id:cost;name;..." string that ApplicationRepository.parseDeviceModels reads.
 */
public class SearchUsbModemRequest extends BaseRequest<String> {
    private String orgId;

    public SearchUsbModemRequest() {
        super(HttpMethod.GET, "eissd/ajax?searchtype=search_usb_modem_api");
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(orgId, "orgId").snapshot();
    }

    @Override
    public Type getResponseType() {
        return String.class;
    }
}
