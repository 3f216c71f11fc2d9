package org.melvirex.sdk.api.response;

import androidx.annotation.Keep;

/**
 * A subscription as the push server knows it (subscriber/get).
 */
@Keep
public class SubscriberInfo {
    private String address;
    private String osVersion;
    private String vendorInfo;

    public String getAddress() {
        return address;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getVendorInfo() {
        return vendorInfo;
    }
}
