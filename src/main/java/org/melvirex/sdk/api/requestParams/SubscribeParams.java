/*
 * Carries the fields of a subscribe request and derives pubKey from two signer-generated strings
 * when it is built. The constructor stores the caller's values unchanged, asks the RequestSigner
 * for this context and address for a local GUID and a "subscribe" GUID, and splices them together.
 * Getters hand back the stored references, and toString renders every field for display.
 */
package org.melvirex.sdk.api.requestParams;

import android.content.Context;

import androidx.annotation.Keep;

import signing.RequestSigner;

import java.util.Arrays;
import java.util.Map;

@Keep
public class SubscribeParams {
    private final String address;
    private final String osType;
    private final String osVersion;
    private final String pubKey;
    private final String[] tokens;
    private final String vendorInfo;
    private final Map<String, String> attributes;

    public SubscribeParams(final Context context, final String address, final String osType,
                           final String osVersion, final String vendorInfo, final String[] tokens,
                           final Map<String, String> attributes) {
        this.address = address;
        this.osType = osType;
        this.osVersion = osVersion;
        this.vendorInfo = vendorInfo;

        // Both GUIDs are generated while holding the signer's monitor, so code that also
        // synchronizes on this signer cannot run between the two calls.
        final RequestSigner requestSigner = RequestSigner.getInstance(context, address);
        synchronized (requestSigner) {
            final String generateLocalGuid = requestSigner.generateLocalGuid(context);
            final String generateGuid = requestSigner.generateGuid(context, "subscribe");
            // The subscribe GUID minus its last character is placed before the local GUID's last
            // four characters: local "ABCDEFGH" and "1234X" give "ABCD1234EFGH". A local GUID
            // under four characters or an empty subscribe GUID makes substring throw.
            this.pubKey = generateLocalGuid.substring(0, generateLocalGuid.length() - 4)
                    + generateGuid.substring(0, generateGuid.length() - 1)
                    + generateLocalGuid.substring(generateLocalGuid.length() - 4);
        }
        this.tokens = tokens;
        this.attributes = attributes;
    }

    public String getAddress() {
        return address;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPubKey() {
        return pubKey;
    }

    public String[] getTokens() {
        return tokens;
    }

    public String getVendorInfo() {
        return vendorInfo;
    }

    @Override
    public String toString() {
        return "{address:'"
                + address
                + "', osType:'"
                + osType
                + "', osVersion:'"
                + osVersion
                + "', vendorInfo:'"
                + vendorInfo
                + "', pubKey:'"
                + pubKey
                + "', tokens:'"
                + Arrays.toString(tokens)
                + "', attributes:'"
                + attributes.toString()
                + "'}";
    }
}
