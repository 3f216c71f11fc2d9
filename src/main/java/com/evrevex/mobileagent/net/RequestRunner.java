package com.evrevex.mobileagent.net;

import com.evrevex.mobileagent.net.entity.BaseRequest;

/**
 * Runs a request and hands back the outcome typed by the request's own RESPONSE parameter.
 */
public interface RequestRunner {
    <RESPONSE> b1.h<RESPONSE> execute(BaseRequest<RESPONSE> baseRequest);
}
