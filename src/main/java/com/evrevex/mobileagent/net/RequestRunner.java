/*
 * Runs a BaseRequest asynchronously and yields its parsed response as a bolts Task.
 */
package com.evrevex.mobileagent.net;

import com.evrevex.mobileagent.net.entity.BaseRequest;

import bolts.Task;

public interface RequestRunner {
    <RESPONSE> Task<RESPONSE> execute(BaseRequest<RESPONSE> baseRequest);
}
