/*
 * Immutable value object for one incoming push. It carries the cloud and topic it came from, its
 * message id, delivery flags, a time-to-live and a string-to-string data map, all set once in the
 * constructor and read through getters.
 */
package org.melvirex.sdk.model.push;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class PushMessage {

    private final String cloud;
    /**
     * Holds the caller's map reference as it is, so later changes to that map show through getData
     * and toString.
     */
    private final Map<String, String> data;
    private final boolean deliveryReceiptRequested;
    private final String messageId;
    private final boolean mutableContent;
    private final int timeToLive;
    private final String topic;

    public PushMessage(String cloud, String topic, String messageId, boolean mutableContent, int timeToLive, boolean deliveryReceiptRequested, Map<String, String> data) {
        this.cloud = cloud;
        this.topic = topic;
        this.messageId = messageId;
        this.mutableContent = mutableContent;
        this.timeToLive = timeToLive;
        this.deliveryReceiptRequested = deliveryReceiptRequested;
        this.data = data;
    }

    public String getCloud() {
        return this.cloud;
    }

    public Map<String, String> getData() {
        return this.data;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public int getTimeToLive() {
        return this.timeToLive;
    }

    public String getTopic() {
        return this.topic;
    }

    public boolean isDeliveryReceiptRequested() {
        return this.deliveryReceiptRequested;
    }

    public boolean isMutableContent() {
        return this.mutableContent;
    }

    /**
     * Overrides Object.toString without the annotation. The data map prints through the map's own
     * toString, for example data={k=v}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PushMessage{cloud='");
        sb.append(this.cloud);
        sb.append("', topic='");
        sb.append(this.topic);
        sb.append("', messageId='");
        sb.append(this.messageId);
        sb.append("', mutableContent=");
        sb.append(this.mutableContent);
        sb.append(", timeToLive=");
        sb.append(this.timeToLive);
        sb.append(", deliveryReceiptRequested=");
        sb.append(this.deliveryReceiptRequested);
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }
}
