package org.melvirex.sdk.model.subscription;

import androidx.annotation.Keep;

@Keep
public class Subscription {
    private final String clientId;
    private final String deviceId;
    private final String address;
    private final String osVersion;
    private final String vendorInfo;
    private String googleToken;
    private String huaweiToken;
    private String xiaomiToken;
    private String udpToken;
    private boolean resubscribe;
    private boolean isNew;

    /**
     * This form leaves all tokens null and both resubscribe and isNew false.
     */
    public Subscription(String clientId, String deviceId, String address,
                        String osVersion, String vendorInfo) {
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.address = address;
        this.osVersion = osVersion;
        this.vendorInfo = vendorInfo;
    }

    /**
     * resubscribe always starts false here, whatever the other arguments are.
     */
    public Subscription(final String clientId, final String deviceId, final String address,
                        final String osVersion, final String vendorInfo, final String googleToken,
                        final String huaweiToken, final String xiaomiToken, final String udpToken,
                        boolean isNew) {
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.address = address;
        this.osVersion = osVersion;
        this.vendorInfo = vendorInfo;
        this.googleToken = googleToken;
        this.huaweiToken=huaweiToken;
        this.xiaomiToken=xiaomiToken;
        this.udpToken = udpToken;

        this.resubscribe = false;
        this.isNew=isNew;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAddress() {
        return address;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getVendorInfo() {
        return vendorInfo;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public String getHuaweiToken() {
        return huaweiToken;
    }

    public String getXiaomiToken() {
        return xiaomiToken;
    }

    public String getUdpToken() {
        return udpToken;
    }

    public void setGoogleToken(final String googleToken) {
        this.googleToken = googleToken;
    }

    public void setHuaweiToken(final String huaweiToken) {
        this.huaweiToken = huaweiToken;
    }

    public void setXiaomiToken(final String xiaomiToken) {
        this.xiaomiToken = xiaomiToken;
    }

    public void setUdpToken(String udpToken) {
        this.udpToken = udpToken;
    }

    public void setResubscribe(final boolean resubscribe) {
        this.resubscribe = resubscribe;
    }

    /**
     * Reads the resubscribe flag; it is set only through setResubscribe.
     */
    public boolean resubscribe() {
        return resubscribe;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * The output contains the token values in plain text; udpToken and isNew are not included.
     */
    @Override
    public String toString() {
        return "Subscription{" +
                "clientId='" + clientId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", address='" + address + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", vendorInfo='" + vendorInfo + '\'' +
                ", googleToken='" + googleToken + '\'' +
                ", huaweiToken='" + huaweiToken + '\'' +
                ", xiaomiToken='" + xiaomiToken + '\'' +
                ", resubscribe=" + resubscribe +
                '}';
    }
}
