package request;

import android.content.Context;

import signing.RequestSigner;

/**
 * The signed "subscriber/get" request of the self-check: the push address and its signature
 * (token), sent as the request's query parameters.
 */
public final class SubscriberRequest {
    public final String address;
    public final Object token;

    public SubscriberRequest(Context context, String address) {
        this.address = address;
        this.token = RequestSigner.getInstance(context, address).sign(context, "subscriber/get", address);
    }

    @Override
    public String toString() {
        return "{address:'" + address + "', signature:'" + token + "'}";
    }
}
