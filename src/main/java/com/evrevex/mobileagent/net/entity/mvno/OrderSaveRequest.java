package com.evrevex.mobileagent.net.entity.mvno;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.entity.BaseRequest;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Saves (registers) an MVNO application: the application's form parameters, as
 * ApplicationParamsBuilder builds them; the server answers with the new application's id.
 */
public class OrderSaveRequest extends BaseRequest<Long> {

    private final Map<String, ?> params;

    public OrderSaveRequest(Map<String, ?> params) {
        super(HttpMethod.POST, "eissd/ajax?searchtype=save_gsm_conn_api");
        this.params = params;
    }

    @Override
    public Map<String, Object> getParams() {
        return (Map<String, Object>) params;
    }

    @Override
    public Type getResponseType() {
        return Long.class;
    }
}
