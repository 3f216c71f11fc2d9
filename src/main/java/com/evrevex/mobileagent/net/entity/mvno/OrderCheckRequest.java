package com.evrevex.mobileagent.net.entity.mvno;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.entity.BaseRequest;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Checks an MVNO application before it is saved: the application's form parameters (as
 * ApplicationParamsBuilder builds them) go to the server, which answers with the text of what it
 * found, empty when nothing.
 */
public class OrderCheckRequest extends BaseRequest<String> {

    private final Map<String, ?> params;

    public OrderCheckRequest(Map<String, ?> params) {
        super(HttpMethod.POST, "eissd/ajax?searchtype=check_gsm_conn_api");
        this.params = params;
    }

    @Override
    public Map<String, Object> getParams() {
        return (Map<String, Object>) params;
    }

    @Override
    public Type getResponseType() {
        return String.class;
    }
}
