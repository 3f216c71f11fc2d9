package request;

import android.content.Context;

import signing.RequestSigner;

/**
 * The signed "content/download" request for one message's extra content: the push address, the
 * message id and their signature (payload), sent as the request's query parameters. Moved here
 * out of the merged push.status.StatusUpdateCallback (its type 1).
 */
public final class ContentRequest {
    public final String address;
    public final String messageId;
    public final String payload;

    public ContentRequest(Context context, String address, String messageId) {
        this.address = address;
        this.messageId = messageId;
        this.payload = RequestSigner.getInstance(context, address).sign(context, "content/download", address.concat(messageId));
    }

    @Override
    public String toString() {
        return "{address:'" + address + "', messageId:'" + messageId + "'}";
    }
}
