/*
 * Concrete response class that binds BaseResponse's type argument to a list of ServiceLira.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.lira.ServiceLira;

import java.util.List;

public class GetLiraServiceListResponse extends BaseResponse<List<ServiceLira>> {
}
