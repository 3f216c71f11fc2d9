package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.MultiroomOption;
import com.evrevex.mobileagent.net.HttpMethod;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the multiroom options with their cost for the IPTV service: the main device (an existing
 * service) or the tariff version of a new one, the technology and the contract type.
 */
public class GetMultiroomCostRequest extends BaseRequest<List<MultiroomOption>> {

    private String serviceId;
    private String mainDevice;
    private String dogovorTypeId;
    private String tarId;
    private String techId;

    public GetMultiroomCostRequest() {
        super(HttpMethod.GET, "mpz/ajax/iptv/multiroom_cost");
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setMainDevice(String mainDevice) {
        this.mainDevice = mainDevice;
    }

    public void setDogovorTypeId(String dogovorTypeId) {
        this.dogovorTypeId = dogovorTypeId;
    }

    public void setTarId(String tarId) {
        this.tarId = tarId;
    }

    public void setTechId(String techId) {
        this.techId = techId;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<List<MultiroomOption>>() {}.getType();
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("serviceId", serviceId);
        params.put("mainDevice", mainDevice);
        params.put("dogovorTypeId", dogovorTypeId);
        params.put("tarId", tarId);
        params.put("techId", techId);
        return params;
    }
}
