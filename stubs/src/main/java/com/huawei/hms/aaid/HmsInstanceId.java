package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;

/**
 * Stand-in for Huawei's push token source (com.huawei.hms:push), which no registry here serves.
 * Without Huawei Mobile Services there is no token: getToken fails as HMS does on such a device.
 */
public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(HuaweiApiAvailability.SERVICE_MISSING, "Huawei Mobile Services are missing");
    }

    /**
     * Drops the device's id and its tokens; without Huawei Mobile Services there is none to drop.
     */
    public void deleteAAID() throws ApiException {
        throw new ApiException(HuaweiApiAvailability.SERVICE_MISSING, "Huawei Mobile Services are missing");
    }
}
