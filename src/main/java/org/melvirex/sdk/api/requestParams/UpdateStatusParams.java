/*
 * Carries a notification status update and signs it under the "notifications" scope when it is
 * built; all four inputs are stored as given and returned unchanged by the getters.
 */
package org.melvirex.sdk.api.requestParams;

import strings.ParamJoiner;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import signing.RequestSigner;

@Keep
public class UpdateStatusParams {
    // Fields
    private final String address;
    private final String messageId;
    private final String status;
    private final String cloudType;
    /**
     * Set once in the constructor; which text is signed depends on whether cloudType is empty.
     */
    private final String signature;

    // Constructor
    public UpdateStatusParams(final Context context, final String address, final String messageId, final String status, final String cloudType) {
        this.address = address;
        this.messageId = messageId;
        this.status = status;
        this.cloudType = cloudType;
        // A null or empty cloudType signs ParamJoiner.join of address, messageId and status.
        // Otherwise the four values are concatenated with no separator, so "a", "m1", "read", "c"
        // sign "am1readc".
        if (TextUtils.isEmpty(cloudType)) {
            this.signature = RequestSigner.getInstance(context, address).sign(context, "notifications", ParamJoiner.join(address, messageId, status));
        } else {
            this.signature = RequestSigner.getInstance(context, address).sign(context, "notifications", address + messageId + status + cloudType);
        }

    }

    // Getters
    public String getAddress() {
        return this.address;
    }

    public String getCloudType() {
        return this.cloudType;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Shows the signature alongside the inputs, with cloudType printed as null when it was null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{address:'");
        sb.append(this.address);
        sb.append("', messageId:'");
        sb.append(this.messageId);
        sb.append("', status:'");
        sb.append(this.status);
        sb.append("', cloudType:'");
        sb.append(this.cloudType);
        sb.append("', signature:'");
        return sb.append(this.signature).append("'}").toString();
    }
}
