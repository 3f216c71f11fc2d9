/*
 * Carries a subscriber update and signs it under the "subscriber/update" scope when it is built,
 * covering the address, an optional new address and optional attributes.
 */
package org.melvirex.sdk.api.requestParams;

import android.content.Context;

import androidx.annotation.Keep;

import signing.RequestSigner;

import java.util.Map;
import java.util.TreeMap;

@Keep
public class UpdateSubscriberParams {
    private final String address;
    private final String signature;
    private String updateAddress;
    /**
     * Left null when null attributes are passed; otherwise it is the caller's map itself.
     */
    private TreeMap<String, String> attributes;

    public UpdateSubscriberParams(final Context context, final String address, final String updateAddress, final TreeMap<String, String> attributes) {
        this.address = address;
        // Flattens attributes as key then value for each entry, in the TreeMap's sorted key order,
        // so {b=2, a=1} becomes "a1b2". Null attributes leave it empty.
        StringBuilder attributesString = new StringBuilder();
        if (null != attributes) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                attributesString.append(entry.getKey());
                attributesString.append(entry.getValue());
            }
            this.attributes = attributes;
        }

        // Only null skips the new address; an empty one is still appended. Address "x",
        // updateAddress "y" and attributes "a1" sign "xya1".
        if (null == updateAddress) {
            signature = RequestSigner.getInstance(context, address).sign(context, "subscriber/update", address + attributesString);
        } else {
            this.updateAddress = updateAddress;
            signature = RequestSigner.getInstance(context, address).sign(context, "subscriber/update", address + updateAddress + attributesString);
        }
    }

    // Getters
    public String getAddress() {
        return this.address;
    }

    public TreeMap<String, String> getAttributes() {
        return this.attributes;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getUpdateAddress() {
        return this.updateAddress;
    }

    @Override
    public String toString() {
        return "{address:'" + this.address + "', signature:'" + this.signature + "', updateAddress:'" + this.updateAddress + "', attributes:" + this.attributes + "}";
    }
}
