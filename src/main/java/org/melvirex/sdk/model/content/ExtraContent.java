/*
 * Immutable value holding one piece of extra message content, a type and its value, tied to a
 * message id. Gson annotations map mimeType and value to the JSON keys contentType and content, as
 * in the example above, and @Keep keeps the class through code shrinking so Gson can still reach
 * its fields by reflection.
 */
package org.melvirex.sdk.model.content;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {"contentType":"text","content":"small text"}
 **/
@Keep
public class ExtraContent {

    private final String messageId;
    @Expose
    @SerializedName("contentType")
    private final String mimeType;
    @Expose
    @SerializedName("content")
    private final String value;

    public ExtraContent(final String messageId, final String mimeType, final String value) {
        this.messageId = messageId;
        this.mimeType = mimeType;
        this.value = value;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        return "ExtraContent{" +
                "messageId='" + messageId + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
